package com.ralvanix.assist.baseui.utils

import android.animation.Animator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralvanix.assist.base.utils.RomUtils

/**
 * Ties an animator to a lifecycle: paused on ON_PAUSE, resumed on ON_RESUME, cancelled on
 * ON_DESTROY, after which the observer is removed.
 */
class AnimationUtilAddObserverClosure5(private val animator: Animator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> RomUtils.pauseAnimator(animator)
            Lifecycle.Event.ON_RESUME -> RomUtils.resumeAnimator(animator)
            Lifecycle.Event.ON_DESTROY -> {
                RomUtils.cancelAnimator(animator)
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }
}
