/*
 * Click handler that logs the install-push click, then asks the Play update manager to install an
 * update that has already been downloaded.
 */
package com.ralvanix.assist.ui.home

import com.google.android.play.core.appupdate.AppUpdateManager
import app.scan.gate.AppUtils

/**
 * 更新安装推送点击处理.
 */
class MainActivityChekUpdateInAppClosure1x4x2(
    private val activity: MainActivity,
    private val updateManager: AppUpdateManager
) : () -> Unit {
    override fun invoke() {
        // 记录点击日志
        AppUtils.logEvent2("UpdateInstallPush_Click")
        // 完成更新安装
        updateManager.completeUpdate()
    }
}
