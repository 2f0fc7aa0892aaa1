/*
 * Shows the result screen after a phone boost. Setup stamps the boost time, runs a MotionLayout
 * transition after 1.5 s and binds two recommendation views at zero alpha. initData reads the app
 * count from the intent and records it as usage. One second later showAdView loads a native ad
 * that fades in when it loads, and 1.5 s after that request showRecommendAnimation fades the
 * recommendations in. adShown guards against a second ad load and is cleared in onPause, and
 * onStop cancels the kept animators once the screen is finishing.
 */
package com.ralvanix.assist.ui.accelerate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ad.text.AdTextUtils
import app.cache.garbage.AnalyticsReporter
import app.core.main.event.ProcessEvent
import app.core.main.helper.CacheUtils
import app.cache.garbage.Callback
import app.core.main.helper.NextAction
import app.cache.garbage.ToastUtil
import app.activity.ActivityStack
import app.activity.AppRuntime
import app.activity.EventBus
import app.util.PreferenceStore
import app.scan.gate.AppUtils
import com.ralvanix.assist.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.clean.TrashResultRecommendView
import com.ralvanix.assist.ui.home.MainActivity
import com.ralvanix.assist.ui.view.NewRecommendListView
import com.ralvanix.assist.ui.view.NewRecommendSingleLineView
import com.ralvanix.assist.util.TodayUseFunctionUtils
import com.jalvator.ads.optAdApi.renderview.IRenderView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProcessResultActivity : BaseActivity(), Callback {

    /**
     * Set to true in the native ad's load callback, checked in showAdView before loading, and
     * reset to false in onPause.
     */
    private var adShown = false
    private var adFadeAnimator: ObjectAnimator? = null
    private var recommendAnimatorSet: AnimatorSet? = null
    /**
     * Render view of the current native ad; it is destroyed before a new load replaces it.
     */
    private var adRenderView: IRenderView? = null

    override fun getLayoutId(): Int = com.ralvanix.news.weather.heart.eraser.R.layout.ai

    override fun setupActivity(savedInstanceState: Bundle?) {
        applyTransparentNavigationBar()
        CacheUtils.refreshCache()
        val currentTimeMillis = System.currentTimeMillis()
        // Stores the time this result screen was set up under "accelerate_time".
        PreferenceStore.getInstance().putLong("accelerate_time", currentTimeMillis)
        applyStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        statusBarView?.setBackgroundColor(ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.gp))
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.gp))
        titleBar?.setSubPageTitle(com.ralvanix.news.weather.heart.eraser.R.string.t0)
        // Runs on lifecycleScope, so the 1500 ms wait is cancelled if the activity is destroyed
        // first; otherwise the result transition plays to its end.
        lifecycleScope.launch {
            delay(1500L)
            findViewById<MotionLayout>(R.id.vgResult)?.setTransition(com.ralvanix.news.weather.heart.eraser.R.id.adq)
            findViewById<MotionLayout>(R.id.vgResult)?.transitionToEnd()
        }
        NextAction.recordTimes("total_boost_times", "Total_Boost_Times")
        // Both recommendation views start fully transparent and stay that way until
        // showRecommendAnimation fades them in.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.alpha = 0.0f
        findViewById<NewRecommendListView>(R.id.recommendListView)?.alpha = 0.0f
        // The single-line view hands its integer result to the list view's bindData, so the list
        // is bound only once the single-line view reports back.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.bindData(2, 1, object : NewRecommendSingleLineView.RecommendCallback {
            override fun onResult(integer: Int?) {
                findViewById<NewRecommendListView>(R.id.recommendListView)?.bindData(integer, 1)
            }
        })
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.visibility = View.VISIBLE
        findViewById<NewRecommendListView>(R.id.recommendListView)?.visibility = View.VISIBLE
    }

    @SuppressLint("StringFormatMatches")
    override fun initData() {
        intent.getIntExtra("accelerate_from", 0)
        AppUtils.logEvent2("SUM_PhoneBoost_Scan_Result")
        try {
            // Number of apps handled, defaulting to 0 when the extra is missing; it is recorded as
            // background usage and shown in the trash_size text.
            val intExtra = intent.getIntExtra("intent_param_amount_app", 0)
            PreferenceStore.getInstance().putBoolean("refresh_home_ram", false)
            TodayUseFunctionUtils.recordUse(intExtra.toLong(), TodayUseFunctionUtils.UseFunction.Background, false)
            // The ad is requested one second after data setup, and showAdView re-checks the screen
            // state when the post runs.
            AppRuntime.postDelayed({ showAdView() }, 1000L)
            findViewById<TextView>(R.id.trash_size)?.text = getString(com.ralvanix.news.weather.heart.eraser.R.string.a6u, intExtra.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while reading or applying the result closes the screen through the
            // back action.
            onBackPressed()
        }
    }

    override fun initListeners() {
    }

    // Closes this screen when a process event is posted on the bus
    override fun subscribeEvents() {
        // The subscription is bound through lifecycleProvider, and each ProcessEvent is handled on
        // the main thread, where it finishes this screen.
        EventBus.Holder.instance.bus
            .ofType(ProcessEvent::class.java)
            .compose(lifecycleProvider<Any?>())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ finishOnEvent(it as ProcessEvent) }, { logThrowable(it) })
    }

    override fun onSuccess() {
        showLoadingDialog()
    }

    override fun onFailure() {
        dismissLoadingDialog()
        ToastUtil.showFailureToast(this)
    }

    override fun onCancel() {
        dismissLoadingDialog()
        ToastUtil.showCancelToast(this)
    }

    private fun finishOnEvent(event: ProcessEvent) {
        finish()
    }

    private fun showAdView() {
        // Returns early when the delayed post fires after the screen has started closing, which
        // skips both the ad and the recommendation fade.
        if (isDestroyedOrFinishing) {
            return
        }
        runWhenResumed {
            // Re-checked inside runWhenResumed because the delayed post can run after the screen starts
            // finishing; adShown stops a second ad from replacing one already shown.
            if (adShown || isDestroyedOrFinishing) {
                return@runWhenResumed
            }
            adRenderView?.destroy()
            // The ad container stays hidden until the load callback runs, which fades it from
            // alpha 0 to 1 over 500 ms.
            findViewById<RelativeLayout>(R.id.layout_ad_result)?.setVisibility(View.GONE)
            // The recommendation fade is scheduled 1.5 s after the ad request, whether or not the
            // ad ever loads.
            AppRuntime.postDelayed({ showRecommendAnimation() }, 1500L)
            adRenderView = JunkAdUtil.loadNativeAd(findViewById<RelativeLayout>(R.id.layout_ad_result), null, "Booster_Result_Native", true) {
                adShown = true
                val resultLayout = findViewById<RelativeLayout>(R.id.layout_ad_result)
                adFadeAnimator = if (resultLayout != null) ObjectAnimator.ofFloat(resultLayout, "alpha", 0.0f, 1.0f) else null
                if (adFadeAnimator != null) {
                    adFadeAnimator!!.setDuration(500L)
                }
                if (adFadeAnimator != null) {
                    adFadeAnimator!!.start()
                }
            }
            val renderView = adRenderView
            // Registers the new render view with this activity's lifecycle through AdTextUtils.
            if (renderView != null && lifecycle != null) {
                AdTextUtils.addLifecycleObserver(renderView, lifecycle)
            }
        }
    }

    private fun showRecommendAnimation() {
        if (isDestroyedOrFinishing) {
            return
        }
        val objArr = arrayOfNulls<Any>(2)
        objArr[0] = "function"
        // The analytics event carries the pair "function" and the single-line view's pidFor(1),
        // which is null when that view is not found.
        objArr[1] = findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.pidFor(1)
        AnalyticsReporter.logEvent("Recommend_Show", *objArr)
        // The returned animator set is kept so onStop can cancel it.
        recommendAnimatorSet = AppUtils.fadeInViews(findViewById<View>(R.id.recommendSlView), findViewById<View>(R.id.recommendListView))
        recommendAnimatorSet?.start()
    }

    private fun logThrowable(throwable: Throwable?) {
        throwable?.message
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * If MainActivity is not open and this is the only activity on the stack, the main screen is
     * started before closing, so the user lands there instead of leaving the app.
     */
    override fun finish() {
        if (!ActivityStack.Holder.instance.isActivityOpen(MainActivity::class.java.name)
            && ActivityStack.Holder.instance.isOnlyActivity(ProcessResultActivity::class.java.name)
        ) {
            startActivityOf(MainActivity::class.java)
        }
        super.finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // After this reset, a later showAdView call would load an ad again.
        adShown = false
    }

    override fun onResume() {
        super.onResume()
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.openHelpers()
        findViewById<TrashResultRecommendView>(R.id.trashResultView)?.dismissNotificationGuide()
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is finishing or destroyed, so a plain stop leaves
        // the animators running. Any exception thrown here is printed and swallowed so that onStop
        // still completes.
        if (isDestroyedOrFinishing) {
            try {
                findViewById<TrashResultRecommendView>(R.id.trashResultView)?.hideNotificationGuide()
                adFadeAnimator?.let { RomUtils.cancelAnimator(it) }
                recommendAnimatorSet?.let { RomUtils.cancelAnimator(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
