package com.ralvanix.assist.ui.home

import app.shared.core.analytics.event.AppUtils

class MainFragmentShowNetworkPermissionDialogClosure2(private val fragment: MainFragment) : () -> Unit {
    /**
     * The skip path clears the dialog and poll state, then resumes polling.
     */
    override fun invoke() {
        AppUtils.logEvent("NetManager_Permission_Skip")
        fragment.dialog = null
        fragment.clearPollState()
        fragment.resumePolling()
    }
}
