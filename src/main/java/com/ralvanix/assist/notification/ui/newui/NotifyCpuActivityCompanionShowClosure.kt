/*
 * Posts the CPU notification as notification id 1101, but only when notifications are enabled. It
 * uses a small layout and a big layout, and carries two PendingIntents: a full-screen intent that
 * opens CpuNotifyActivity and a close broadcast to NotificationCleanReceiver. Any failure while
 * building or posting is printed and swallowed. After that, the three closing bookkeeping calls
 * still run. They are skipped only on the permission early return.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.cache.garbage.AppSettings
import app.core.main.notify.clean.AppCleanManager
import app.scan.gate.AppUtils
import app.core.main.notify.gate.CheckLogger
import i.s.a.notification.PushNotificationActivity
import app.notify.popup.CpuNotifyActivity
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R

class NotifyCpuActivityCompanionShowClosure(private val context: Context) : () -> Unit {
    override fun invoke() {
        // When notifications are off, the method returns right away, so neither the cooldown time
        // nor the notified flag below is written.
        if (!PermissionsHelper.isNotificationEnabled(context)) {
            CheckLogger.onPermissionMissing()
            return
        }
        CheckLogger.onShow("Cpu")
        try {
            val manager = context.getSystemService("notification") as NotificationManager
            // The same "global_channel" string is passed as both the channel id and the channel
            // name, together with id 1101.
            PushNotificationActivity.setupChannelAndCancel(context, "global_channel", "global_channel", 1101, manager)
            val intent = Intent(context, CpuNotifyActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 1101 plus FLAG_UPDATE_CURRENT means a later call for the same activity
            // reuses the existing PendingIntent and replaces its extras. FLAG_IMMUTABLE supplies
            // the mutability flag Android requires from API 31.
            val fullScreenIntent = PendingIntent.getActivity(
                context, 1101, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val closeIntent = Intent(context, NotificationCleanReceiver::class.java)
            closeIntent.putExtra("notifyId", 1101)
            // NotificationCleanReceiver gets the notification id in the "notifyId" extra. The
            // receiver intent differs only by extras from the Flow one and from the Install one
            // when that uses id 1101. Because of that, those callers share this broadcast
            // PendingIntent, and the latest extras win.
            val closePendingIntent = PendingIntent.getBroadcast(
                context, 1101, closeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val views = RemoteViews(context.packageName, R.layout.k1)
            // From API 31 the big view uses layout ju; older releases use jt.
            val bigViews = if (Build.VERSION.SDK_INT >= 31) {
                RemoteViews(context.packageName, R.layout.ju)
            } else {
                RemoteViews(context.packageName, R.layout.jt)
            }
            CpuNotifyActivity.applyRemoteViews(context, views, bigViews, 1101)
            // Stored in seconds, not milliseconds, e.g. 1_700_000_000_000 ms becomes
            // 1_700_000_000. The write sits inside the try after applyRemoteViews, so it is
            // skipped if building throws before this point.
            PreferenceStore.getInstance().putLong("cpu_cd_time", System.currentTimeMillis() / 1000L)
            val title = context.getString(R.string.a49)
            PushNotificationActivity.showPushNotification(
                context, title, 1101, "Cpu",
                closePendingIntent, fullScreenIntent, views, bigViews, manager
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // These run after the try whether posting succeeded or threw. They match
        // NotifyCpuActivityInitViewClosure.
        AppSettings.setNotified(true)
        AppUtils.sendPageEvent("notification")
        AppCleanManager.getInstance().refresh()
    }

}
