/*
 * Shows the CPU-cooling result screen and reveals its parts in stages. setupActivity records a
 * timestamp and status, styles the bars, and sets the ad container and recommendation views to
 * alpha 0. It then schedules a MotionLayout transition after 1500 ms and showAdView after 1000 ms.
 * showAdView leads to showNativeView, which loads the native ad and posts showRecommendViews 1500
 * ms later to fade the recommendations in. The companion functions share the activity's public
 * fields: nativeAdShown blocks a second load, and the animators are kept so onStop can cancel them
 * when the activity finishes.
 */
package com.ralvanix.assist.ui.cpu

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityStack
import app.activity.AppRuntime
import app.cache.garbage.AppSettings
import app.scan.gate.AppUtils
import app.util.PreferenceStore
import com.ralvanix.assist.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.ui.clean.TrashResultRecommendView
import com.ralvanix.assist.ui.home.MainActivity
import com.ralvanix.assist.ui.view.NewRecommendListView
import com.ralvanix.assist.ui.view.NewRecommendSingleLineView
import com.ralvanix.assist.util.TodayUseFunctionUtils
import com.jalvator.ads.optAdApi.renderview.IRenderView
import ad.text.AdTextUtils
import app.cache.garbage.AnalyticsReporter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TempResultActivity : BaseActivity() {

    /**
     * Set true only in the ad-loaded callback and cleared in onPause; while it is true,
     * showNativeView returns without loading.
     */
    var nativeAdShown = false
    /**
     * Fade-in for the ad container, held so onStop can cancel it when the activity finishes.
     */
    var alphaAnimator: ObjectAnimator? = null
    var recommendAnimatorSet: AnimatorSet? = null
    /**
     * Replaced on every showNativeView call, possibly with null; the previous view is destroyed
     * first.
     */
    var nativeAdView: IRenderView? = null

    override fun getLayoutId(): Int {
        return com.ralvanix.news.weather.heart.eraser.R.layout.aq
    }

    override fun initData() {}

    override fun subscribeEvents() {}

    override fun parseIntentExtras() {}

    public override fun setupActivity(savedInstanceState: Bundle?) {
        val currentTimeMillis = System.currentTimeMillis()
        PreferenceStore.getInstance().putLong("cpu_time", currentTimeMillis)
        applyTransparentNavigationBar()
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)

        // The ad container starts fully transparent; the load callback in showNativeView fades it
        // to 1.
        findViewById<RelativeLayout>(R.id.layout_ad_result)?.setAlpha(0.0f)
        // Falls back to 0 when the extra is absent; it is only used as the Long count passed to
        // recordUse.
        val intExtra = intent.getIntExtra("intent_param_appnum", 0)

        statusBarView?.setBackgroundColor(ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.gp))
        if (titleBarView != null) {
            titleBarView!!.setBackgroundColorResource(ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.gp))
        }
        if (titleBarView != null) {
            titleBarView!!.setSubPageTitle(com.ralvanix.news.weather.heart.eraser.R.string.aw9)
        }

        PreferenceStore.getInstance().putInt("last_home_ball_execution_status", 5)

        AppUtils.logEvent2("Total_CPUCool_OptimizingResult_Show")

        // Posted rather than called directly; showAdView rechecks isDestroyedOrFinishing because
        // the activity may close within the 1000 ms.
        AppRuntime.postDelayed({ showAdView(this@TempResultActivity) }, 1000L)

        TodayUseFunctionUtils.recordUse(
            intExtra.toLong(),
            TodayUseFunctionUtils.UseFunction.CPUCooling,
            false
        )

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the transition
        // never runs after destruction.
        lifecycleScope.launch {
            delay(1500L)
            val motionLayout = findViewById<MotionLayout>(R.id.vgResult)
            motionLayout?.setTransition(com.ralvanix.news.weather.heart.eraser.R.id.adq)
            val motionLayout2 = findViewById<MotionLayout>(R.id.vgResult)
            motionLayout2?.transitionToEnd()
        }

        AppSettings.setResultShown(true)
        // Both recommendation views start at alpha 0 so showRecommendViews can fade them in later.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.setAlpha(0.0f)
        findViewById<NewRecommendListView>(R.id.recommendListView)?.setAlpha(0.0f)

        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)
            ?.bindData(
                4,
                3,
                object : NewRecommendSingleLineView.RecommendCallback {
                    // Whatever number the single-line view reports, including null, is forwarded
                    // to the list view together with 3.
                    override fun onResult(num: Int?) {
                        findViewById<NewRecommendListView>(R.id.recommendListView)?.bindData(num, 3)
                    }
                })

        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.setVisibility(View.VISIBLE)
        findViewById<NewRecommendListView>(R.id.recommendListView)?.setVisibility(View.VISIBLE)
    }

    companion object {
        fun showAdView(tempResultActivity: TempResultActivity) {
            if (tempResultActivity.isDestroyedOrFinishing()) {
                return
            }
            tempResultActivity.runWhenResumed { showNativeView(tempResultActivity) }
        }

        fun showNativeView(tempResultActivity: TempResultActivity) {
            // Returns early if the activity is closing or an ad has already loaded since the last
            // onPause.
            if (tempResultActivity.isDestroyedOrFinishing() || tempResultActivity.nativeAdShown) {
                return
            }

            // Tears down any earlier ad view and hides the container before requesting a new one.
            tempResultActivity.nativeAdView?.destroy()
            tempResultActivity.findViewById<RelativeLayout>(R.id.layout_ad_result)
                ?.setVisibility(View.GONE)

            // Scheduled whether or not the ad loads; with an immediate resume this fires about
            // 1000 + 1500 = 2500 ms after setupActivity.
            AppRuntime.postDelayed({ showRecommendViews(tempResultActivity) }, 1500L)

            val loadNativeAd = JunkAdUtil.loadNativeAd(
                tempResultActivity.findViewById<RelativeLayout>(R.id.layout_ad_result),
                null,
                "Cooler_Result_Native",
                true
            ) {
                // Runs once the ad has loaded: it marks the ad shown, then fades the container
                // from alpha 0 to 1 over 500 ms.
                tempResultActivity.nativeAdShown = true
                tempResultActivity.alphaAnimator =
                    tempResultActivity.findViewById<RelativeLayout>(R.id.layout_ad_result)?.let {
                        ObjectAnimator.ofFloat(
                            it,
                            "alpha",
                            0.0f,
                            1.0f
                        )
                    }
                tempResultActivity.alphaAnimator?.setDuration(500L)
                tempResultActivity.alphaAnimator?.start()
            }

            tempResultActivity.nativeAdView = loadNativeAd
            if (loadNativeAd != null) {
                // Ties the ad view to the activity's lifecycle
                val lifecycle: Lifecycle? = tempResultActivity.lifecycle
                if (lifecycle != null) {
                    AdTextUtils.addLifecycleObserver(
                        loadNativeAd,
                        lifecycle
                    )
                }
            }
        }

        @JvmStatic
        fun showRecommendViews(tempResultActivity: TempResultActivity) {
            if (tempResultActivity.isDestroyedOrFinishing()) {
                return
            }

            // Logs "Recommend_Show" with the single-line view's pidFor(3); the value is null if
            // that view is missing.
            AnalyticsReporter
                .logEvent(
                    "Recommend_Show",
                    "function",
                    tempResultActivity.findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.pidFor(3)
                )
            // Kept so onStop can cancel the fade when the activity finishes.
            tempResultActivity.recommendAnimatorSet =
                AppUtils.fadeInViews(
                    tempResultActivity.findViewById<NewRecommendSingleLineView>(R.id.recommendSlView),
                    tempResultActivity.findViewById<NewRecommendListView>(R.id.recommendListView)
                )
            tempResultActivity.recommendAnimatorSet?.start()
        }
    }

    override fun finish() {
        // Opens MainActivity first only when it is not open and this activity is the only one in
        // ActivityStack.
        if (!ActivityStack.Holder.instance.isActivityOpen(MainActivity::class.java.name) &&
            ActivityStack.Holder.instance.isOnlyActivity(
                TempResultActivity::class.java.name
            )
        ) {
            openActivity(MainActivity::class.java)
        }

        super.finish()
    }

    override fun onPause() {
        super.onPause()
        // Lets a later showNativeView call load a fresh ad after the activity returns.
        nativeAdShown = false
    }

    override fun onResume() {
        super.onResume()
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.openHelpers()
        findViewById<TrashResultRecommendView>(R.id.trashResultView)?.dismissNotificationGuide()
    }

    override fun onStop() {
        super.onStop()
        // Cleanup happens only when the activity is closing, and a plain stop leaves the animators
        // running. Any Throwable is printed so onStop still returns normally.
        if (isDestroyedOrFinishing()) {
            try {
                alphaAnimator?.let { RomUtils.cancelAnimator(it) }
                findViewById<TrashResultRecommendView>(R.id.trashResultView)?.hideNotificationGuide()
                recommendAnimatorSet?.let { RomUtils.cancelAnimator(it) }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
