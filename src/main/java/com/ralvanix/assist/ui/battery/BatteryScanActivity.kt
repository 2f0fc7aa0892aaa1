/*
 * Plays a one-shot battery scan animation, then leaves the screen, possibly through an ad.
 * initView resets the scan counters and plays the Lottie file once. The animation's end listener
 * calls stopScan(true) once the screen is resumed. stopScan hands off to finishWithAd and also
 * requests an interstitial; the request's result is kept in adReady so that onResume finishes the
 * screen on return. While scanning is true, back opens an exit dialog: close or cancel resumes the
 * animation, and confirm finishes.
 */
package com.ralvanix.assist.ui.battery

import android.animation.Animator
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.common.dialog.CommonDialog
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.util.TodayUseFunctionUtils
import com.ralvanix.news.weather.heart.eraser.R
import app.stats.StatsCounter
import lib.shared.core.scheduler.BatteryScheduler
import app.lib.core.ui.dialog.ScanExitDialog
import app.scan.gate.AppUtils
import app.util.PreferenceStore
import app.lib.core.state.ScanRecord

class BatteryScanActivity : BaseActivity() {

    /**
     * Kept so the animation end listener can dismiss an exit dialog that is still showing when the
     * scan completes.
     */
    private var dialog: ScanExitDialog? = null

    /**
     * True from initView until the animation ends; while set, back opens the exit dialog instead
     * of leaving.
     */
    private var scanning = false
    /**
     * Result of the last interstitial request in stopScan; when true, the next onResume calls
     * finishWithAd.
     */
    private var adReady = false
    override fun getLayoutId(): Int = R.layout.j

    override fun initPresenter() {

    }

    override fun initData() {
        AppUtils.logEvent2("SUM_BatteryDoctor_Scan1")
    }

    override fun initListeners() {
        // Swallows clicks on the animation area
        findViewById<ConstraintLayout>(R.id.cl_anim).setOnClickListener {
            return@setOnClickListener
        }
    }

    fun finishWithAd() {
        // Peeks at the scheduler's pending battery-scan entry; with none, the screen finishes
        // without launching anything or recording use.
        val info = BatteryScheduler.Holder.instance.peekBatteryScan()
        if (info != null) {
            info.launch(this)
            TodayUseFunctionUtils.recordUse(
                0L,
                TodayUseFunctionUtils.UseFunction.BatteryDoctor,
                false
            )
        }
        finish()
    }

    fun stopScan(showAd: Boolean) {
        findViewById<LottieAnimationView>(R.id.lat_anim)?.pauseAnimation()
        // Only the completed-scan path resets the ad counters and scene here; the exit-dialog path
        // passes false and skips this.
        if (showAd) {
            JunkAdUtil.adShowCount = 0
            JunkAdUtil.lastAdScene = ""
            finishWithAd()
        }
        // Runs for both values of showAd.
        adReady = JunkAdUtil.showInterstitial(this, "Battery_Scan2_Insert", false)

    }

    override fun onBackPressed() {
        if (scanning) {
            dialog =
                ScanExitDialog().also {
                    it.setOnCloseClickListener(CommonDialog.OnCloseClickListener {
                        findViewById<LottieAnimationView>(R.id.lat_anim)?.resumeAnimation()
                    })
                    it.setOnCancelClickListener(CommonDialog.OnCancelClickListener {
                        findViewById<LottieAnimationView>(R.id.lat_anim)?.resumeAnimation()
                    })
                    it.setTitleText(getString(R.string.gm))
                    it.setContentText(getString(R.string.gn))
                    it.setConfirmText(getString(R.string.go))
                    it.setOnConfirmClickListener {
                        stopScan(false)
                        AppUtils.logEvent2("Battery_Scanning_QuikDialoge_Out")
                        finish()
                    }
                    it.show(supportFragmentManager, "")
                }
            AppUtils.logEvent2("Battery_Scanning_QuikDialoge_Show")
            findViewById<LottieAnimationView>(R.id.lat_anim).pauseAnimation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (adReady) {
            finishWithAd()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Stores the scan start time in milliseconds and zeroes the shared counters before the
        // animation starts.
        PreferenceStore.getInstance().putLong("battery_time", System.currentTimeMillis())
        ScanRecord.scanCount = 0
        StatsCounter.count = 0
        resetContentTopMargin()
        setStatusBarColorRes(com.ralvanix.assist.base.R.color.c5)
        statusBarView?.setBackgroundColor(ContextCompat.getColor(this, R.color.gp))
        titleBar?.setSubPageTitle(R.string.gt)

        findViewById<LottieAnimationView>(R.id.lat_anim)?.setAnimation("battery_scan.json")
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires a single time per
        // scan.
        findViewById<LottieAnimationView>(R.id.lat_anim)?.repeatCount = 0
        scanning = true
        findViewById<LottieAnimationView>(R.id.lat_anim)?.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Once the activity is closing, all end work is skipped, so no dismissal, logging
                // or ad request runs.
                if (!isActivityClosed()) {
                    dialog?.dismiss()
                    scanning = false
                    AppUtils.logEvent2("SUM_BatteryDoctor_Result2")
                    // Deferred until resumed so the ad request and finish do not run while the
                    // activity is in the background.
                    runWhenResumed { stopScan(true) }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        findViewById<LottieAnimationView>(R.id.lat_anim)?.let {
            RomUtils.bindLottieLifecycle(it, lifecycle, this)
        }
        findViewById<LottieAnimationView>(R.id.lat_anim)?.playAnimation()
    }
}
