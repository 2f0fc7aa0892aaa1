/*
 * Handles delete-progress callbacks. Deleted paths go to refreshDeleteImages, and on finish showAd
 * runs once the activity is resumed. Size and cancel events are ignored.
 */
package com.ralvanix.assist.ui.depthclean

import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog

class DepthCleanPhotosActivityInitDeleteDialogsClosure3(private val activity: DepthCleanPhotosActivity) : ImageCleanDeleteProgressDialog.StatusCallback {
    override fun onPathsDeleted(pathes: ArrayList<String>) {
        activity.refreshDeleteImages(pathes)
    }

    override fun onSizeDeleted(size: Long) {
    }

    override fun onFinished() {
        val target = activity
        target.runWhenResumed {
            target.showAd()
        }
    }

    override fun onCancelled() {
    }
}
