/*
 * Runs a settings-style list screen whose setup is deferred: initView, when called while loaded is
 * false, only records the root and starts loadContent, and scheduleInitialize later posts a 100 ms
 * main-thread task that sets loaded and runs initView, bindClickListeners, refreshTempDisplay and
 * refreshItems in that order. Row views are fetched through a per-id cache that is emptied when
 * the view hierarchy is destroyed. Each bound row's click comes back to onClick, which opens an
 * activity, dialog, popup or web page by view id. Badges and counts are refreshed again on every
 * resume once loaded.
 */
package app.home.listener

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper
import com.ralvanix.assist.notification.ui.NotificationSettingActivity
import com.ralvanix.assist.ui.browser.BrowserWebActivity
import com.ralvanix.assist.ui.clean.TrashWhiteListActivity
import com.ralvanix.assist.ui.home.MoreFragmentOnClickLanguageClosure
import com.ralvanix.assist.ui.home.MoreFragmentScanIgnoreCountClosure
import com.ralvanix.assist.ui.permission.PermissionControlActivity
import com.ralvanix.assist.ui.security.SecurityIgnoreListActivity
import com.ralvanix.assist.ui.setting.AboutActivity
import com.ralvanix.assist.ui.setting.FeedbackActivity
import com.ralvanix.assist.ui.home.MoreItemView
import com.ralvanix.assist.widget.BounceScrollView
import com.ralvanix.news.weather.heart.eraser.R
import app.activity.EventBus
import app.cache.garbage.NetworkPermissionUtils
import app.cache.garbage.TemperatureUtil
import app.dialog.RestartLanguageDialog
import app.dialog.TemperatureDialog
import app.event.RefreshEvent
import app.language.LanguagePopup
import app.scan.gate.AppUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

