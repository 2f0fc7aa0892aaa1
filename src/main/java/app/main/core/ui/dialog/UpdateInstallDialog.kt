package app.main.core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ralvanix.news.weather.heart.eraser.R

/**
 * Tells the user that a downloaded Play update is ready and asks to install it. listener runs on
 * "install"; a forced update (isForce) cannot be dismissed.
 */
class UpdateInstallDialog : DialogFragment() {
    var isForce = false
    var listener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = !isForce
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(R.string.update_install_message)
            .setPositiveButton(R.string.update_install) { _, _ ->
                listener?.invoke()
                dismissAllowingStateLoss()
            }
        if (!isForce) {
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> dismissAllowingStateLoss() }
        }
        return builder.create()
    }
}
