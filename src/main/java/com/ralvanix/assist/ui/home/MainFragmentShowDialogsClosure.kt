/*
 * Coroutine body that runs a network check with a 30000 ms argument and, when it reports no
 * network, switches to the main thread to show a non-forced network error dialog. The dialog is
 * reused from the fragment when present and stored back afterwards, so repeated calls share one
 * instance.
 */
package com.ralvanix.assist.ui.home

import app.scan.gate.AppUtils
import app.dialog.NetworkErrorDialog
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.util.scanNetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查网络结果，网络不可用时在主线程显示 NetworkErrorDialog
 */
class MainFragmentShowDialogsClosure(
    private val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 异步检查网络超时结果
        val hasNet = scanNetworkResult(30000L)
        if (!hasNet) {
            // 因为网络校验是异步执行，所以需要在主线程执行 ui 相关执行
            withContext(Dispatchers.Main) {
                // A new dialog is created only when the fragment holds none yet.
                val dialog = fragment.networkErrorDialog ?: NetworkErrorDialog()
                dialog.forced = false
                val act = fragment.activity
                // Showing is skipped when the activity is gone or finishing, but the dialog is
                // still saved on the fragment below.
                if (act != null && !act.isFinishing) {
                    val fragmentManager = fragment.activity?.supportFragmentManager
                    if (fragmentManager != null) {
                        // The event is logged only when the dialog is actually shown.
                        AppUtils.logBehaviorEvent("In_App_Pop_Show", "Wi-Fi_Network_Error_Fix")
                        // The dialog is tagged with PermissionsHelper's class name, not
                        // NetworkErrorDialog's.
                        dialog.show(fragmentManager, PermissionsHelper::class.java.name)
                    }
                }
                fragment.networkErrorDialog = dialog
            }
        }
    }
}
