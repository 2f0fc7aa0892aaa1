/*
 * Repeats the CPU show closure's closing steps: sets the notified flag, sends the "notification"
 * page event and refreshes AppCleanManager.
 */
package com.ralvanix.assist.notification.ui.newui

import app.cache.garbage.AppSettings
import app.core.main.notify.clean.AppCleanManager
import app.scan.gate.AppUtils

object NotifyCpuActivityInitViewClosure : () -> Unit {
    override fun invoke() {
        AppSettings.setNotified(true)
        AppUtils.sendPageEvent("notification")
        AppCleanManager.getInstance().refresh()
    }
}
