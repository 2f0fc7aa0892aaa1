/*
 * Closes the deep-clean animation screen once its animation ends, unless the activity reports that
 * it should stop. It marks status 1, stops pending color updates, resets the trash size, tries an
 * interstitial ad and then finishes the activity.
 */
package app.cleanup.rx

import android.animation.Animator
import app.activity.AppRuntime
import app.stats.StatsCounter
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.ui.depthclean.DepthCleanAnimationActivity

class DepthCleanAnimationListener(@JvmField val activity: DepthCleanAnimationActivity) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        if (!DepthCleanAnimationActivity.shouldStop(activity)) {
            activity.status = 1
            // A failure here is only printed, so the reset, the ad and the finish still run.
            try {
                AppRuntime.mainHandler.removeCallbacks(activity.colorUpdater)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            activity.resetTrashSize()
            if (JunkAdUtil.showInterstitial(activity, "Deep_List1_Result_Insert", false)) {
                // The counter grows only when showInterstitial reports that the ad was shown.
                StatsCounter.adShownCount++
            }
            activity.finish()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
