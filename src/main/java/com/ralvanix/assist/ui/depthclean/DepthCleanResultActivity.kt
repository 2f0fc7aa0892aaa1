/*
 * Shows the result screen after a deep clean. initData reads the cleaned byte count from the
 * intent and either writes it into the trash_size text or, when it is below 1, waits for the
 * screen to resume and then tries an interstitial ad. onCreate3 hides the recommendation views,
 * binds the single-line view so that its callback fills the list view, and posts a delayed fade-in
 * and a motion transition. Those delayed steps go through companion helpers that take the activity
 * as a parameter and check isFinishingOrDestroyed first, because they may run after the page has
 * closed. onStop cancels the stored fade-in animator when the activity is finishing.
 */
package com.ralvanix.assist.ui.depthclean

import android.animation.AnimatorSet
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat

import com.ralvanix.assist.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.clean.TrashResultRecommendView
import com.ralvanix.assist.ui.view.NewRecommendListView
import com.ralvanix.assist.ui.view.NewRecommendSingleLineView

import app.shared.core.feature.result.TrashResultCallback
import app.cache.garbage.getInstalledPackages2
import app.cache.garbage.Callback
import app.cache.garbage.ToastUtil
import app.stats.StatsCounter
import app.cache.garbage.AnalyticsReporter
import app.activity.AppRuntime
import app.activity.EventBus
import app.util.SizeFormatter
import app.util.PreferenceStore
import app.core.main.event.FinishPageEvent
import app.scan.gate.AppUtils.fadeInViews

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class DepthCleanResultActivity : BaseActivity(), TrashResultCallback, Callback {
    /**
     * Byte count from the intent extra; any value below 1, including a missing extra read as 0,
     * takes the nothing-cleaned path in initData.
     */
    private var trashResultSize = 0L
    /**
     * Cleared in onPause and read by scheduleRecommendReveal, which posts the fade-in only while
     * this is false.
     */
    private var isResumed = false
    /**
     * Holds the result of the latest showInterstitial call; scheduleInterstitialAd posts nothing
     * once it is true.
     */
    private var isInsertAdShown = false
    /**
     * Kept so onStop can cancel the fade-in if the activity finishes mid-animation.
     */
    private var recommendAnimator: AnimatorSet? = null

    private val installedPackages: MutableList<PackageInfo> = ArrayList()

    override fun onSuccess() {
        showLoadingDialog()
    }

    /**
     * Failure and cancel both close the dialog opened by onSuccess before showing their toast.
     */
    override fun onFailure() {
        dismissLoadingDialog()
        ToastUtil.showFailureToast(this)
    }

    override fun onCancel() {
        dismissLoadingDialog()
        ToastUtil.showCancelToast(this)
    }

    override fun onCreate3(savedInstanceState: Bundle?) {
        applyTransparentNavigationBar()

        installedPackages.addAll(getInstalledPackages2(this))

        setStatusBarColorRes(com.ralvanix.news.weather.heart.eraser.R.color.gp)

        findViewById<RelativeLayout>(R.id.layout_ad_result)?.alpha = 0f

        titleBar?.setBackgroundColorResource(
            ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.gp)
        )
        titleBar?.setSubPageTitle(com.ralvanix.news.weather.heart.eraser.R.string.l1)

        // The reveal check runs at 1000 ms and posts the fade 1500 ms later, so recommendations
        // appear about 2500 ms after creation, while the motion transition starts at 1500 ms.
        AppRuntime.postDelayed({
            scheduleRecommendReveal(this)
        }, 1000)

        AppRuntime.postDelayed({
            playMotionTransition(this)
        }, 1500)

        // Recommendation views start hidden and are faded in later
        findViewById<FrameLayout>(R.id.recommendSlView)?.alpha = 0f
        findViewById<FrameLayout>(R.id.recommendListView)?.alpha = 0f

        // The callback passes the chosen optimizationType on to the list view, together with the
        // same 5 that is given here.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.bindData(
            1,
            5,
            object : NewRecommendSingleLineView.RecommendCallback {
                override fun onResult(optimizationType: Int?) {
                    findViewById<NewRecommendListView>(R.id.recommendListView)
                        ?.let { listView ->
                            listView.bindData(optimizationType, 5)
                        }
                }
            }
        )

        // The views become visible while their alpha is still 0, so they take up layout space but
        // stay unseen until fadeInViews raises their alpha.
        findViewById<FrameLayout>(R.id.recommendSlView)?.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.recommendListView)?.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int = com.ralvanix.news.weather.heart.eraser.R.layout.r

    override fun onDataReady() {
    }

    override fun onExtraReady() {
    }

    override fun onBackClick() {
        super.onBackClick()

        finish()
    }

    override fun initData() {
        intent.getBooleanExtra("is_first_risk_scaning", false)

        trashResultSize = intent.getLongExtra("intent_trash_result_size", 0L)

        // For example, a size of 0 lands here, where the text is set to a fixed string and no size
        // or preference is written.
        if (trashResultSize < 1) {
            // Nothing was cleaned: show the interstitial once the screen is resumed
            runWhenResumed {
                // When hasPendingOnResume is true, the ad is scheduled at once; otherwise it is
                // retried after 1500 ms, but only if the activity is still alive by then.
                if (isLoadedFlag(this@DepthCleanResultActivity)
                ) {
                    scheduleInterstitialAd(this@DepthCleanResultActivity)
                } else {
                    AppRuntime.postDelayed({
                        if (!isInvalidState(this@DepthCleanResultActivity)) {
                            scheduleInterstitialAd(this@DepthCleanResultActivity)
                        }
                    }, 1500)
                }
                findViewById<TextView>(R.id.trash_size)?.setText(com.ralvanix.news.weather.heart.eraser.R.string.a6t)
            }
        } else {
            val sizeInfo = SizeFormatter.formatSizeBytes(trashResultSize)
            findViewById<TextView>(R.id.trash_size)?.apply {
                // Formatted number, unit and suffix string are joined with no separators between
                // them.
                text = String.format(
                    Locale.ENGLISH,
                    "%s%s%s",
                    app.scan.gate.AppUtils.formatSizeInfo(sizeInfo),
                    sizeInfo.unit,
                    getString(com.ralvanix.news.weather.heart.eraser.R.string.vj)
                )
            }
            // The status value 1 is stored only when something was actually cleaned.
            PreferenceStore.getInstance().putInt("last_home_ball_execution_status", 1)
        }
    }

    override fun subscribeEvents() {
        // Any FinishPageEvent closes this page; bindToLifecycle ends the subscription together
        // with the activity.
        EventBus.instance.toObservable(FinishPageEvent::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _: FinishPageEvent? ->
                    finish()
                },
                { throwable ->
                    throwable.message
                }
            )
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first one.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.openHelpers()

        findViewById<TrashResultRecommendView>(R.id.trashResultView)
            ?.dismissNotificationGuide()
    }

    override fun onStop() {
        super.onStop()
        // Cleanup happens only when the activity is going away for good; any throwable is caught
        // and printed so that onStop still completes.
        if (isFinishingOrDestroyed) {
            try {
                findViewById<TrashResultRecommendView>(R.id.trashResultView)
                    ?.hideNotificationGuide()
                recommendAnimator?.let {
                    RomUtils.cancelAnimator(it)
                }
            } catch  (e: Throwable){
                e.printStackTrace()
            }
        }
    }

    companion object {

        private fun isLoadedFlag(activity: DepthCleanResultActivity): Boolean {
            return activity.hasPendingOnResume
        }
        private fun isInvalidState(activity: DepthCleanResultActivity): Boolean {
            return activity.isFinishingOrDestroyed
        }
        /**
         * The ad is posted to the main loop only while the activity is live and no interstitial
         * has been shown for it yet.
         */
        private fun scheduleInterstitialAd(activity: DepthCleanResultActivity) {
            if (!activity.isFinishingOrDestroyed && !activity.isInsertAdShown) {
                AppRuntime.post {
                    onInsertAdLoaded(activity)
                }
            }
        }
        /**
         * The counter goes up only when showInterstitial reports that the ad was shown.
         */
        private fun onInsertAdLoaded(activity: DepthCleanResultActivity) {
            activity.isInsertAdShown =
                JunkAdUtil.showInterstitial(activity, "Deep_List1_Result_Insert", false)
            if (activity.isInsertAdShown) {
                StatsCounter.count++
            }
        }
        /**
         * Posts the fade-in for 1500 ms later, and only while the activity is alive and isResumed
         * is false.
         */
        private fun scheduleRecommendReveal(activity: DepthCleanResultActivity) {
            if (activity.isFinishingOrDestroyed) return
            if (!activity.isFinishingOrDestroyed && !activity.isResumed) {
                AppRuntime.postDelayed({
                    showRecommendAnimation(activity)
                }, 1500)
            }
        }
        /**
         * The activity is checked again because up to 1500 ms have passed; the logged event
         * carries pidFor(5), matching the 5 passed to bindData.
         */
        private fun showRecommendAnimation(activity: DepthCleanResultActivity) {
            if (activity.isFinishingOrDestroyed) return

            AnalyticsReporter.logEvent(
                "Recommend_Show",
                "function",
                activity.findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)
                    ?.pidFor(5)
            )
            // The animator is stored before it starts so that onStop can cancel it.
            activity.recommendAnimator = fadeInViews(
                *arrayOf<View?>(
                    activity.findViewById<NewRecommendSingleLineView>(R.id.recommendSlView),
                    activity.findViewById<NewRecommendListView>(R.id.recommendListView)
                )
            )
            activity.recommendAnimator?.start()
        }
        /**
         * Selects the transition and runs it to its end; any exception is printed and then
         * ignored.
         */
        private fun playMotionTransition(activity: DepthCleanResultActivity) {
            if (activity.isFinishingOrDestroyed) return
            try {
                activity.findViewById<MotionLayout>(R.id.motion_layout)
                    ?.setTransition(com.ralvanix.news.weather.heart.eraser.R.id.adq)
                activity.findViewById<MotionLayout>(R.id.motion_layout)
                    ?.transitionToEnd()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
