/*
 * Animator listener that, when an animation ends and the result activity reports it is not
 * animating, posts a call through AppRuntime.post that runs
 * AppSpecialCleanResultActivity.animateResult with that activity and the start time given at
 * construction. Start, cancel and repeat are ignored, so a cancelled animation still reaches
 * onAnimationEnd handling only through the animator's own callbacks.
 */
package app.special.clean.ui

import android.animation.Animator

import com.ralvanix.assist.ui.special.clean.AppSpecialCleanResultActivity

import app.activity.AppRuntime

class CleanResultAnimatorListener(private val resultActivity: AppSpecialCleanResultActivity, private val startTime: Long) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        if (!AppSpecialCleanResultActivity.isAnimating(resultActivity)) {

            AppRuntime.post { playResultAnimation(resultActivity, startTime) }

        }
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    companion object {

        private fun playResultAnimation(
                activity: AppSpecialCleanResultActivity,
                startTime: Long) {
            AppSpecialCleanResultActivity.animateResult(activity, startTime)
        }
    }


}
