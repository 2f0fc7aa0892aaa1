/*
 * Confirm-click callback for the delete tip dialog: logs the click, asks the activity for its
 * delete progress, then shows that dialog.
 */
package com.ralvanix.assist.ui.imageclean

import app.scan.gate.AppUtils

class ImageListActivityInitDeleteTipDialogClosure2(private val activity: ImageListActivity) : () -> Unit {
    override fun invoke() {
        AppUtils.logEvent2("PictureCleanup_Gallery_Dialog_Confirm_Click")
        activity.showDeleteProgress()
        // Skipped while finishing so no fragment dialog is attached to a closing activity; a null
        // dialog is also skipped.
        if (!activity.isFinishing) {
            activity.deleteProgressDialog?.show(activity.supportFragmentManager, "")
        }
    }
}
