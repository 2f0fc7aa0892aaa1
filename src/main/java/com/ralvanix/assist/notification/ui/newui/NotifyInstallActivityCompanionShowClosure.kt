/*
 * Posts the install notification, using one of two ids chosen by propertyId. It works only when
 * notifications are enabled, with the same full-screen and close-broadcast pair as the CPU and
 * Flow closures. propertyId selects the id, the title and the tag, and travels to
 * NotifyInstallActivity together with the optional packageInfo. Unlike the CPU closure, no
 * notified flag, page event or refresh follows, and errors are printed and swallowed.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.widget.RemoteViews
import app.core.main.notify.gate.CheckLogger
import i.s.a.notification.PushNotificationActivity
import app.notify.popup.NotifyInstallActivity
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R

/**
 * packageInfo may be null. In that case the extra is left out and buildNotification receives null.
 */
class NotifyInstallActivityCompanionShowClosure(private val context: Context, private val propertyId: String, private val packageInfo: PackageInfo?) : () -> Unit {
    override fun invoke() {
        if (!PermissionsHelper.isNotificationEnabled(context)) {
            CheckLogger.onPermissionMissing()
            return
        }
        CheckLogger.onShow(propertyId)
        try {
            // Only the exact string "Install" maps to 1101, which is shared with the CPU and Flow
            // notifications. Any other id, e.g. "Install_Sensitive", maps to 1103.
            val notifyId = if (propertyId == "Install") 1101 else 1103
            val manager = context.getSystemService("notification") as NotificationManager
            PushNotificationActivity.setupChannelAndCancel(context, "global_channel", "global_channel", notifyId, manager)
            val intent = Intent(context, NotifyInstallActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The activity receives propertyId so it can tell the two install variants apart.
            intent.putExtra("propertyId", propertyId)
            if (packageInfo != null) {
                intent.putExtra("packageInfo", packageInfo)
            }
            // Using notifyId as the request code keeps the 1101 and 1103 variants in separate
            // PendingIntents. FLAG_UPDATE_CURRENT still replaces the extras within each one.
            val fullScreenIntent = PendingIntent.getActivity(
                context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val closeIntent = Intent(context, NotificationCleanReceiver::class.java)
            closeIntent.putExtra("notifyId", notifyId)
            val closePendingIntent = PendingIntent.getBroadcast(
                context, notifyId, closeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val views = RemoteViews(context.packageName, R.layout.k_)
            // The small view uses k_. The big view uses kb from API 31 and ka below.
            val bigViews = if (Build.VERSION.SDK_INT >= 31) {
                RemoteViews(context.packageName, R.layout.kb)
            } else {
                RemoteViews(context.packageName, R.layout.ka)
            }
            NotifyInstallActivity.buildNotification(context, views, bigViews, notifyId, propertyId, packageInfo)
            // The title follows the same split: "Install" uses a40, and every other propertyId
            // uses a4t.
            val title = if (propertyId == "Install") {
                context.getString(R.string.a40)
            } else {
                context.getString(R.string.a4t)
            }
            // propertyId is passed as the tag, so the two variants post under different tags as
            // well as different ids.
            PushNotificationActivity.showPushNotification(
                context, title, notifyId, propertyId,
                closePendingIntent, fullScreenIntent, views, bigViews, manager
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
