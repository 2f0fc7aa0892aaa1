package com.ralvanix.assist.widget

import android.animation.Animator

// After fading a picture in, fades it out again; after fading out, moves on to the next picture
class SwitchAnimationListener(val reverse: Boolean, val carousel: CarouselView, val index: Int) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * A fade-in is followed by a fade-out of the same index. A fade-out is followed by a fade-in
     * of index + 1.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (reverse) {
            CarouselView.switchPicture(carousel, index, false)
        } else {
            CarouselView.switchPicture(carousel, index + 1, true)
        }
    }

    /**
     * Cancelling an Animator still calls onAnimationEnd, so a cancelled step continues the chain.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
