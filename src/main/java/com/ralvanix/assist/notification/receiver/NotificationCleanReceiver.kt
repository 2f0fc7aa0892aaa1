package com.ralvanix.assist.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torteren.tool.APNS

/** A posted notification was swiped away (its delete intent): it no longer counts as showing. */
class NotificationCleanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notifyId = intent.getIntExtra("notifyId", -1)
        if (notifyId > 0) {
            APNS.cancelNotification(notifyId)
        }
    }
}
