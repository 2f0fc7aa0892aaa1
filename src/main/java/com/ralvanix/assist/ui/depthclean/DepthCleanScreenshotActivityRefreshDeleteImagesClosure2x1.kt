/*
 * Removes one item's path from the shared map, and its File from the screenshot info's list, but
 * only when the map already holds that path.
 */
package com.ralvanix.assist.ui.depthclean

import java.io.File

class DepthCleanScreenshotActivityRefreshDeleteImagesClosure2x1(
    private val map: HashMap<String, String>,
    private val activity: DepthCleanScreenshotActivity
) : (DepthCleanPhotosActivity.Item) -> Unit {
    override fun invoke(it: DepthCleanPhotosActivity.Item) {
        val p = it.path ?: ""
        if (map.containsKey(p)) {
            activity.screenshotInfo?.files?.remove(File(p))
            map.remove(p)
        }
    }
}
