/*
 * Posts a threat alert notification under ID 1103 once notification permission is confirmed.
 * invoke checks the permission and logs the show. It then calls setupNotificationReboot, which
 * registers the channel, builds a tap intent that opens NotifyVirusActivity with the threat data
 * and a dismiss broadcast, fills the RemoteViews, and picks a title from propertyId.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.core.main.notify.gate.CheckLogger
import i.s.a.notification.PushNotificationActivity
import app.core.main.notify.ui.popup.NotifyVirusActivity
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.data.ThreatInfo
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R

/**
 * 发送病毒/应用检测通知。
 */
class NotifyVirusActivityCompanionShowClosure2(
    private val context: Context,
    private val propertyId: String,
    private val threatInfo: ThreatInfo
) : () -> Unit {

    override fun invoke() {
        // When notifications are disabled, only the missing permission is logged and nothing is
        // built.
        if (!PermissionsHelper.isNotificationEnabled(context)) {
            CheckLogger.onPermissionMissing()
            return
        }
        CheckLogger.onShow(propertyId)
        // 应用与病毒两种情况使用同一个通知 ID
        if (threatInfo.isApplication) {
            setupNotificationReboot(1103, propertyId, threatInfo)
        } else {
            setupNotificationReboot(1103, propertyId, threatInfo)
        }
    }

    private fun setupNotificationReboot(
        notifyId: Int,
        propertyId: String,
        threatInfo: ThreatInfo?
    ) {
        // Any Throwable from building or posting is caught below, so invoke never propagates an
        // error.
        try {
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            PushNotificationActivity.setupChannelAndCancel(
                context, "global_channel",
                "global_channel", notifyId, notificationManager
            )
            val intent = Intent(context, NotifyVirusActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The property ID and threat info travel as extras, so the opened activity shows the
            // same threat as the notification.
            intent.putExtra("propertyId", propertyId)
            intent.putExtra("threatInfo", threatInfo)
            // The request code equals the notification ID; with FLAG_UPDATE_CURRENT a later alert
            // replaces the extras of the earlier pending intent.
            val fullPendingIntent = PendingIntent.getActivity(
                context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val deleteIntent = Intent(context, NotificationCleanReceiver::class.java)
            deleteIntent.putExtra("notifyId", notifyId)
            // Unlike the usage report, this delete intent sets no action, so it carries only the
            // notifyId extra.
            val deletePI = PendingIntent.getBroadcast(
                context, notifyId, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationView = RemoteViews(context.packageName, R.layout.k_)
            // API 31 and later use layout kb for the expanded view, older releases ka; the
            // collapsed view is always k_.
            val expandView = if (Build.VERSION.SDK_INT >= 31) {
                RemoteViews(context.packageName, R.layout.kb)
            } else {
                RemoteViews(context.packageName, R.layout.ka)
            }
            NotifyVirusActivity.attachRemoteViews(context, notificationView, expandView, notifyId, propertyId, threatInfo)
            // Only the exact string "Install_VirusApp" selects title a41; every other property ID
            // gets a3y.
            val pushTitle = if (propertyId == "Install_VirusApp") {
                context.getString(R.string.a41)
            } else {
                context.getString(R.string.a3y)
            }
            PushNotificationActivity.showPushNotification(
                context, pushTitle, notifyId,
                propertyId, deletePI, fullPendingIntent, notificationView,
                expandView, notificationManager
            )
        } catch (t: Throwable) {
            // Failures are only printed; no notification appears and the caller is not told.
            t.printStackTrace()
        }
    }
}
