/*
 * Performs the flow closure's pre-build steps: it refreshes AppCleanManager and stores the current
 * time in seconds under "last_flow_push_time".
 */
package com.ralvanix.assist.notification.ui.newui

import app.core.main.notify.clean.AppCleanManager
import app.util.PreferenceStore

object NotifyFlowActivityInitViewClosure : () -> Unit {
    override fun invoke() {
        AppCleanManager.getInstance().refresh()
        PreferenceStore.getInstance().putLong("last_flow_push_time", System.currentTimeMillis() / 1000L)

    }
}
