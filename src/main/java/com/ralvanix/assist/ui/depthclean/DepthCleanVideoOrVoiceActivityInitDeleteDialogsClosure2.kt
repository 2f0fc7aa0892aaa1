/*
 * Sets the activity's deleting flag, then shows its progress dialog only if the activity is not
 * finishing.
 */
package com.ralvanix.assist.ui.depthclean

class DepthCleanVideoOrVoiceActivityInitDeleteDialogsClosure2(
    private val activity: DepthCleanVideoOrVoiceActivity
) : () -> Unit {
    override fun invoke() {
        activity.deleting = true
        if (!activity.isFinishing) {
            activity.progressDialog?.show(activity.supportFragmentManager, "")
        }
    }
}
