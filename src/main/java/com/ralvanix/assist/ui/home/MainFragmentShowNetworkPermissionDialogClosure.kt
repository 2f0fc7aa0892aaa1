/*
 * Row-click callback for the permission dialog, taking a selected count and the clicked row's
 * string id. The R.string.aai row requests both location permissions unless they are already held.
 * The R.string.aah row opens location settings unless the service is on. In either granted case
 * the row is ticked and dialog.onClick(null) is called. An id of -1 closes the dialog, clears
 * fragment.dialog and resumes polling.
 */
package com.ralvanix.assist.ui.home

import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.news.weather.heart.eraser.R
import app.scan.gate.AppUtils
import app.dialog.MultiChoiceDialog
import app.home.listener.getTrackName

/**
 * 权限弹窗 item 点击回调。
 * GPS 行 -> 跳转定位服务设置，定位行 -> 申请定位权限，-1 -> 关闭弹窗并继续。
 */
class MainFragmentShowNetworkPermissionDialogClosure(
    private val fragment: MainFragment,
    private val dialog: MultiChoiceDialog
) : (Int, Int) -> Unit {

    override fun invoke(selectedCount: Int, clickedId: Int) {
        // The continue event fires on every click, but only when trackId maps to a track name.
        val trackName = getTrackName(fragment.trackId)
        if (trackName != null) {
            AppUtils.logBehaviorEvent("AppUsePermission_Continue_Click", trackName)
        }
        when (clickedId) {
            R.string.aai -> {
                // 定位权限行点击
                AppUtils.logEvent2("NetManager_Permission_Click")
                // With no ballPresenter, hasPerm stays false. The request below is then skipped as
                // well, because it also needs the presenter.
                var hasPerm = false
                val holder = fragment.ballPresenter
                if (holder != null && PermissionsHelper.hasPermissions(holder.appContext, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                    hasPerm = true
                }
                if (!hasPerm) {
                    AppUtils.logBehaviorEvent("PositionPermisiion_Continue_Click", "NetManager")
                    // The request needs a presenter that is not detached. Its activity comes
                    // through ref, and either step of that chain can yield null.
                    if (holder != null && !holder.isDetached()) {
                        val appPresenter = holder.ref?.get()?.getActivity()
                        PermissionsHelper.requestPermissions(appPresenter, fragment, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    }
                } else {
                    // 已授权，标记行为后刷新弹窗
                    dialog.setItemChecked(R.string.aai, true)
                    // Setting the tick before notifyDataSetChanged makes the redrawn list show it.
                    dialog.adapter.notifyDataSetChanged()
                    dialog.onClick(null)
                }
            }
            R.string.aah -> {
                // GPS 权限行点击
                AppUtils.logEvent2("NetManager_Permission_Click")
                if (!PermissionsHelper.isLocationEnabled(fragment.getContext())) {
                    AppUtils.logBehaviorEvent("PositionService_Continue_Click", "NetManager")
                    PermissionsHelper.openLocationServiceSettings(fragment.getContext())
                } else {
                    dialog.setItemChecked(R.string.aah, true)
                    dialog.adapter.notifyDataSetChanged()
                    dialog.onClick(null)
                }
            }
            -1 -> {
                // 权限全部处理完成
                AppUtils.logEvent2("NetManager_Permission_Opened")
                // Allowing state loss lets the dismiss go through even after the fragment's state
                // was saved.
                dialog.dismissAllowingStateLoss()
                fragment.dialog = null
                fragment.resumePolling()
            }
        }
    }
}
