/*
 * Posts the cleaner push notification as "Clean", following the charge-end steps with
 * CleanerScreenActivity. First it checks permission, logs the show, runs AppCleanManager.cleanJunk
 * and calls AppUtils.throttleHomeNotify. These calls sit outside the try, so exceptions from them
 * are not caught here. Inside the try it prepares the channel, builds click and dismiss
 * PendingIntents with id 1101, binds the layouts, stamps clean_cd_time_2 and posts.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.util.PreferenceStore
import app.core.main.notify.clean.AppCleanManager
import app.scan.gate.AppUtils
import app.core.main.notify.gate.CheckLogger
import i.s.a.notification.PushNotificationActivity
import app.notify.popup.CleanerScreenActivity
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R

class NotifyCleanerActivityCompanionShowClosure(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        if (!PermissionsHelper.isNotificationEnabled(context)) {
            CheckLogger.onPermissionMissing()
            return
        }
        CheckLogger.onShow("Clean")
        // Runs before the try block and before anything is posted.
        // NotifyCleanerActivityInitViewClosure makes the same cleanJunk call.
        AppCleanManager.getInstance().cleanJunk()
        // The direct-launch fallback calls this as well, so both the notification path and the
        // launch path go through it.
        AppUtils.throttleHomeNotify()
        try {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            PushNotificationActivity.setupChannelAndCancel(
                context,
                "global_channel",
                "global_channel",
                1101,
                manager
            )
            val activityIntent = Intent(context, CleanerScreenActivity::class.java)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val clickPendingIntent = PendingIntent.getActivity(
                context,
                1101,
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val cancelIntent = Intent(context, NotificationCleanReceiver::class.java)
            cancelIntent.putExtra("notifyId", 1101)
            val cancelPendingIntent = PendingIntent.getBroadcast(
                context,
                1101,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val collapsedView = RemoteViews(context.packageName, R.layout.jz)
            // Same version split as the clean-over popup: ju from API 31 on and jt below, under
            // collapsed layout jz.
            val expandedView = if (Build.VERSION.SDK_INT >= 31) {
                RemoteViews(context.packageName, R.layout.ju)
            } else {
                RemoteViews(context.packageName, R.layout.jt)
            }
            CleanerScreenActivity.bindNotification(context, collapsedView, expandedView, 1101)
            val prefs = PreferenceStore.getInstance()
            // Stored in seconds rather than milliseconds, e.g. 12,345,678 ms becomes 12,345. It is
            // written before the post, so the stamp remains even if posting fails.
            prefs.putLong("clean_cd_time_2", System.currentTimeMillis() / 1000)
            val str = context.getString(R.string.a46)
            // Receives the views only after bindNotification has filled them, and "Clean" matches
            // the name logged by CheckLogger.onShow above.
            PushNotificationActivity.showPushNotification(
                context,
                str,
                1101,
                "Clean",
                cancelPendingIntent,
                clickPendingIntent,
                collapsedView,
                expandedView,
                manager
            )
        } catch (th: Throwable) {
            // Failures inside the try are printed and swallowed, and the seconds stamp stays if it
            // was already written.
            th.printStackTrace()
        }
    }
}
