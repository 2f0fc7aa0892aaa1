/*
 * Posts the charge-end push notification with custom collapsed and expanded layouts, or stops
 * early when notifications are disabled. On invoke it checks permission, logs the show as
 * "Charge_end" and stamps KEY_LAST_CHARGE_END. It then prepares the channel and builds a click
 * PendingIntent to ChargeEndScreenActivity and a dismiss broadcast to NotificationCleanReceiver.
 * ChargeEndScreenActivity fills the RemoteViews, and PushNotificationActivity.showPushNotification
 * receives all the pieces. The id 1101 is used for the channel call, both request codes, the
 * notifyId extra and the post itself.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.util.PreferenceStore
import app.core.main.notify.gate.CheckLogger
import i.s.a.notification.PushNotificationActivity
import app.notify.popup.ChargeEndScreenActivity
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R

class NotifyChargeEndActivityCompanionShowClosure(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        // Without notification permission nothing is posted and no timestamp is written; only the
        // missing-permission event is logged.
        if (!PermissionsHelper.isNotificationEnabled(context)) {
            CheckLogger.onPermissionMissing()
            return
        }
        CheckLogger.onShow("Charge_end")
        // This is written before the try block, so the millisecond timestamp stays even when
        // building or posting below throws.
        PreferenceStore.getInstance().putLong("KEY_LAST_CHARGE_END", System.currentTimeMillis())
        try {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Runs before any view is built, with the same id 1101 and manager that
            // showPushNotification receives later.
            PushNotificationActivity.setupChannelAndCancel(
                context,
                "global_channel",
                "global_channel",
                1101,
                manager
            )
            val activityIntent = Intent(context, ChargeEndScreenActivity::class.java)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With request code 1101 and FLAG_UPDATE_CURRENT, a repeat post reuses and refreshes
            // the matching PendingIntent. FLAG_IMMUTABLE sets the mutability that Android 12 and
            // later require.
            val clickPendingIntent = PendingIntent.getActivity(
                context,
                1101,
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The dismiss broadcast carries notifyId 1101 for NotificationCleanReceiver and sets
            // no action, unlike the clean-over version.
            val cancelIntent = Intent(context, NotificationCleanReceiver::class.java)
            cancelIntent.putExtra("notifyId", 1101)
            val cancelPendingIntent = PendingIntent.getBroadcast(
                context,
                1101,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val collapsedView = RemoteViews(context.packageName, R.layout.jw)
            // From API 31 the expanded layout is jy and below it is jx; the collapsed layout jw is
            // the same on every version.
            val expandedView = if (Build.VERSION.SDK_INT >= 31) {
                RemoteViews(context.packageName, R.layout.jy)
            } else {
                RemoteViews(context.packageName, R.layout.jx)
            }

            // Fills both RemoteViews, so it must run before they are handed to
            // showPushNotification.
            ChargeEndScreenActivity.bindNotification(context, collapsedView, expandedView, 1101)

            // The title formats chargeEnd minus chargeTime, both static values on
            // ChargeEndScreenActivity, into R.string.ahw. For example, values 5000 apart pass 5000
            // to formatDuration.
            val titleStr = context.getString(
                R.string.ahw,
                ChargeEndScreenActivity.formatDuration(
                    ChargeEndScreenActivity.chargeEnd -
                            ChargeEndScreenActivity.chargeTime
                )
            )

            PushNotificationActivity.showPushNotification(
                context,
                titleStr,
                1101,
                "Charge_end",
                cancelPendingIntent,
                clickPendingIntent,
                collapsedView,
                expandedView,
                manager
            )
        } catch (th: Throwable) {
            // Any failure from the system service, the layouts or the post is printed and
            // swallowed, so the caller never sees it. The timestamp written above still stands.
            th.printStackTrace()
        }
    }
}
