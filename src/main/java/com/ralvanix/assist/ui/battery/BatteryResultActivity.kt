/*
 * Shows the battery result screen, then reveals recommendations and a native ad in timed stages.
 * handleIntentData reads an app count from the intent, records the use, updates a daily use report
 * kept as JSON in preferences and logs a show event. initViews plays a one-shot Lottie animation.
 * Its end listener stages title, scroll, visibility and MotionLayout changes through a coroutine
 * and, once the activity is resumed, loads the ad and queues showRecommendViews. Back presses are
 * ignored while the finish layer is visible, and onStop cancels the stored animators. finish opens
 * MainActivity when this is the only activity left.
 */
package com.ralvanix.assist.ui.battery

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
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
import ad.text.AdTextUtils
import app.activity.ActivityStack
import app.activity.AppRuntime
import app.cache.garbage.AnalyticsReporter
import app.battery.BatteryRecommendListener
import app.bean.UseReport
import android.text.format.DateUtils
import app.core.main.helper.CacheUtils
import app.cache.garbage.NetworkPermissionUtils
import app.core.main.helper.NextAction
import app.scan.gate.AppUtils
import app.util.GsonUtils
import app.util.PreferenceStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatteryResultActivity : BaseActivity() {
    /**
     * Comes from intent_param_appnum. A value of 0 selects the alternate text and logs
     * isExcellent=1.
     */
    private var appNum = 0

    @SuppressLint("MissingPermission")
    override fun handleIntentData() {
        appNum = intent.getIntExtra("intent_param_appnum", 0)
        TodayUseFunctionUtils.recordUse(appNum.toLong(), TodayUseFunctionUtils.UseFunction.Battery, false)
        if (appNum != 0) {
            findViewById<TextView>(R.id.trash_size)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.trash_size)?.text =
                getString(com.ralvanix.news.weather.heart.eraser.R.string.aeg, appNum.toString())
            // The report is reset when its time is not today. For example, a report saved
            // yesterday with count 5 is replaced by a fresh UseReport stamped now and written out.
            // Its count is then incremented and written again, so yesterday's 5 is dropped.
            val jsonReport =
                PreferenceStore.getInstance().getString("use_report_content", "")
            var report = GsonUtils.parseObject(UseReport::class.java, jsonReport)
            if (report == null) {
                report = UseReport()
            }
            if (!DateUtils.isToday(report.time)) {
                report = UseReport()
                report.time = System.currentTimeMillis()
                val content = GsonUtils.toJson(report)
                PreferenceStore.getInstance().putString("use_report_content", content)
            }
            report.count++
            val content = GsonUtils.toJson(report)
            PreferenceStore.getInstance().putString("use_report_content", content)
        } else {
            findViewById<TextView>(R.id.trash_size)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.trash_size)?.text =
                getString(com.ralvanix.news.weather.heart.eraser.R.string.bc3)
        }
        // A value of -1 means the extra was absent, and the count is then computed here. It can
        // only be 0 or 1, because usage access is the only check added. For example, no extra with
        // usage access missing logs SkipPerm=1 below.
        skipPermCount = intent.getIntExtra("intent_skipperm", -1)
        if (skipPermCount == -1) {
            val skipPermList = ArrayList<String?>()
            if (NetworkPermissionUtils.isUsageAccessMissing(this)) {
                skipPermList.add(Manifest.permission.PACKAGE_USAGE_STATS)
            }
            skipPermCount = skipPermList.size
        }
        AppUtils.logBehaviorEvent(
            "Total_Battry_OptimizingResult_Show",
            "SkipPerm=$skipPermCount;isExcellent=${if (appNum == 0) 1 else 0}"
        )
    }

    private var skipPermCount = 0
    override fun finish() {
        // 目的：判断前面的Activity是否为空(判断MainActivity是否存在,不存在则手动添加MainActivity) 当前Activity是否为空(判断历史Activity是否只有自己)
        if (!ActivityStack.Holder.INSTANCE.isActivityOpen(MainActivity::class.java.name)
            && ActivityStack.Holder.INSTANCE.isOnlyActivity(BatteryResultActivity::class.java.name)
        ) {
            // Opened before super.finish, so a stack holding only this screen is left with
            // MainActivity instead of being emptied.
            openActivity(MainActivity::class.java)
        }
        super.finish()
    }

    @SuppressLint("MissingPermission")
    override fun initListener() {}

    override fun onLayoutReady() {}

    override fun initViews(savedInstanceState: Bundle?) {
        applyTransparentNavigationBar()
        CacheUtils.refreshCache()
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        statusBarView?.let {
            it.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    com.ralvanix.news.weather.heart.eraser.R.color.gp
                )
            )
        }
        titleBar?.let {
            it.setBackgroundColorResource(
                ContextCompat.getColor(
                    this,
                    com.ralvanix.news.weather.heart.eraser.R.color.gp
                )
            )
        }
        titleBar?.setSubPageTitle("")
        titleBar?.setPageLeftGone()
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires a single time and
        // the staged reveal below runs once.
        findViewById<LottieAnimationView?>(R.id.hookview)?.setRepeatCount(0)
        findViewById<LottieAnimationView?>(R.id.hookview)?.playAnimation()
        findViewById<LottieAnimationView?>(R.id.hookview)?.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Skips all staging if the activity is already invalid when the animation ends.
                if (isActivityInvalid()) {
                    return
                }
                // The delays add up on the lifecycle scope. The title and back button return at
                // 500 ms. The finish layer hides at 1000 ms, which also re-enables back (see
                // onBackPressed). At 2000 ms the MotionLayout runs to the end of the transition
                // chosen at the bottom of initViews.
                lifecycleScope.launch {
                    delay(500L)
                    titleBar?.setSubPageTitle(com.ralvanix.news.weather.heart.eraser.R.string.gt)
                    titleBar?.setPageLeftVisible()
                    findViewById<View>(R.id.sv_battery_detail_ad_bg)?.scrollTo(0, 0)
                    delay(500L)
                    findViewById<View>(R.id.cl_finish)?.visibility = View.GONE
                    delay(1000L)
                    findViewById<View>(R.id.vgResult)?.let {
                        it as? MotionLayout
                    }?.transitionToEnd()
                }


