/*
 * For each item whose path is still a key in map, removes that File from scanResult.files and
 * drops the key so repeated paths are skipped.
 */
package com.ralvanix.assist.ui.depthclean

import java.io.File

class DepthCleanPhotosActivityRefreshDeleteImagesClosure2x1(
    private val map: HashMap<String, String>,
    private val activity: DepthCleanPhotosActivity,
) : (DepthCleanPhotosActivity.Item) -> Unit {

    override fun invoke(item: DepthCleanPhotosActivity.Item) {

        val path = item.path ?: ""

        if (map.containsKey(path)) {

            activity.scanResult?.files?.remove(File(path))

            map.remove(path)
        }
    }
}
