/*
 * Dialog callback that closes the given activity on confirm; cancel does nothing and the codes are
 * ignored.
 */
package app.special.clean.ui

import com.ralvanix.assist.baseui.dialog.CommonDialog
import com.ralvanix.assist.ui.special.clean.AppSpecialCleanNewActivity

class CleanDialogCallback(private val activity: AppSpecialCleanNewActivity) : CommonDialog.Callback {
    override fun onConfirm(cancelCode: Int?) {
        activity.finish()
    }

    override fun onCancel(code: Int?) {
    }
}
