package app.lib.core.ui.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.ralvanix.assist.base.R
import com.ralvanix.assist.base.common.dialog.CommonDialog

/**
 * Asks whether to leave a running scan (the common dialog's layout: title, message, confirm and
 * cancel). Confirm and cancel close the dialog and run their listener; closing it without a
 * button (back key or a tap outside) runs the close listener.
 */
class ScanExitDialog : CommonDialog() {

    private var titleText: CharSequence? = null
    private var confirmText: CharSequence? = null
    private var onCloseClickListener: OnCloseClickListener? = null

    fun setTitleText(text: CharSequence?) {
        titleText = text
    }

    fun setContentText(text: CharSequence?) {
        message = text
    }

    fun setConfirmText(text: CharSequence?) {
        confirmText = text
    }

    fun setOnConfirmClickListener(listener: (View) -> Unit) {
        onConfirmClick = listener
    }

    fun setOnCancelClickListener(listener: OnCancelClickListener) {
        onCancelClick = { listener.onCancel(it) }
    }

    fun setOnCloseClickListener(listener: OnCloseClickListener) {
        onCloseClickListener = listener
    }

    override fun onBindView(view: View) {
        super.onBindView(view)
        titleText?.let { view.findViewById<TextView>(R.id.tv_title)?.text = it }
        confirmText?.let { view.findViewById<TextView>(R.id.btn_confirm)?.text = it }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val root = view ?: return
        onCloseClickListener?.onClose(root)
    }
}
