/*
 * Shows the outcome of a Wi-Fi check in one of two modes, chosen by the "WIFI_TYPE" extra: a
 * connected-device summary, or a list of risk rows driven by a scan result read from
 * PreferenceStore. initViews sets the bars and title, schedules the header MotionLayout transition
 * and binds the recommendation views at zero alpha. initData then fills the chosen mode and posts
 * the native ad step, which in turn posts the recommendation fade-in. The ad handle, the ad-shown
 * flag and both animators are fields shared between these steps, and onStop cancels the animators
 * once the page is finishing.
 */
package com.ralvanix.assist.ui.wifi

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.ralvanix.assist.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.clean.TrashResultRecommendView
import com.ralvanix.assist.ui.home.MainActivity
import com.ralvanix.assist.ui.view.NewRecommendListView
import com.ralvanix.assist.ui.view.NewRecommendSingleLineView
import com.ralvanix.assist.wifi.ui.network.wifi.WifiSafeguard2Activity
import com.ralvanix.assist.wifi.ui.network.wifi.WifiShareInfoActivity
import com.ralvanix.assist.wifi.util.NetworkRepairUtils
import com.ralvanix.news.weather.heart.eraser.R as AppR
import com.jalvator.ads.optAdApi.renderview.IRenderView
import ad.text.AdTextUtils
import app.activity.ActivityStack
import app.activity.AppRuntime
import app.activity.EventBus
import app.util.PreferenceStore
import app.core.main.event.FinishPageEvent
import app.cache.garbage.Callback
import app.core.main.helper.CacheUtils
import infra.shared.app.helper.TextHighlighter
import app.cache.garbage.ToastUtil
import app.cache.garbage.WifiInfoHelper
import app.cache.garbage.AnalyticsReporter
import app.scan.gate.AppUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also acts as a Callback, so whatever drives it can show the loading dialog on success, or
 * dismiss it and show a toast on failure or cancel.
 */
class WifiResultActivity : BaseActivity(), Callback {
    /**
     * Checked before loading an ad and set in the ad load lambda; onPause resets it to false.
     */
    var isAdShown = false
    /**
     * Handle from the last loadNativeAd call; destroyed before each new load and registered with
     * the lifecycle through AdTextUtils.
     */
    var nativeAd: IRenderView? = null
    /**
     * Both animators are kept in fields so onStop can cancel them while the page is finishing.
     */
    var alphaAnimator: ObjectAnimator? = null
    var animatorSet: AnimatorSet? = null
    /**
     * The default of true never decides anything, because initData overwrites it with an extra
     * that defaults to false; with no extra, the risk-list branch runs.
     */
    var isWifiType = true

