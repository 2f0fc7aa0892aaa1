package com.ralvanix.assist.notification.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The notification service's battery threshold: the home ball offers the battery saver when the
 * last battery level read is under lowBatteryLevel percent.
 */
class TimeTickerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmField
        var lowBatteryLevel = 20
    }
}
