/*
 * Closes the activity's Wi-Fi dialog, opens notification settings, then shows a permission step
 * dialog 100 ms later unless the activity state is already ready. The step dialog is kept in the
 * activity's permissionStepDialog field. Its request callback asks for only one missing item per
 * tap.
 */
package com.ralvanix.assist.wifi.ui.network.wifi

import android.Manifest
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.wifi.ui.dialog.WifiPermissionStepDialog
import app.activity.AppRuntime

class WifiSafeguard2ActivityShowWifiDialogClosure(private val activity: WifiSafeguard2Activity) : () -> Unit {

    companion object {
        fun showPermissionStepDialog(activity: WifiSafeguard2Activity) {
            // 如果当前状态为已准备就绪，则直接返回，不进行任何操作
            val isReady = WifiSafeguard2Activity.isStateReady(activity)
            if (isReady) {
                return
            }
            activity.permissionStepDialog = WifiPermissionStepDialog()
            // The dialog is stored even when the activity is finishing; only showing it is
            // skipped.
            if (!activity.isFinishing) {
                activity.permissionStepDialog?.show(activity.supportFragmentManager, "")
            }
            activity.permissionStepDialog?.onRequestPermission = {
                val hasStateAccessPermission = PermissionsHelper.isNotificationEnabled(activity)
                val hasLocationPermission = WifiSafeguard2Activity.isLocationPermitted(activity)
                if (!hasStateAccessPermission) {
                    // Notification access goes first. Location is requested only once
                    // notifications are enabled, and a tap does nothing when both are granted.
                    PermissionsHelper.openNotificationSettings(activity)
                } else if (!hasLocationPermission) {
                    PermissionsHelper.requestPermissions(
                        activity,
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                }
            }
        }
    }

    override fun invoke() {
        activity.openWifiDialog?.dismissAllowingStateLoss()
        PermissionsHelper.openNotificationSettings(activity)
        // The ready check runs after the 100 ms delay, not at invocation.
        AppRuntime.postDelayed({
            showPermissionStepDialog(activity)
        }, 100L)
    }
}