class MoreFragment : BaseFragment(), View.OnClickListener,
    TemperatureDialog.TemperatureDialogListener {
    /**
     * Set to true only inside the delayed task in scheduleInitialize and never reset in this
     * class; until then initView, bindClickListeners, refreshTempDisplay and onResume take their
     * early paths.
     */
    var loaded = false
    /**
     * Created on the first temperature-row click and reused for later clicks, with this fragment
     * as its listener.
     */
    var temperatureDialog: TemperatureDialog? = null
    var sizeDialog: RestartLanguageDialog? = null
    /**
     * Root captured by the pre-load initView pass; scheduleInitialize does nothing while it is
     * null.
     */
    var contentView: View? = null
    override fun getLayoutId(): Int = R.layout.dm
    /**
     * Only successful lookups are stored here, so an id that was not found before is looked up
     * again on the next call.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun clearCachedViews() {
        viewCache.clear()
    }

    /**
     * The return inside getOrPut leaves this function directly, so when view is null or the id is
     * absent nothing is stored and null is returned; cached views stay valid only until
     * clearCachedViews or onDestroyView.
     */
    fun findViewCached(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) ?: return null }
    }

    /**
     * Does nothing if already loaded, if the activity is not yet created, or before the first
     * initView pass has stored contentView.
     */
    fun scheduleInitialize() {
        if (loaded) return
        if (!isActivityCreated) return
        val rv = contentView ?: return
        Handler(Looper.getMainLooper()).postDelayed({
            val act = activity
            // The activity may have finished during the 100 ms delay, so this check runs inside
            // the posted task rather than before posting.
            if (act == null || act.isFinishing || act.isDestroyed) return@postDelayed
            // Must be set before the calls below, because each of them returns early or takes the
            // pre-load branch while loaded is false; initView therefore goes down its inflate path
            // here.
            loaded = true
            initView(rv, null)
            bindClickListeners()
            refreshTempDisplay()
            refreshItems()
        }, 100)
    }

    /**
     * Used as the scroll view's callback; only a true argument posts a RefreshEvent with code 32
     * on the event bus, false is ignored.
     */
    private fun postRefreshEvent(refresh: Boolean) {
        if (refresh) {
            EventBus.getInstance().post(RefreshEvent(32))
        }
    }

    override fun refreshTempDisplay() {
        if (!loaded) return
        // Shows the unit text from TemperatureUtil for the current context; onTempUnitSelected
        // later writes to the same row directly.
        val votiveLayout = this.findViewCached(R.id.v_item3) as MoreItemView?
        if (votiveLayout != null) {
            votiveLayout.setSize(true, TemperatureUtil.getTempUnit(context))
        }
    }

    /**
     * Bound rows share this fragment as click listener so routing happens by view id in onClick; a
     * row not found in the layout is skipped by its null check.
     */
    override fun bindClickListeners() {
        if (!loaded) return
        val trashWhiteList = this.findViewCached(R.id.v_item0) as MoreItemView?
        if (trashWhiteList != null) {
            trashWhiteList.setOnClickListener(this)
        }
        val votiveLayout1 = this.findViewCached(R.id.v_item1) as MoreItemView?
        if (votiveLayout1 != null) {
            votiveLayout1.setOnClickListener(this)
        }
        val votiveLayout2 = this.findViewCached(R.id.v_item2) as MoreItemView?
        if (votiveLayout2 != null) {
            votiveLayout2.setOnClickListener(this)
        }
        val votiveLayout3 = this.findViewCached(R.id.v_item3) as MoreItemView?
        if (votiveLayout3 != null) {
            votiveLayout3.setOnClickListener(this)
        }
        val votiveLayout4 = this.findViewCached(R.id.v_item4) as MoreItemView?
        if (votiveLayout4 != null) {
            votiveLayout4.setOnClickListener(this)
        }
        val votiveLayout5 = this.findViewCached(R.id.v_item5) as MoreItemView?
        if (votiveLayout5 != null) {
            votiveLayout5.setOnClickListener(this)
        }
        val votiveLayout6 = this.findViewCached(R.id.v_item6) as MoreItemView?
        if (votiveLayout6 != null) {
            votiveLayout6.setOnClickListener(this)
        }
        val votiveLayout8 = this.findViewCached(R.id.v_item8) as MoreItemView?
        if (votiveLayout8 != null) {
            votiveLayout8.setOnClickListener(this)
        }
        val votiveLayout9 = this.findViewCached(R.id.v_item9) as MoreItemView?
        if (votiveLayout9 != null) {
            votiveLayout9.setOnClickListener(this)
        }
        val view = this.findViewCached(R.id.scrollView) as BounceScrollView?
        if (view != null) {
            view.scrollCallback = ::postRefreshEvent
        }
        val votiveLayout10 = this.findViewCached(R.id.v_item10) as MoreItemView?
        if (votiveLayout10 != null) {
            votiveLayout10.setOnClickListener(this)
        }
    }


    fun refreshItems() {
        val votiveLayout8 = this.findViewCached(R.id.v_item8) as MoreItemView?
        if (votiveLayout8 != null) {
            // The red dot follows the show_update_tip preference and stays hidden when the key is
            // absent.
            votiveLayout8.setRedVisibility(
                PreferenceStore.getInstance()
                    .getBoolean("show_update_tip", false)
            )
        }
        val showCount = TrashWhiteListInfoDaoHelper.getInstance().showCount
        val votiveLayout = this.findViewCached(R.id.v_item0) as MoreItemView?
        if (votiveLayout != null) {
            // A count of 0 passes false with "0", while a count of 3 passes true with "3".
            votiveLayout.setSize(showCount > 0, showCount.toString())
        }
        // Holder for the ignore-risk count, handed to the coroutine closure and, on the fallback
        // path, summed by the Rx chain.
        val size = AtomicReference<Int?>(0)
        try {
            lifecycleScope.launch(block = MoreFragmentScanIgnoreCountClosure(size, this))
        } catch (e: Throwable) {
            // Fallback when the coroutine cannot be launched: count via Rx and update on the main thread
            size.set(0)
            size.set(NetworkPermissionUtils.threatCount + 0)
            context
            size.set(size.get()!! + 0)
            // The source emits a single 0 on an io thread and completes; the value is delivered on
            // the main thread and added to the threat count already in size.
            Observable.create(ObservableOnSubscribe<Int> { emitter ->
                context
                emitter.onNext(0)
                emitter.onComplete()
            }).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { count ->
                    val act = activity
                    // The row is updated only while a context exists and the activity is not
                    // finishing; for example a threat count of 2 plus the emitted 0 shows true
                    // with "2".
                    if (context != null && act != null && !act.isFinishing) {
                        size.set(count + size.get()!!)
                        val votiveLayout1 = this.findViewCached(R.id.v_item1) as MoreItemView?
                        if (votiveLayout1 != null) {
                            votiveLayout1.setSize(size.get()!! > 0, size.get().toString())
                        }
                    }
                }
        }
    }

    /**
     * On the pre-load call this stores the fragment's view as contentView, starts loadContent,
     * paints the root background c9 and returns; on the call from scheduleInitialize it inflates
     * layout dv into container and hides its a07 view if present.
     */
    override fun initView(inflateView: View, bundle: Bundle?) {
        if (!loaded) {
            contentView = view
            loadContent()
            rootView?.setBackgroundResource(R.color.c9)
            return
        }
        if (activity != null) {
            layoutInflater.inflate(R.layout.dv, container, true)
        }
        val votiveLayout = container?.findViewById(R.id.a07) as View?
        if (votiveLayout != null) {
            votiveLayout.visibility = View.GONE
        }
    }

    /**
     * Callback from TemperatureDialog; true shows the Celsius sign and false the Fahrenheit sign
     * on the temperature row.
     */
    override fun onTempUnitSelected(str: Boolean) {
        val votiveLayout = this.findViewCached(R.id.v_item3) as MoreItemView?
        if (votiveLayout != null) {
            votiveLayout.setSize(true, if (str) "℃" else "℉")
        }
    }

    override fun onClick(v: View) {
        // Rapid repeat taps are dropped before any preference change or navigation.
        if (ClickUtils.isFastClick()) return
        val viewId = v.id
        // Any item other than the home entrances turns off recommend-only notifications
        if (PreferenceStore.getInstance()
                .getBoolean("is_show_only_Recommend_noti", true)
            && viewId != 0
            && viewId != R.id.gp
        ) {
            // The empty branch keeps the flag for the six ball ids that getTrackName also names;
            // any other id clears it, after which the outer check stays false.
            when (viewId) {
                R.id.j5, R.id.j6, R.id.j7, R.id.j8, R.id.j9, R.id.j_ -> {
                }

                else -> PreferenceStore.getInstance()
                    .putBoolean("is_show_only_Recommend_noti", false)
            }
        }
        when (viewId) {
            R.id.v_item0 -> {
                AppUtils.logEvent2("More_WhiteList_Click")
                startActivity(Intent(context, TrashWhiteListActivity::class.java))
            }

            R.id.v_item1 -> {
                AppUtils.logEvent2("Setting_IgnoreRisk_Click")
                startActivity(Intent(context, SecurityIgnoreListActivity::class.java))
            }

            // Opens the in-app browser on a titled page; nothing happens while the fragment has no
            // context.
            R.id.v_item2 -> {
                context?.let { ctx ->
                    BrowserWebActivity.start(
                        ctx, getString(R.string.awe),
                        "https://site.example/introduction/home"
                    )
                }
                return
            }

            R.id.v_item4 -> startActivity(
                Intent(
                    context,
                    NotificationSettingActivity::class.java
                )
            )

            R.id.v_item3 -> {
                AppUtils.logEvent2("More_Tempture_Click")
                val act = activity
                if (context == null || act == null || act.isFinishing) return
                // Only the first click builds the dialog; later clicks show the same instance
                // again, and the chosen unit comes back through onTempUnitSelected.
                if (temperatureDialog == null) {
                    val dialog = TemperatureDialog()
                    dialog.listener = this
                    temperatureDialog = dialog
                }
                val supportFragmentManager = activity?.supportFragmentManager
                AppUtils.logEvent2("More_Tempture_Dialoge_Show")
                supportFragmentManager?.let { temperatureDialog?.show(it, "") }
            }

            R.id.v_item5 -> openActivity(PermissionControlActivity::class.java)

            R.id.v_item6 -> {
                AppUtils.logEvent2("Sidebar_Language_Click")
                // A new popup is built on every click, and its listener closure receives both this
                // fragment and the popup.
                var popup1: LanguagePopup? = null
                val ctx = context
                if (ctx != null) {
                    popup1 = LanguagePopup(ctx)
                }
                val popup: LanguagePopup? = popup1
                if (popup != null) {
                    val listener = MoreFragmentOnClickLanguageClosure(this, popup)
                    popup.listener = listener
                }
                val act = activity
                // The popup is centred over the scroll view and shown only while the activity is
                // still alive.
                if (context == null || act == null || act.isFinishing) return
                popup?.showAtLocation(this.findViewCached(R.id.scrollView), Gravity.CENTER, 0, 0)
            }

            R.id.v_item10 -> {
                AppUtils.logEvent2("Sidebar_Feedback_Click")
                startActivity(Intent(context, FeedbackActivity::class.java))
            }

            R.id.v_item8 -> {
                AppUtils.logEvent2("Sidebar_About_Click")
                startActivity(Intent(context, AboutActivity::class.java))
            }

            R.id.v_item9 -> {
                context?.let { ctx ->
                    BrowserWebActivity.start(
                        ctx, getString(R.string.agf),
                        "https://site.example/privacy-policy/home"
                    )
                }
                return
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val activity = getActivity()
        activity?.isFinishing
    }

    /**
     * Recounts the badge rows on every return to the screen, but only after the deferred setup has
     * run.
     */
    override fun onResume() {
        super.onResume()
        if (!loaded) return
        refreshItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps findViewCached from returning views of the destroyed hierarchy once
        // the view is recreated.
        viewCache.clear()
    }
}
