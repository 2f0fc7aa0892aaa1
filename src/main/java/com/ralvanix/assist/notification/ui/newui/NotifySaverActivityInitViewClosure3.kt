/*
 * A View callback that opens NotifySplashActivity with the extra "type" set to 5, then dismisses
 * the held NotifySaverActivity with its animation.
 */
package com.ralvanix.assist.notification.ui.newui

import android.content.Intent
import android.view.View

import com.ralvanix.assist.notification.ui.NotifySplashActivity

import app.notify.popup.NotifySaverActivity

class NotifySaverActivityInitViewClosure3(
    private val activity: NotifySaverActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // No NEW_TASK flag is added because the start comes from the activity itself.
        val json = Intent(activity, NotifySplashActivity::class.java)
        json.putExtra("type", 5)
        activity.startActivity(json)
        activity.dismissWithAnimation()
    }
}
