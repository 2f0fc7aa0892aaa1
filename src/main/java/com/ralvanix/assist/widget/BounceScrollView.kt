package com.ralvanix.assist.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * A ScrollView whose content follows the finger (at half speed) when pulled past its top or
 * bottom edge and springs back on release. On release after a pull past the top edge,
 * scrollCallback gets true when the pull went farther than PULL_THRESHOLD_DP, else false.
 */
class BounceScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    var scrollCallback: ((Boolean) -> Unit)? = null

    private var lastY = 0f
    private var pulling = false
    private val threshold = PULL_THRESHOLD_DP * resources.displayMetrics.density

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val content = if (childCount > 0) getChildAt(0) else null
        if (content != null) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = ev.y
                    pulling = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = ev.y - lastY
                    lastY = ev.y
                    val atTop = !canScrollVertically(-1)
                    val atBottom = !canScrollVertically(1)
                    val offset = content.translationY
                    if ((atTop && (dy > 0 || offset > 0)) || (atBottom && (dy < 0 || offset < 0))) {
                        pulling = true
                        content.translationY = offset + dy / 2
                        return true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (pulling) {
                        pulling = false
                        val offset = content.translationY
                        content.animate().translationY(0f).setDuration(SPRING_BACK_MS).start()
                        if (offset > 0) {
                            scrollCallback?.invoke(offset > threshold)
                        }
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    companion object {
        const val PULL_THRESHOLD_DP = 80
        const val SPRING_BACK_MS = 300L
    }
}
