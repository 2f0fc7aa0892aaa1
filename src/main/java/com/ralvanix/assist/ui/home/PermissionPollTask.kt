/*
 * Main-thread Runnable that rechecks the location service, the location permission and usage
 * access, mirrors them into the fragment's dialog rows, and reposts itself every 1000 ms while the
 * dialog is visible. Once all three are on, it stops. After 300 ms, restartMainActivity dismisses
 * the dialog, flags the fragment and launches MainActivity with mode 47. It also stops when the
 * fragment loses its context, presenter or activity, or when the dialog is absent or hidden.
 */
package com.ralvanix.assist.ui.home

import android.content.Intent
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.news.weather.heart.eraser.R
import app.activity.AppRuntime
import app.scan.gate.AppUtils
import app.cache.garbage.NetworkPermissionUtils

/**
 * 权限轮询任务，定期检查权限状态并刷新 UI。
 *
 * 权限全部开启后通过 restartMainActivity 重新启动 MainActivity；
 * 权限状态变化时通过 refreshAdapter 刷新弹窗列表。
 */
class PermissionPollTask(private val fragment: MainFragment) : Runnable {

    override fun run() {
        val activity = fragment.getActivity()
        // Losing any of these ends the loop: the task is removed and not reposted.
        if (fragment.getContext() == null || fragment.ballPresenter == null || activity == null || activity.isFinishing) {
            AppRuntime.mainHandler.removeCallbacks(this)
            return
        }

        // 检查三个权限状态
        var hasGps = false
        // A check that throws counts as off, so polling continues.
        try {
            hasGps = PermissionsHelper.isLocationEnabled(fragment.getContext())
        } catch (e: Exception) {
        }

        val hasLocation = fragment.hasLocationPermission()

        var hasUsageAccess = false
        try {
            val appContext = AppRuntime.getInstance().application
            hasUsageAccess = !NetworkPermissionUtils.isUsageAccessMissing(appContext ?: AppRuntime.getInstance().application)
        } catch (e: Exception) {
        }

        // 更新弹窗状态，返回权限变化状态
        val dialog = fragment.dialog
        // With no dialog, all three results are null and never equal true. No events are logged,
        // and unless everything is granted, the branch below stops polling.
        val traffic = dialog?.setItemChecked(R.string.aah, hasGps)
        val location = dialog?.setItemChecked(R.string.aai, hasLocation)
        val stats = dialog?.setItemChecked(R.string.aay, hasUsageAccess)

        // 记录权限状态变化
        if (traffic == true) {
            AppUtils.logBehaviorEvent("PositionService_Opened", "NetManager")
        }
        if (location == true) {
            AppUtils.logBehaviorEvent("PositionPermisiion_Opened", "NetManager")
        }
        if (stats == true) {
            AppUtils.logBehaviorEvent("AppUsePermission_Opened", "NetManager")
        }

        // Example: GPS on and location granted but usage access missing keeps polling each second.
        // Once usage access is granted, the next pass takes this branch.
        if (hasGps && hasLocation && hasUsageAccess) {
            // 全部开启，延迟后重启 MainActivity
            AppRuntime.mainHandler.removeCallbacks(this)
            AppUtils.logEvent2("NetManager_Permission_Opened")
            // The host is rechecked inside restartMainActivity because it may be gone after the
            // 300 ms delay.
            AppRuntime.postDelayed({
                restartMainActivity(this, fragment)
            }, 300L)
        } else {
            // 等待用户完成授权
            if (dialog != null && dialog.isVisible) {
                // 权限状态有变化时刷新列表 UI，同时每秒重新检查
                if (traffic == true || location == true || stats == true) {
                    AppRuntime.post { refreshAdapter(fragment) }
                }
                // The recheck is reposted on every visible pass, even when nothing changed.
                AppRuntime.mainHandler.postDelayed(this, 1000L)
            } else {
                // 弹窗不可见，停止轮询
                AppRuntime.mainHandler.removeCallbacks(this)
            }
        }
    }

    companion object {

        fun restartMainActivity(pollTask: PermissionPollTask, fragment: MainFragment) {
            // Removes any pass still queued before the restart proceeds.
            AppRuntime.mainHandler.removeCallbacks(pollTask)

            val activity = fragment.getActivity()
            if (fragment.getContext() == null || fragment.ballPresenter == null || activity == null || activity.isFinishing) {
                return
            }

            fragment.dialog?.dismissAllowingStateLoss()
            fragment.dialog = null
            // Both flags are set before the launch, so they stay set even if startActivity throws
            // and the error is only printed.
            fragment.restartPending = true
            fragment.launchMode = 47

            try {
                val intent = Intent(fragment.getContext(), MainActivity::class.java)
                intent.setFlags(268435456) // FLAG_ACTIVITY_NEW_TASK
                // The extra carries the same value just written to launchMode.
                intent.putExtra("intent_param_mode", 47)
                fragment.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 刷新 MultiChoiceDialog 列表 UI，反映权限开启/关闭状态。
         */
        fun refreshAdapter(fragment: MainFragment) {
            val activity = fragment.getActivity()
            // This runs from a later post, so the activity is checked again before touching the
            // adapter.
            if (activity == null || activity.isFinishing) return
            fragment.dialog?.adapter?.notifyDataSetChanged()
        }
    }
}