    override fun initViews(savedInstanceState: Bundle?) {
        applyTransparentNavigationBar()
        CacheUtils.refreshCache()
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        statusBar?.setBackgroundColor(ContextCompat.getColor(this, AppR.color.gp))
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, AppR.color.gp))

        titleBar?.setSubPageTitle(AppR.string.b54)

        // lifecycleScope cancels this coroutine if the activity is destroyed within the 1500 ms
        // wait, so the transition never runs on a dead view tree.
        lifecycleScope.launch {
            delay(1500L)
            findViewById<MotionLayout>(R.id.vgResult)?.setTransition(AppR.id.adq)
            findViewById<MotionLayout>(R.id.vgResult)?.transitionToEnd()
        }

        // The recommendation views are made VISIBLE below but stay transparent, keeping their
        // layout space until showRecommendAnimation fades them in.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.alpha=0f
        findViewById<NewRecommendListView>(R.id.recommendListView)?.alpha=0f
        // The single-line view reports an integer through onResult, and the list view is bound
        // with it and the same 10 that showRecommendAnimation later passes to pidFor.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.bindData(
            2, 10, callback = object : NewRecommendSingleLineView.RecommendCallback {
                override fun onResult(integer: Int?) {
                    findViewById<NewRecommendListView>(R.id.recommendListView)?.bindData(integer, 10)
                }
            }
        )
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.visibility = View.VISIBLE
        findViewById<NewRecommendListView>(R.id.recommendListView)?.visibility = View.VISIBLE
    }


    override fun getLayoutId(): Int = AppR.layout.b0

    override fun initExtras() {
    }

    @SuppressLint("StringFormatMatches")
    override fun initData() {
        // The key is read with a false default, so a caller must pass true to get the device-count
        // mode.
        isWifiType = intent.getBooleanExtra("WIFI_TYPE", false)
        AppUtils.logEvent2("SUM_Wifi_Scan_Result")
        // Any exception while building either mode is printed and the page backs out. For example,
        // a missing or differently typed "WIFI_SCAN_RESULT" object makes the cast below throw and
        // ends up here.
        try {
            // The ad step runs 1000 ms after initData; it checks on its own whether the page is
            // still alive.
            AppRuntime.postDelayed({
                showAdViewDelayed()
            }, 1000L)
            val wifiInfoHelper = WifiInfoHelper(this)
            findViewById<TextView>(R.id.tv_danger_wifi_name)?.text = wifiInfoHelper.currentSsid
            findViewById<LinearLayout>(R.id.layout_danger).visibility = View.VISIBLE
            // Device-count mode hides all six risk rows and makes the Wi-Fi row open
            // WifiShareInfoActivity.
            if (isWifiType) {//Check WiFi information
                findViewById<NestedScrollView>(R.id.sv_detail_bg)?.setBackgroundResource(AppR.drawable.sh)
                findViewById<TextView>(R.id.trash_size)?.text = getString(AppR.string.a2n)
                // The count is the size of NetworkRepairUtils.scannedDevices; with 3 entries, "3"
                // is inserted into string a2c and highlighted in color cc.
                val deviceCount = NetworkRepairUtils.scannedDevices.size.toString()
                val spannableString = TextHighlighter.highlight(
                    AppR.string.a2c, deviceCount, AppR.color.cc
                )
                findViewById<TextView>(R.id.tv_connected_devices).text = spannableString
                findViewById<TextView>(R.id.tv_connected_devices).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_danger_wifi_name).setTextColor(resources.getColor(AppR.color.cc))
                findViewById<AppCompatImageView>(R.id.icon_wifi).setColorFilter(
                    ContextCompat.getColor(
                        this, AppR.color.cc
                    ), PorterDuff.Mode.SRC_IN
                )

// Risk items are not shown in this mode
                findViewById<RelativeLayout>(R.id.layout_psw).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_dns).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_enable).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_fake).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_wifi_attack).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_ssl).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.view_wifi)
                    .setBackgroundResource(AppR.drawable.jc)
                findViewById<View>(R.id.last_view).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.view_wifi)
                    .setOnClickListener { v ->
                        val intent = Intent(this, WifiShareInfoActivity::class.java)
                        intent.putExtra("key_is_scan_devices_count", false)
                        startActivity(intent)
                    }
            } else {
                // Risk mode recolors the header, hides the arrow and the device line, and shows
                // only the rows whose check flagged a problem.
                findViewById<AppCompatImageView>(R.id.clean_icon).setImageResource(AppR.drawable.vx)
                findViewById<NestedScrollView>(R.id.sv_detail_bg)?.setBackgroundResource(AppR.drawable.sl)
                findViewById<AppCompatImageView>(R.id.iv_arrow).visibility = View.GONE
                titleBar.setBackgroundColorResource(resources.getColor(AppR.color.gr))
                statusBar.setBackgroundColor(resources.getColor(AppR.color.gr))
                findViewById<TextView>(R.id.trash_size)
                    .setTextColor(resources.getColor(AppR.color.cu))
                findViewById<TextView>(R.id.trash_size)?.text = getString(AppR.string.a2i)
                findViewById<TextView>(R.id.tv_connected_devices).visibility = View.GONE

                val wifiScanResult =
                    PreferenceStore.getInstance().getObject("WIFI_SCAN_RESULT") as WifiSafeguard2Activity.WifiScanResult
                // The first three flags are positive checks and the last three are negative, so
                // the test is inverted for the first group. For example, hasPsw=false shows the
                // password row, while fake=true shows the fake row.
                findViewById<RelativeLayout>(R.id.layout_psw)?.visibility =
                    if (!wifiScanResult.hasPsw) View.VISIBLE else View.GONE
                findViewById<RelativeLayout>(R.id.layout_dns)?.visibility =
                    if (!wifiScanResult.dnsEnable) View.VISIBLE else View.GONE
                findViewById<RelativeLayout>(R.id.layout_enable)?.visibility =
                    if (!wifiScanResult.wifiNetworkOk) View.VISIBLE else View.GONE

                findViewById<RelativeLayout>(R.id.layout_fake)?.visibility =
                    if (wifiScanResult.fake) View.VISIBLE else View.GONE
                findViewById<RelativeLayout>(R.id.layout_wifi_attack)?.visibility =
                    if (wifiScanResult.isWifiAttack) View.VISIBLE else View.GONE
                findViewById<RelativeLayout>(R.id.layout_ssl)?.visibility =
                    if (wifiScanResult.isSslAttack) View.VISIBLE else View.GONE
                findViewById<View>(R.id.last_view).visibility = View.VISIBLE

                findViewById<AppCompatImageView>(R.id.icon_wifi).setColorFilter(
                    ContextCompat.getColor(
                        this, AppR.color.cu
                    ), PorterDuff.Mode.SRC_IN
                )
                findViewById<TextView>(R.id.tv_danger_wifi_name)
                    .setTextColor(resources.getColor(AppR.color.cu))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onBackPressed()
        }
    }

    /**
     * A second finishing check runs inside the runWhenResumed block, because the page can start
     * finishing before that block executes.
     */
    private fun showAdViewDelayed() {
        if (isFinishingOrDestroyed) return
        runWhenResumed {
            if (!isAdShown && !isFinishingOrDestroyed) {
                // Any earlier ad is destroyed and its container hidden before a fresh load into
                // the same container.
                nativeAd?.destroy()
                findViewById<RelativeLayout>(R.id.layout_ad_result)?.visibility = View.GONE
                // The recommendation fade is posted whether or not the ad loads, about 1000 + 1500
                // = 2500 ms after initData.
                AppRuntime.postDelayed({
                    showRecommendAnimation()

                }, 1500L)

                // When loadNativeAd calls the trailing lambda, it marks the ad as shown and fades
                // the container from alpha 0 to 1 over 500 ms.
                nativeAd = JunkAdUtil.loadNativeAd(
                    findViewById<RelativeLayout>(R.id.layout_ad_result), null, "WifiSafe_Result_Native", true
                ) {
                    isAdShown = true
                    alphaAnimator =
                        findViewById<RelativeLayout>(R.id.layout_ad_result)?.let {
                            ObjectAnimator.ofFloat(
                                it, "alpha", 0f, 1f
                            )
                        }
                    alphaAnimator?.duration = 500;
                    alphaAnimator?.start()
                }
                nativeAd?.let {
                    lifecycle?.let { it1 -> AdTextUtils.addLifecycleObserver(it, it1) }
                }
            }
        }
    }

    /**
     * The view's pidFor(10) value goes into the "Recommend_Show" event before both recommendation
     * views are faded in together.
     */
    private fun showRecommendAnimation() {
        if (isFinishingOrDestroyed) return
        AnalyticsReporter.logEvent(
            "Recommend_Show", "function", findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.pidFor(
                10
            )
        )
        animatorSet = AppUtils.fadeInViews(
            findViewById<NewRecommendSingleLineView>(R.id.recommendSlView),
            findViewById<NewRecommendListView>(R.id.recommendListView)
        )
        animatorSet?.start()
    }

    /**
     * FinishPageEvent is observed on the main thread and bound to this activity's lifecycle, so
     * the subscription ends with the page; each event closes the page through the finish override
     * below.
     */
    override fun subscribeEvents() {
        EventBus.Holder.instance.toObservable(FinishPageEvent::class.java).compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ event ->
// Close this page when the event arrives
                finish()
            }, { throwable ->
// Errors are ignored
                throwable?.let {
                    // The error's message is read and discarded, so a failing stream leaves the
                    // page open.
                    it.message
                }
            })
    }


    override fun finish() {
        // When MainActivity is not open and this activity is the only one in ActivityStack,
        // MainActivity is started first, so finishing does not leave the task empty.
        if (!ActivityStack.Holder.instance.isActivityOpen(MainActivity::class.java.name) && ActivityStack.Holder.instance.isOnlyActivity(
                WifiResultActivity::class.java.name
            )
        ) {
            startActivityByClass(MainActivity::class.java)
        }
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        // On every resume the single-line view's helpers are reopened and any notification guide
        // on the trash result view is dismissed.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.openHelpers()
        findViewById<TrashResultRecommendView>(R.id.trashResultView)?.dismissNotificationGuide()
    }

    override fun onStop() {
        super.onStop()
        // Release the guide and running animations once the page is going away
        if (isFinishingOrDestroyed) {
            // Cleanup errors are only printed, so a failing cancel cannot crash onStop.
            try {
                findViewById<TrashResultRecommendView>(R.id.trashResultView)?.hideNotificationGuide()
                alphaAnimator?.let { RomUtils.cancelAnimator(it) }
                animatorSet?.let { RomUtils.cancelAnimator(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag on pause means a later run of showAdViewDelayed loads a new ad instead
        // of skipping.
        isAdShown = false
    }

    override fun onFailure() {
        // Failure and cancel both dismiss the loading dialog that onSuccess shows, then show
        // different toasts.
        dismissLoadingDialog()
        ToastUtil.showFailureToast(this)
    }

    override fun onCancel() {
        dismissLoadingDialog()
        ToastUtil.showCancelToast(this)
    }

    override fun onSuccess() {
        showLoadingDialog()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
