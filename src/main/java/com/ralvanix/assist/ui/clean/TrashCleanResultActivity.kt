/*
 * Result screen shown after a junk clean: it reads the cleaned size and the source from the
 * launching intent, logs show events keyed by source, records clean stats and preferences, and
 * shows either the size or a nothing-found message. setupActivity makes the ad container, icon,
 * size text and recommendation views transparent. It then plays a motion transition after 1500 ms
 * and, after 500 ms, loads a native ad that fades in when ready, with the recommendation views
 * fading in 1500 ms after that. onStop cancels these animators when the screen is going away, and
 * finish reopens MainActivity if this is the only activity left.
 */
package com.ralvanix.assist.ui.clean

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.home.MainActivity
import com.ralvanix.assist.ui.view.NewRecommendListView
import com.ralvanix.assist.ui.view.NewRecommendSingleLineView
import com.ralvanix.assist.util.TodayUseFunctionUtils
import com.ralvanix.news.weather.heart.eraser.R
import com.jalvator.ads.optAdApi.renderview.IRenderView
import ad.text.AdTextUtils
import app.scan.gate.AppUtils
import app.activity.ActivityStack
import app.activity.AppRuntime
import app.activity.EventBus
import app.util.PreferenceStore
import app.util.SizeFormatter
import app.core.main.event.FinishPageEvent
import shared.cleaner.app.feature.junk.CleanRecordManager
import app.shared.core.feature.result.TrashResultCallback
import app.cache.garbage.AppSettings
import shared.cleaner.app.helper.CleanStatsHelper
import shared.cleaner.app.helper.JunkScanHelper
import app.core.main.helper.NextAction
import app.cache.garbage.Callback
import app.cache.garbage.ToastUtil
import app.cache.garbage.AnalyticsReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class TrashCleanResultActivity : BaseActivity(), TrashResultCallback, Callback {
    /**
     * Read from the intent in initData; zero or below is treated as nothing found.
     */
    private var trashResultSize: Long = 0
    /**
     * Set true only by the ad-loaded callback and false in onPause, so the delayed ad block loads
     * again only after a pause or before any ad has arrived.
     */
    private var isResumed = false
    private var resultTask: Any? = null
    private var alphaAnimator: Animator? = null
    private var adShown = false
    private var recommendAnimator: AnimatorSet? = null
    /**
     * Taken from "extra_from" in setupActivity, -1 when missing; 4 switches the title and text and
     * skips size reporting.
     */
    private var fromType = 0
    private var nativeAdView: IRenderView? = null

    override fun getLayoutId(): Int {
        return R.layout.at
    }

    override fun initData() {
        val isFirstRiskScaning = intent.getBooleanExtra("is_first_risk_scaning", false)
        // initData sees the real source only if setupActivity has already run; for source 4 it
        // shows a fixed text and returns before any event or usage record.
        if (fromType == 4) {
            findViewById<TextView>(AssistR.id.trash_size)?.setText(R.string.a93)
            return
        }
        trashResultSize = intent.getLongExtra("intent_trash_result_size", 0)
        if (trashResultSize <= 0) {
            AppUtils.logBehaviorEvent("Total_Junk_CleaningResult_Show", "isExcellent=1")
        } else {
            AppUtils.logBehaviorEvent("Total_Junk_CleaningResult_Show", "isExcellent=0")
        }
        // For a Long this matches the check above: 0 or a negative value takes the nothing-found
        // branch, and 1 or more shows the size.
        if (trashResultSize < 1L) {
            // If setting the string resource throws, a literal English message is used instead.
            try {
                findViewById<TextView>(AssistR.id.trash_size)?.setText(R.string.a6t)
            } catch (e: Exception) {
                findViewById<TextView>(AssistR.id.trash_size)?.setText("Your phone is clean, no garbage found")
            }
            // Sources with no entry, such as -1, log no excellent event; 5 appears only here, not
            // in the branch below.
            when (fromType) {
                0 -> AppUtils.logEvent2("Scan_CleaningResult_Excellent_Show")
                1 -> AppUtils.logEvent2("Oneclick_CleaningResult_Excellent_Show")
                2 -> AppUtils.logEvent2("JunkFiles_CleaningResult_Excellent_Show")
                3 -> AppUtils.logEvent2("Notification_CleaningResult_Excellent_Show")
                5 -> AppUtils.logEvent2("Home_Ball_Best_Junk_BestResult_Show")
            }
        } else {
            when (fromType) {
                0 -> AppUtils.logEvent2("Scan_CleaningResult_Show")
                1 -> AppUtils.logEvent2("Oneclick_CleaningResult_Show")
                2 -> AppUtils.logEvent2("JunkFiles_CleaningResult_Show")
                3 -> AppUtils.logEvent2("Notification_CleaningResult_Show")
            }
            val size = SizeFormatter.formatSize(trashResultSize)
            findViewById<TextView>(AssistR.id.trash_size)?.apply {
                // Yields the prefix, a space, the formatted number and the unit with no space
                // between number and unit.
                val string = String.format(
                    Locale.ENGLISH, "%s %s%s",
                    getString(R.string.vj),
                    AppUtils.formatSizeInfo(size),
                    size.unit
                )
                text = string
            }
            // Written only when something was cleaned, together with the usage record below.
            PreferenceStore.getInstance().putInt("last_home_ball_execution_status", 1)
            TodayUseFunctionUtils.recordUse(
                trashResultSize,
                TodayUseFunctionUtils.UseFunction.Clean,
                false
            )
        }
    }

    override fun subscribeEvents() {
        // Any FinishPageEvent closes this screen; bindToLifecycle limits the subscription to the
        // activity lifecycle and errors go to logError.
        EventBus.getInstance().toObservable(FinishPageEvent::class.java).compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ finish() }, { throwable -> logError(throwable) })
    }

    private fun playTransitionToEnd() {
        findViewById<MotionLayout>(AssistR.id.motion_layout)?.apply {
            setTransition(R.id.adq)
            transitionToEnd()
        }
    }

    override fun finish() {
        // When MainActivity is not open and this screen is alone on the stack, MainActivity is
        // launched before finishing.
        if (!ActivityStack.getInstance().isActivityOpen(MainActivity::class.java.name) &&
            ActivityStack.getInstance().isOnlyActivity(
                TrashCleanResultActivity::class.java.name
            )
        ) {
            launchActivity(MainActivity::class.java)
        }
        super.finish()
    }

    /**
     * Shows the loading dialog, which onFailure and onCancel dismiss before showing their toasts.
     */
    override fun onSuccess() = showLoadingDialog()

    override fun onFailure() {
        dismissLoadingDialog()
        ToastUtil.showFailureToast(this)
    }

    override fun onBackClick() = onBackPressed()

    override fun onCancel() {
        dismissLoadingDialog()
        ToastUtil.showCancelToast(this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        findViewById<NewRecommendSingleLineView>(AssistR.id.recommendSlView)?.openHelpers()
        findViewById<TrashResultRecommendView>(AssistR.id.trashResultView)?.dismissNotificationGuide()
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only while finishing or destroyed; if hiding the guide throws, it returns
        // early and the animators are not cancelled.
        if (isFinishingOrDestroyed()) {
            try {
                findViewById<TrashResultRecommendView>(AssistR.id.trashResultView)?.hideNotificationGuide()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            resultTask = null
            try {
                alphaAnimator?.let {
                    RomUtils.cancelAnimator(it)
                }
                recommendAnimator?.let {
                    RomUtils.cancelAnimator(it)
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    override fun setupActivity(bundle: Bundle?) {
        CleanStatsHelper.onCleanFinished()
        JunkScanHelper.onCleanFinished()
        PreferenceStore.getInstance().putLong("last_clean_trash_call_time", System.currentTimeMillis())
        PreferenceStore.getInstance().putObject("last_clean_left", CleanRecordManager.getInstance().getLeftSize())
        setStatusBarColor(R.color.gp)
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.gp))
        AppUtils.logEvent2("JunkFiles_CleaningResult_FeedBack_Show")
        // Must be set before initData reads it for events and text.
        fromType = intent.getIntExtra("extra_from", -1)
        if (fromType == 4) {
            titleBar?.setSubPageTitle(R.string.a95)
        } else {
            titleBar?.setSubPageTitle(if (fromType == 1) R.string.pu else R.string.r_)
        }
        // After 500 ms, and unless the screen is finishing, the ad and recommendation work is
        // handed to runWhenResumed.
        AppRuntime.postDelayed({
            if (isFinishingOrDestroyed()) {
                return@postDelayed
            }
            runWhenResumed {
                // Any earlier native ad view is destroyed first, so at most one is held in
                // nativeAdView.
                nativeAdView?.destroy()
                nativeAdView = null
                // Skipped once an ad has loaded and no pause has happened since, so an ad already
                // shown is not loaded again.
                if (!isResumed && !isFinishingOrDestroyed()) {
                    findViewById<RelativeLayout>(AssistR.id.layout_ad_result)?.visibility = View.GONE
                    // Recommendations fade in about 2000 ms after setup whether or not the ad ever
                    // loads.
                    AppRuntime.postDelayed({
                        if (isFinishingOrDestroyed()) {
                            return@postDelayed
                        }
                        AnalyticsReporter.logEvent(
                            "Recommend_Show",
                            "function",
                            findViewById<NewRecommendSingleLineView>(AssistR.id.recommendSlView)?.pidFor(0)
                        )
                        recommendAnimator = AppUtils.fadeInViews(
                            findViewById<NewRecommendSingleLineView>(AssistR.id.recommendSlView),
                            findViewById<NewRecommendListView>(AssistR.id.recommendListView)
                        )
                        recommendAnimator?.start()
                    }, 1500)
                    val clickView: View? = null
                    nativeAdView = JunkAdUtil.loadNativeAd(
                        findViewById<RelativeLayout>(AssistR.id.layout_ad_result),
                        clickView, "Junkfiles_Result_Native", true
                    ) {
                        // Runs when the ad loads: marks it shown and fades the ad container from
                        // transparent to opaque over 500 ms.
                        adShown = true
                        isResumed = true
                        findViewById<RelativeLayout>(AssistR.id.layout_ad_result)?.let { view ->
                            alphaAnimator =
                                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
                            alphaAnimator?.duration = 500
                            alphaAnimator?.start()

                        }
                    }
                    nativeAdView?.let {
                        // Ties the ad view to this activity's lifecycle.
                        AdTextUtils.addLifecycleObserver(it, lifecycle)
                    }
                }
            }
        }, 500)
        // Hidden until the ad and result animations fade them in
        val hiddenViews = arrayListOf<View?>(
            findViewById<RelativeLayout>(AssistR.id.layout_ad_result),
            findViewById<AppCompatImageView>(AssistR.id.clean_icon),
            findViewById<TextView>(AssistR.id.trash_size)
        )
        for (view in hiddenViews) {
            view?.alpha = 0.0f
        }
        // If launching the coroutine throws, the same 1500 ms transition is posted through
        // AppRuntime instead.
        try {
            lifecycleScope.launch {
                delay(1500)
                playTransitionToEnd()
            }
        } catch (e: Throwable) {
            AppRuntime.postDelayed({
                playTransitionToEnd()
            }, 1500)
        }
        NextAction.recordTimes("total_clean_times", "Total_Clean_Times")
        AppSettings.setCleanFinished(true)
        // Both recommendation views start transparent but are made visible below, so the later
        // fade-in is what reveals them.
        findViewById<NewRecommendSingleLineView>(AssistR.id.recommendSlView)?.alpha = 0f
        findViewById<NewRecommendListView>(AssistR.id.recommendListView)?.alpha = 0f
        findViewById<NewRecommendSingleLineView>(AssistR.id.recommendSlView)?.bindData(
            1, 0,
            object : NewRecommendSingleLineView.RecommendCallback {
                // The value returned by the single-line view is passed on to bind the list view,
                // so the list is filled only after that callback.
                override fun onResult(integer: Int?) {
                    findViewById<NewRecommendListView>(AssistR.id.recommendListView)?.bindData(
                        integer,
                        0
                    )
                }

            }
        )
        findViewById<NewRecommendSingleLineView>(AssistR.id.recommendSlView)?.visibility = View.VISIBLE
        findViewById<NewRecommendListView>(AssistR.id.recommendListView)?.visibility = View.VISIBLE
    }

    private fun logError(error: Throwable?) {
        error?.message
    }

    override fun initListener() {}
}
