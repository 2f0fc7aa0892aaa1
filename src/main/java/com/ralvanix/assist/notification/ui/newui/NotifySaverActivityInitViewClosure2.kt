/*
 * A View callback that ignores the View it gets and closes the held NotifySaverActivity with its
 * dismiss animation.
 */
package com.ralvanix.assist.notification.ui.newui

import android.view.View

import app.notify.popup.NotifySaverActivity

class NotifySaverActivityInitViewClosure2(
    private val activity: NotifySaverActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.dismissWithAnimation()
    }
}
