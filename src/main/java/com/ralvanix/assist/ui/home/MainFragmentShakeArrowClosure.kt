/*
 * Coroutine body that waits 500 ms and then starts an endlessly repeating vertical bob on the
 * fragment's bottom arrow image; if that view is not found, nothing starts.
 */
package com.ralvanix.assist.ui.home

import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView
import app.util.AppUtils
import com.ralvanix.assist.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 摇晃提示箭头动画
 * 延迟 500ms 后上下摇晃底部箭头 ImageView
 */
class MainFragmentShakeArrowClosure(
    private val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        // Converting 6 dp to pixels keeps the travel distance the same across screen densities.
        val offset = AppUtils.dpToPx(6f)
        val anim = TranslateAnimation(
            0f, 0f, 0f, offset
        ).apply {
            // One sine cycle per 1900 ms pass moves the arrow down by the offset, back past zero,
            // up by the same amount, and home again.
            interpolator = CycleInterpolator(1f)
            repeatCount = Animation.INFINITE
            duration = 1900L
        }
        (fragment.findCachedView(R.id.iv_btn_bom_arrow) as AppCompatImageView?)
            ?.startAnimation(anim)
    }
}
