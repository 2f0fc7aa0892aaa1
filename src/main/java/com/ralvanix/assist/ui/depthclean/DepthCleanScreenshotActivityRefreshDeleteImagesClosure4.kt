/*
 * Regroups the screenshot info on the IO dispatcher, then, back on the calling context, pushes
 * photoGroups to the adapter and resets the delete button and title bar.
 */
package com.ralvanix.assist.ui.depthclean

import app.scan.gate.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DepthCleanScreenshotActivityRefreshDeleteImagesClosure4(
    private val activity: DepthCleanScreenshotActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            activity.buildGroups(activity.screenshotInfo)
        }
        // withContext suspends until grouping ends, so photoGroups is read only afterwards.
        activity.photoAdapter?.groups = activity.photoGroups
        activity.photoAdapter?.notifyDataSetChanged()
        activity.updateDeleteButton(0, activity.trashSize)
        activity.animator = AppUtils.animateTitleBar(activity, false, activity.trashSize)
    }
}
