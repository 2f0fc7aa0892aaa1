/*
 * Confirm-button click handler as a singleton function; invoking it does nothing.
 */
package com.ralvanix.assist.battery.ui.dialog

/**
 * 确认按钮点击事件
 */
object ModeDialogConfirmClickClosure : () -> Unit {
    override fun invoke() {
    }
}
