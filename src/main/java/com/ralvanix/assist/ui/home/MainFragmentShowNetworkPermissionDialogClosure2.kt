/*
 * Skip callback for the permission dialog that logs the skip, drops the dialog reference, clears
 * poll state and resumes polling.
 */
package com.ralvanix.assist.ui.home

import app.scan.gate.AppUtils

class MainFragmentShowNetworkPermissionDialogClosure2(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        AppUtils.logEvent2("NetManager_Permission_Skip")
        fragment.dialog = null
        fragment.clearPollState()
        fragment.resumePolling()
    }
}
