/*
 * Fades titleLayout's background color when the list's first item crosses scrollThreshold.
 * lastScrollTop remembers which side of the threshold the last animation ran for. As a result,
 * each crossing starts one 300 ms animation rather than one per scroll event.
 */
package com.ralvanix.assist.ui.accelerate

import android.animation.ValueAnimator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ScrollAnimationListener(private val activity: ProcessActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Does nothing when no threshold is set or position 0 is not the first visible item, so
        // the color changes only while the first item is on screen.
        if (activity.scrollThreshold <= 0 || activity.linearLayoutManager?.findFirstVisibleItemPosition() != 0) {
            return
        }
        val findViewByPosition = activity.linearLayoutManager?.findViewByPosition(0)
        // Moving back inside the threshold from at or beyond it animates from the full color to
        // its masked form. The next branch runs the reverse when the top moves beyond the
        // threshold. A top exactly at the threshold matches neither branch.
        if (findViewByPosition != null && Math.abs(findViewByPosition.top) < activity.scrollThreshold && activity.lastScrollTop >= activity.scrollThreshold) {
            activity.lastScrollTop = Math.abs(findViewByPosition.top)
            ValueAnimator.ofArgb(
                ContextCompat.getColor(activity, com.ralvanix.news.weather.heart.eraser.R.color.gr),
                ContextCompat.getColor(activity, com.ralvanix.news.weather.heart.eraser.R.color.gr) and 16777215
            ).apply {
                addUpdateListener(animateBackgroundIn(activity, this))
                duration = 300L
                start()
            }
        } else if (findViewByPosition != null && Math.abs(findViewByPosition.top) > activity.scrollThreshold && activity.lastScrollTop <= activity.scrollThreshold) {
            activity.lastScrollTop = Math.abs(findViewByPosition.top)
            ValueAnimator.ofArgb(
                ContextCompat.getColor(activity, com.ralvanix.news.weather.heart.eraser.R.color.gr) and 16777215,
                ContextCompat.getColor(activity, com.ralvanix.news.weather.heart.eraser.R.color.gr)
            ).apply {
                addUpdateListener(animateBackgroundOut(activity, this))
                duration = 300L
                start()
            }
        }
    }

    companion object {
        /**
         * Both listeners ignore their own parameter and read the current value of the captured
         * animator.
         */
        private fun animateBackgroundIn(activity: ProcessActivity, valueAnimator: ValueAnimator) = ValueAnimator.AnimatorUpdateListener { valueAnimator2 ->
            activity.titleLayout?.setBackgroundColor(valueAnimator.animatedValue as Int)
        }

        private fun animateBackgroundOut(activity: ProcessActivity, valueAnimator: ValueAnimator) = ValueAnimator.AnimatorUpdateListener { valueAnimator2 ->
            activity.titleLayout?.setBackgroundColor(valueAnimator.animatedValue as Int)
        }
    }
}
