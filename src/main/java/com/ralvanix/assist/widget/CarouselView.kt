/*
 * Shows a sequence of pictures in one image view inside this LinearLayout, moving each one in and
 * out with a 600 ms linear animation of vertical offset and alpha. Each animation registers a
 * SwitchAnimationListener, which calls switchPicture again when the animation ends, so the steps
 * chain without a timer. Views found by id are cached in a map, and errors during inflation and
 * animation are swallowed.
 */
package com.ralvanix.assist.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.ralvanix.news.weather.heart.eraser.R

class CarouselView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    // 缓存所有widget
    private val views = mutableMapOf<Int, View?>()

    /**
     * Pictures are chosen by index; while this is empty, animateSwitch returns before animating,
     * so no chain starts.
     */
    private var pictures = arrayListOf<Drawable>()
    private var animator: ObjectAnimator? = null

    init {
        try {
            inflate(context, R.layout.gd, this)
        } catch (t: Throwable) {
        }
    }

    /**
     * Only non-null lookups are cached, so an id that is not found is searched again on every
     * call.
     */
    private fun findCachedView(id: Int): View? = views[id] ?: findViewById<View?>(id)?.apply {
        views[id] = this
    }

    companion object {
        /**
         * This is the entry point the listener uses for the next step, because animateSwitch is
         * private.
         */
        fun switchPicture(view: CarouselView, position: Int, reverse: Boolean) =
            view.animateSwitch(position, reverse)
    }

    private fun animateSwitch(position: Int, reverse: Boolean) {
        try {
            if (pictures.isEmpty()) {
                return
            }
            val position1 = if (position < pictures.size) position else pictures.size
            (findCachedView(R.id.iv_switch_pic) as AppCompatImageView?)?.setImageDrawable(pictures[position1])
            // A reverse run brings the picture in (offset 50 to 0, alpha 0 to 1), and a forward
            // run sends it out upward (offset 0 to -50, alpha 1 to 0).
            val keyframeTranslateY = PropertyValuesHolder.ofFloat(
                "translationY",
                if (reverse) 50.0f else 0f,
                if (reverse) 0f else -50.0f
            )
            val keyframeAlpha = PropertyValuesHolder.ofFloat(
                "alpha",
                if (reverse) 0f else 1.0f,
                if (reverse) 1.0f else 0f
            )
            val view = findCachedView(R.id.iv_switch_pic) as AppCompatImageView?
            animator = view?.let {
                ObjectAnimator.ofPropertyValuesHolder(
                    it,
                    keyframeTranslateY,
                    keyframeAlpha
                )
            }

            // For example, after a reverse run of index 2, the listener starts a forward run of 2
            // and then a reverse run of 3.
            animator?.addListener(SwitchAnimationListener(reverse, this, position1))
            animator?.interpolator = LinearInterpolator()
            animator?.duration = 600L
            animator?.start()
        } catch (t: Throwable) {
        }
    }
}