// 电池省电次数

                NextAction.recordTimes("total_batterysave_times", "Total_BatterySave_Times")



// 初始隐藏清理结束后的2个推荐位
                findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.alpha = 0f
                // Alpha 0 with VISIBLE keeps both views laid out but unseen until
                // showRecommendViews fades them in.
                findViewById<NewRecommendListView>(R.id.recommendListView)?.alpha = 0f
                findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.bindData(
                    0,
                    4,
                    BatteryRecommendListener(this@BatteryResultActivity)
                )
                findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.visibility = View.VISIBLE
                findViewById<NewRecommendListView>(R.id.recommendListView)?.visibility = View.VISIBLE

                // Runs once the activity is resumed. Any earlier ad view is destroyed first, so
                // only the newest one is held. The recommendation fade-in is scheduled 1500 ms out
                // whether or not the ad loads.
                runWhenResumed {
                    nativeAdView?.destroy()
                    nativeAdView = null
                    if (isActivityInvalid()) {
                        return@runWhenResumed
                    }
                    findViewById<RelativeLayout>(R.id.layout_ad_result)?.visibility = View.GONE

                    AppRuntime.postDelayed({ showRecommendViews() }, 1500L)
                    // 展示空广告位
                    setAdBgColor(true)

                    // The callback runs when the ad has rendered. It forces the container visible,
                    // fades it from alpha 0 to 1 over 500 ms and scrolls back to the top. The
                    // returned view is then tied to this activity's lifecycle through AdTextUtils.
                    nativeAdView = JunkAdUtil
                        .loadNativeAd(
                            findViewById<RelativeLayout>(R.id.layout_ad_result), null,
                            "PowerSave_Result_Native", true
                        ) {
                            setAdBgColor(false)
                            // 广告绘制完成 强制显示
                            findViewById<View>(R.id.layout_ad_result)?.visibility = View.VISIBLE
                            adFadeAnimator = findViewById<View>(R.id.layout_ad_result)?.let {
                                ObjectAnimator.ofFloat(
                                    it, "alpha", 0f, 1f
                                )
                            }

                            adFadeAnimator?.duration = 500L
                            adFadeAnimator?.start()
                            findViewById<View>(R.id.sv_battery_detail_ad_bg)?.scrollTo(0, 0)
                        }?.apply {
                            this@BatteryResultActivity.lifecycle?.let { lifecycle ->
                                AdTextUtils.addLifecycleObserver(
                                    this, lifecycle
                                )
                            }
                        }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Selects the transition that transitionToEnd later plays in the animation-end coroutine.
        // This runs synchronously here, before the animation can end.
        findViewById<View>(R.id.vgResult)?.let {
            it as? MotionLayout
        }?.setTransition(com.ralvanix.news.weather.heart.eraser.R.id.adq)
    }

    /**
     * Only true sets the placeholder color. False leaves the current background as it is, so the
     * color remains after the ad arrives.
     */
    private fun setAdBgColor(isEmptyAdShow: Boolean) {
        if (isEmptyAdShow) {
            findViewById<View?>(R.id.sv_battery_detail_ad_bg)?.setBackgroundColor(
                ContextCompat.getColor(
                    this, com.ralvanix.news.weather.heart.eraser.R.color.b7
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return com.ralvanix.news.weather.heart.eraser.R.layout.l
    }

    /**
     * Held so onStop can cancel the recommendation fade-in.
     */
    private var resultAnimatorSet: AnimatorSet? = null
    public override fun onResume() {
        super.onResume()
        findViewById<NewRecommendSingleLineView?>(R.id.recommendSlView)?.openHelpers()
        findViewById<TrashResultRecommendView?>(R.id.trashResultView)?.let {
            it.dismissNotificationGuide()
        }

    }

    public override fun onStop() {
        super.onStop()
        // Cleanup runs only when isActivityInvalid() is true. Any error is caught and printed, so
        // onStop still completes.
        if (isActivityInvalid()) {
            try {
                findViewById<TrashResultRecommendView?>(R.id.trashResultView)?.let {
                    it.hideNotificationGuide()
                }


                adFadeAnimator?.let { RomUtils.cancelAnimator(it) }

                resultAnimatorSet?.let { RomUtils.cancelAnimator(it) }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    var nativeAdView: IRenderView? = null
    private var adFadeAnimator: ObjectAnimator? = null

    override fun onBackPressed() {
        val layoutResult = findViewById<View>(R.id.cl_finish)
        // Back is swallowed while the finish layer is visible. The coroutine hides that layer
        // about 1 s after the animation ends.
        if (layoutResult != null && layoutResult.visibility == View.VISIBLE) {
            return
        }
        super.onBackPressed()
    }

    private fun showRecommendViews() {
        if (isActivityInvalid()) {
            return
        }
        // Logs pidFor(4), the same 4 that initViews passes to bindData.
        AnalyticsReporter.logEvent(
            "Recommend_Show",
            "function",
            findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.pidFor(4)
        )
        // Both views start at alpha 0 from initViews, so this fade is what makes them appear. The
        // set is stored so onStop can cancel it.
        resultAnimatorSet = AppUtils.fadeInViews(
            *arrayOf<View?>(
                findViewById<NewRecommendSingleLineView>(R.id.recommendSlView),
                findViewById<NewRecommendListView>(R.id.recommendListView)
            )
        )

        resultAnimatorSet?.start()
    }
}
