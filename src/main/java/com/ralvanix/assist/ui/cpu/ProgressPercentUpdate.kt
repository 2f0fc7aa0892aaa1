package com.ralvanix.assist.ui.cpu

import android.widget.TextView
import com.ralvanix.assist.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread step of the scan: shows how many of the totalCount packages are done, in percent
 * (100 when there are none).
 */
open class ProgressPercentUpdate(
    private val activity: TempActivity,
    private val counter: AtomicReference<Int?>,
    private val totalCount: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val percent = if (totalCount > 0) (counter.get() ?: 0) * 100 / totalCount else 100
        activity.findViewById<TextView>(R.id.tv_num)?.text = percent.toString()
    }
}
