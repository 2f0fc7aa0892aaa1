package com.ralvanix.assist.notification.ui.newui

import android.view.View

import app.notify.popup.SaverNoticeActivity

/**
 * Click handler that only closes the activity.
 */
class NotifySaverActivityInitViewClosure2(
    private val activity: SaverNoticeActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.close()
    }
}
