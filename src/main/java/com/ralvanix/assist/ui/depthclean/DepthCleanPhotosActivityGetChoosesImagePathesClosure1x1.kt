/*
 * Collects each item's path into delList, skipping null or empty paths, when used as a forEach
 * callback.
 */
package com.ralvanix.assist.ui.depthclean

import android.text.TextUtils

class DepthCleanPhotosActivityGetChoosesImagePathesClosure1x1(private val delList: ArrayList<String>) : (DepthCleanPhotosActivity.Item) -> Unit {
    override fun invoke(item: DepthCleanPhotosActivity.Item) {
        if (!TextUtils.isEmpty(item.path)) {
            val safePath = item.path ?: ""
            delList.add(safePath)
        }
    }
}
