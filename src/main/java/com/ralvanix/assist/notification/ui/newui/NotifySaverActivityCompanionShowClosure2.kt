package com.ralvanix.assist.notification.ui.newui

import android.content.Context
import android.content.Intent

import app.notify.popup.NotifySaverActivity

/**
 * Opens NotifySaverActivity directly, without permission checks or a notification; a failed start
 * is silently ignored.
 */
class NotifySaverActivityCompanionShowClosure2(
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val launcher = NotifySaverActivity
        try {
            val json = Intent(context, NotifySaverActivity::class.java)
            json.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(json)
        } catch (e: Exception) {
        }
    }
}
