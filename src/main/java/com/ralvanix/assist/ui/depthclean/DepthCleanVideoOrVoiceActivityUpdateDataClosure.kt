/*
 * Reloads media groups on the IO dispatcher, then calls showDelCompleteToast with the given size
 * and count and pushes the groups to the adapter.
 */
package com.ralvanix.assist.ui.depthclean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DepthCleanVideoOrVoiceActivityUpdateDataClosure(
    private val activity: DepthCleanVideoOrVoiceActivity,
    private val delTotalSize: Long,
    private val delCount: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Any failure while loading is swallowed, so the toast and adapter update still run
            // with whatever groups holds.
            withContext(Dispatchers.IO) {
                activity.loadMediaGroups(activity.mediaList)
            }
        } catch (t: Throwable) {
        }
        activity.showDelCompleteToast(delTotalSize, delCount)
        activity.adapter?.groups = activity.groups
        try {
            activity.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
        activity.updateFuncButton(0)
    }
}
