/*
 * Starts an app clean scan and stamps "battery_cd_time" with 1000L, the same two steps the Saver
 * show closure runs before posting.
 */
package com.ralvanix.assist.notification.ui.newui

import app.core.main.notify.clean.AppCleanManager
import app.notify.popup.NotifySaverActivity
import app.util.PreferenceStore
import ad.text.AdTextUtils

class NotifySaverActivityInitViewClosure(
    private val activity: NotifySaverActivity
) : Function0<Unit> {
    override fun invoke() {
        AppCleanManager.getInstance().startScan()
        AdTextUtils.putTimeDiff(1000L, PreferenceStore.getInstance(), "battery_cd_time")
    }
}
