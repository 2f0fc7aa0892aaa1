/*
 * Permission-open click handler as a singleton function; invoking it does nothing.
 */
package com.ralvanix.assist.battery.ui.dialog

/**
 * 权限开启点击事件
 */
object ModeDialogPermissionOpenClosure : () -> Unit {
    override fun invoke() {
    }
}
