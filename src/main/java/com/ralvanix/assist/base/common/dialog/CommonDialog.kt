package com.ralvanix.assist.base.common.dialog

import android.view.View
import android.widget.TextView
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import com.ralvanix.assist.base.R

/**
 * A message with a confirm and a cancel button (layout dialog_common: tv_content, btn_confirm,
 * btn_cancel). Callers set the text and the click lambdas before show; either button closes the
 * dialog first and then runs its lambda. A resource id of 0 keeps the layout's own text.
 */
open class CommonDialog : BaseDialog() {

    /** Listener for callers that handle a confirm outside this dialog. */
    fun interface ConfirmListener {
        fun onConfirm(view: View)
    }

    /** Listener for the close (X) action of dialogs built on this one. */
    fun interface OnCloseClickListener {
        fun onClose(view: View)
    }

    /** Listener for the cancel action of dialogs built on this one. */
    fun interface OnCancelClickListener {
        fun onCancel(view: View)
    }

    /** The message; it wins over messageResId when not null. */
    var message: CharSequence? = null
    var messageResId: Int = 0
    var confirmResId: Int = 0
    var cancelResId: Int = 0

    var onConfirmClick: ((View) -> Unit)? = null
    var onCancelClick: ((View) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_common

    override fun onBindView(view: View) {
        val content = view.findViewById<TextView>(R.id.tv_content)
        if (message != null) {
            content?.text = message
        } else if (messageResId != 0) {
            content?.setText(messageResId)
        }
        val confirm = view.findViewById<TextView>(R.id.btn_confirm)
        if (confirmResId != 0) {
            confirm?.setText(confirmResId)
        }
        val cancel = view.findViewById<TextView>(R.id.btn_cancel)
        if (cancelResId != 0) {
            cancel?.setText(cancelResId)
        }
        confirm?.setOnClickListener { onButtonClick(it, onConfirmClick) }
        cancel?.setOnClickListener { onButtonClick(it, onCancelClick) }
    }

    private fun onButtonClick(button: View, action: ((View) -> Unit)?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        dismissAllowingStateLoss()
        action?.invoke(button)
    }
}
