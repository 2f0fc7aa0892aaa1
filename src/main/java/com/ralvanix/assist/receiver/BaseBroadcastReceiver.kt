package com.ralvanix.assist.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.activity.AppRuntime
import app.scan.gate.AppUtils

/**
 * A receiver that runs on its own alarms: scheduleAlarm sets the one alarm of an action (a later one
 * replaces it) that brings the action back to this receiver; sendAlarm logs an alarm that went off.
 */
abstract class BaseBroadcastReceiver : BroadcastReceiver() {

    fun scheduleAlarm(context: Context?, triggerAtMillis: Long, action: String) {
        val ctx = context ?: AppRuntime.getInstance().application ?: return
        val intent = Intent(ctx, javaClass).setAction(action)
        val pendingIntent = PendingIntent.getBroadcast(
            ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
    }

    fun sendAlarm(context: Context?, action: String) {
        AppUtils.logKeyValues("Alarm", "action", action)
    }
}
