/*
 * Shows the activity's deleteProgressDialog with an empty tag, unless the activity is already
 * finishing.
 */
package com.ralvanix.assist.ui.depthclean

class DepthCleanPhotosActivityInitDeleteDialogsClosure2(private val activity: DepthCleanPhotosActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) {
            activity.deleteProgressDialog?.show(activity.getSupportFragmentManager(), "")
        }
    }
}
