/*
 * Wraps a DepthCleanActivity as a no-argument function. Invoking it calls resetState and, when
 * background pop-ups are allowed, posts permissionRunnable on the main handler after 1000 ms.
 */
package com.ralvanix.assist.ui.depthclean

import app.activity.AppRuntime
import app.cache.garbage.NetworkPermissionUtils

class DepthCleanActivityResetAndShowPermissionDialogClosure(private val activity: DepthCleanActivity) : () -> Unit {
    override fun invoke() {
        DepthCleanActivity.resetState(activity)
        if (NetworkPermissionUtils.isBackgroundPopAllowed(activity)) {
            try {
                AppRuntime.mainHandler.postDelayed(activity.permissionRunnable, 1000L)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
