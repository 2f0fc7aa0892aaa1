/*
 * Coroutine body that waits, logs the popup event, then starts the Play in-app update flow using
 * the manager, info and update type it was constructed with.
 */
package com.ralvanix.assist.ui.home

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.scan.gate.AppUtils

class MainActivityChekUpdateInAppClosure1x3x1(
    private val activity: MainActivity,
    private val updateManager: AppUpdateManager,
    private val updateInfo: AppUpdateInfo,
    private val updateType: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay is cancellable, so cancelling the calling job during these 3000 ms stops it before
        // the log and the flow.
        delay(3000L)
        // Style is fixed at 0, while Type comes from the activity's updateStyle.
        AppUtils.logBehaviorEvent("UpdatePopup_Show", "Style=0;Type=${activity.updateStyle}")
        // The result comes back to the activity under activity.REQUEST_CODE_UPDATE. Asset pack deletion is
        // allowed so the update can go ahead.
        updateManager
            .startUpdateFlowForResult(
                updateInfo,
                activity,
                AppUpdateOptions.newBuilder(updateType).setAllowAssetPackDeletion(true).build(),
                activity.REQUEST_CODE_UPDATE
            )
    }
}
