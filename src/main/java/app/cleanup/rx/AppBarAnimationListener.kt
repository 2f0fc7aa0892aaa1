/*
 * Listens to an animation and, when it ends or is cancelled while the activity is still live, sets
 * a background drawable on the activity's app_bar view. Both callbacks choose the drawable from
 * sizeLevel in the same way, and the start and repeat callbacks do nothing.
 */
package app.cleanup.rx

import android.animation.Animator
import com.google.android.material.appbar.AppBarLayout
import com.ralvanix.assist.R
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R as AppR

class AppBarAnimationListener(@JvmField val activity: BaseActivity, @JvmField val sizeLevel: Long) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // A finishing or destroyed activity is skipped so that its views are not touched after
        // teardown.
        if (activity.isFinishing || activity.isDestroyed) return

        // A sizeLevel of 214748364 or more picks sl, and anything below, such as 0, picks so.
        if (sizeLevel >= 214748364L) {
            activity.findViewById<AppBarLayout>(R.id.app_bar)?.setBackgroundResource(AppR.drawable.sl)
        } else {
            activity.findViewById<AppBarLayout>(R.id.app_bar)?.setBackgroundResource(AppR.drawable.so)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        if (activity.isFinishing) return

        if (sizeLevel >= 214748364L) {
            activity.findViewById<AppBarLayout>(R.id.app_bar)?.setBackgroundResource(AppR.drawable.sl)
        } else {
            activity.findViewById<AppBarLayout>(R.id.app_bar)?.setBackgroundResource(AppR.drawable.so)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
