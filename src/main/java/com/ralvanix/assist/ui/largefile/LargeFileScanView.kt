package com.ralvanix.assist.ui.largefile

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout

/** The Large Files scan animation; it shows for at least 3 seconds before the list. */
class LargeFileScanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface ScanListener {
        fun onScanOver()
    }

    private val shownAt = SystemClock.elapsedRealtime()

    /** Hides the scan once it has shown 3 seconds, then tells listener. */
    fun end(listener: ScanListener) {
        val wait = 3000L - (SystemClock.elapsedRealtime() - shownAt)
        postDelayed({
            visibility = GONE
            listener.onScanOver()
        }, wait.coerceAtLeast(0L))
    }
}
