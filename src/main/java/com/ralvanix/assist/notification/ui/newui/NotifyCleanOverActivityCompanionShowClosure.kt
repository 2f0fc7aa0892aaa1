/*
 * Wraps the clean-finished popup in PushCheckGate.checkAndNotify, passing id 1101, two alternative
 * actions and the propertyId for this event. The notification action follows the charge-end steps
 * with CleanOverScreenActivity: permission check, show log, channel setup, click and dismiss
 * PendingIntents, layout binding and posting. propertyId goes into the click intent,
 * bindNotification, the log and the post. The direct action starts CleanOverScreenActivity with
 * the same propertyId extra. Which of the two runs is left to checkAndNotify.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.scan.gate.PushCheckGate
import app.core.main.notify.gate.CheckLogger
import i.s.a.notification.PushNotificationActivity
import app.notify.popup.CleanOverScreenActivity
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R

class NotifyCleanOverActivityCompanionShowClosure(
    private val propertyId: String,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // First action posts the notification, second opens the screen directly
        PushCheckGate.checkAndNotify(
            1101,
            {
                // return@checkAndNotify leaves only this lambda. Without permission nothing is
                // posted and only the missing-permission event is logged.
                if (!PermissionsHelper.isNotificationEnabled(context)) {
                    CheckLogger.onPermissionMissing()
                    return@checkAndNotify
                }
                CheckLogger.onShow(propertyId)
                try {
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    PushNotificationActivity.setupChannelAndCancel(context, "global_channel", "global_channel",1101, notificationManager)
                    val activityIntent = Intent(context, CleanOverScreenActivity::class.java)
                    // The opened screen gets the same propertyId.
                    // NotifyCleanOverActivityInitViewClosure2 branches on a propertyId value and
                    // sends "DeepScaned" to DepthCleanActivity.
                    activityIntent.putExtra("propertyId", propertyId)
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val clickPendingIntent = PendingIntent.getActivity(
                        context,
                        1101,
                        activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val cancelIntent = Intent(context, NotificationCleanReceiver::class.java)
                    cancelIntent.putExtra("notifyId", 1101)
                    // The other popups' dismiss intents set no action. PendingIntent matching
                    // compares actions but not extras, so this broadcast stays distinct from
                    // theirs, even though all use request code 1101 and the same receiver.
                    cancelIntent.setAction("cleanOver")
                    val cancelPendingIntent = PendingIntent.getBroadcast(
                        context,
                        1101,
                        cancelIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // The collapsed layout k2 is specific to this popup, while the expanded pair
                    // ju/jt is the same one the cleaner notification uses.
                    val collapsedView = RemoteViews(context.packageName, R.layout.k2)

                    val expandedView = if (Build.VERSION.SDK_INT >= 31) {
                        RemoteViews(context.packageName, R.layout.ju)
                    } else {
                        RemoteViews(context.packageName, R.layout.jt)
                    }

                    // Must fill the views before showPushNotification receives them. Unlike the
                    // other bindNotification calls, this one also takes propertyId.
                    CleanOverScreenActivity.bindNotification(context, collapsedView, expandedView,1101, propertyId
                    )
                    val str = context.getString(R.string.a3v)
                    // propertyId is the fourth argument here, where the other popups pass the
                    // fixed strings "Charge_end" and "Clean".
                    PushNotificationActivity.showPushNotification(context, str, 1101, propertyId, cancelPendingIntent, clickPendingIntent, collapsedView, expandedView, notificationManager)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            },
            {
                // The direct launch adds NEW_TASK because context need not be an Activity, and it
                // discards any exception from startActivity.
                try {
                    val intent = Intent(context, CleanOverScreenActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("propertyId", propertyId)
                    }
                    context.startActivity(intent)
                } catch (_: Exception) {}
            },
            propertyId
        )
    }
}
