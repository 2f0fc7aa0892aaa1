package com.ralvanix.assist.ui.cpu

import android.widget.TextView
import com.ralvanix.assist.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread step after the scan loop: the counter now equals totalCount, so this shows 100.
 */
class ProgressPercentRefresh(
    private val activity: TempActivity,
    private val counter: AtomicReference<Int?>,
    private val totalCount: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val percent = if (totalCount > 0) (counter.get() ?: 0) * 100 / totalCount else 100
        activity.findViewById<TextView>(R.id.tv_num)?.text = percent.toString()
    }
}
