/*
 * Adds the threat count, read on the IO dispatcher, to a shared total that may already hold a
 * value, then writes that total into the R.id.v_item1 view, showing the label only when the total
 * is positive.
 */
package com.ralvanix.assist.ui.home

import app.cache.garbage.NetworkPermissionUtils
import app.home.listener.MoreFragment
import com.ralvanix.assist.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoreFragmentScanIgnoreCountClosure(
    private val size: AtomicReference<Int?>,
    private val fragment: MoreFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            size.set((size.get() ?: 0) + NetworkPermissionUtils.threatCount)
        }
        fragment.context
        size.set((size.get() ?: 0) + 0)
        withContext(Dispatchers.IO) {
            fragment.context
            size.set((size.get() ?: 0) + 0)
        }
        // A null total counts as zero, and a total of zero hides the label.
        val view = fragment.findViewCached(R.id.v_item1) as MoreItemView?
        view?.setSize((size.get() ?: 0) > 0, (size.get() ?: 0).toString())
    }
}
