/*
 * No-argument callback that shows the activity's result interstitial, then logs the
 * successful-delete event.
 */
package com.ralvanix.assist.ui.imageclean

import app.scan.gate.AppUtils

class ImageListActivityInitProgressDialogOnDeleteSuccessClosure1x1(private val activity: ImageListActivity) : () -> Unit {
    override fun invoke() {
        ImageListActivity.showResultInterstitial(activity)
        AppUtils.logEvent2("PictureCleanup_Gallery_SuccessedDelete_Show")
    }
}
