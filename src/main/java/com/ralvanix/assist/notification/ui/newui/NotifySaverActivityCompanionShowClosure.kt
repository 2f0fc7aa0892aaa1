/*
 * Posts the "Saver" notification, but only when notifications are enabled. It first logs the show,
 * starts a clean scan and stamps "battery_cd_time". It then prepares the channel and builds tap
 * and dismiss intents plus two RemoteViews, all keyed by id 1101, and hands them to
 * PushNotificationActivity to display. Any failure while posting is printed and swallowed.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R

import app.core.main.notify.clean.AppCleanManager
import app.notify.popup.NotifySaverActivity
import app.core.main.notify.gate.CheckLogger
import app.util.PreferenceStore
import i.s.a.notification.PushNotificationActivity
import ad.text.AdTextUtils

class NotifySaverActivityCompanionShowClosure(
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // When notifications are disabled, nothing else runs: no scan, no timestamp and no
        // notification.
        val canPush = PermissionsHelper.isNotificationEnabled(context)
        if (!canPush) {
            CheckLogger.onPermissionMissing()
            return
        }

        CheckLogger.onShow("Saver")
        // The scan and timestamp come before the try, so they stand even if posting the
        // notification fails.
        AppCleanManager.getInstance().startScan()
        AdTextUtils.putTimeDiff(1000L, PreferenceStore.getInstance(), "battery_cd_time")

        val launcher = NotifySaverActivity
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "global_channel"
            val channelName = "global_channel"
            // One id keys the channel setup's cancel, both PendingIntent request codes and the
            // posted notification, so each show replaces the previous one.
            val notifId = 1101
            PushNotificationActivity.setupChannelAndCancel(context, channelId, channelName, notifId, notificationManager)

            val targetActivity = Intent(context, NotifySaverActivity::class.java)
            // NEW_TASK is required because the context need not be an Activity.
            targetActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
            val pendingContent = PendingIntent.getActivity(context, notifId, targetActivity, 201326592)
            val deleteIntent = Intent(context, NotificationCleanReceiver::class.java)
            // The receiver gets the id back so it can act on this notification when the user
            // dismisses it.
            deleteIntent.putExtra("notifyId", notifId)
            val onDismiss = PendingIntent.getBroadcast(context, notifId, deleteIntent, 201326592)

            val remote = RemoteViews(context.packageName, R.layout.k5)
            // Android 12 and later get the ju layout for the custom view, and older versions get
            // jt.
            val custom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RemoteViews(context.packageName, R.layout.ju)
            } else {
                RemoteViews(context.packageName, R.layout.jt)
            }

            // The views are filled here, before showPushNotification uses them.
            launcher.buildNotification(context, remote, custom, notifId)
            val title = context.getString(R.string.a44)
            PushNotificationActivity.showPushNotification(context, title, notifId, "Saver", onDismiss, pendingContent, remote, custom, notificationManager)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
