/*
 * Stateless singleton that does nothing when invoked, for places needing a no-argument callback.
 */
package com.ralvanix.assist.ui.home

/**
 * 重置权限弹窗时使用的空操作回调。
 */
object MainFragmentResetAndShowPermissionDialogClosure3 : () -> Unit {
    override fun invoke() {}
}
