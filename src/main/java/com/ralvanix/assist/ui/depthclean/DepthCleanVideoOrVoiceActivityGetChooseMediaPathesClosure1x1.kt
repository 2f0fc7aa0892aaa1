/*
 * Appends each visited item's media path to the shared delete list, skipping items whose media or
 * path is null or empty.
 */
package com.ralvanix.assist.ui.depthclean

import android.text.TextUtils

class DepthCleanVideoOrVoiceActivityGetChooseMediaPathesClosure1x1(
    private val delList: ArrayList<String>
) : (DepthCleanPhotosActivity.Item) -> Unit {
    override fun invoke(it: DepthCleanPhotosActivity.Item) {
        if (!TextUtils.isEmpty(it.media?.path)) {
            delList.add(it.media?.path ?: "")
        }
    }
}
