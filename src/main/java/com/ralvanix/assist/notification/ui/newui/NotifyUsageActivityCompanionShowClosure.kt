/*
 * Decides, through PushCheckGate, between posting today's usage report notification and opening
 * NotifyUsageActivity directly, both under ID 1101 and the label "DailyReport". invoke hands the
 * gate a flag derived from the stored last active date plus two callbacks, and the gate chooses
 * which one runs. The notification callback checks notification permission, records the shown day,
 * then calls setupNotificationClick. That method registers the channel, builds the tap and dismiss
 * pending intents and the RemoteViews, then posts the notification.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import android.widget.RemoteViews
import app.core.main.notify.gate.CheckLogger
import app.scan.gate.PushCheckGate
import i.s.a.notification.PushNotificationActivity
import app.core.main.notify.ui.popup.NotifyUsageActivity
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R
import java.util.Calendar

/**
 * 通过 [PushCheckGate.runCheck] 检查并发送今天的使用报告通知。
 */
class NotifyUsageActivityCompanionShowClosure(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The second argument is 1 when "last_active_date" is not today and 0 when it is; if the
        // key was never written, the default 0L is the epoch, so the flag is 1.
        PushCheckGate.runCheck(
            1101,
            if (!DateUtils.isToday(PreferenceStore.getInstance().getLong("last_active_date", 0L))) 1 else 0,
            {
                // Without notification permission nothing is posted and no shown date is stored;
                // only the missing permission is logged.
                if (!PermissionsHelper.isNotificationEnabled(context)) {
                    CheckLogger.onPermissionMissing()
                } else {
                    CheckLogger.onShow("DailyReport")
                    // Only the day of month (1–31) is stored, written before the notification is
                    // built, so it is recorded even if posting later throws.
                    PreferenceStore.getInstance()
                        .putInt("FUNCTION_USE_REPORT_TODAY_SHOWED_DATE", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                    setupNotificationClick("DailyReport")
                }
            },
            {
                // The fallback opens the report screen directly; FLAG_ACTIVITY_NEW_TASK is needed
                // because context may not be an activity, and launch failures are dropped
                // silently.
                try {
                    val intent = Intent(context, NotifyUsageActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // 启动失败时忽略
                }
            },
            "DailyReport"
        )
    }

    private fun setupNotificationClick(propertyId: String) {
        try {
            // 1101 is the notification ID and also the request code of both pending intents below.
            val notifyId = 1101
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            // The channel is prepared and any existing 1101 notification is cancelled before the
            // new one is posted.
            PushNotificationActivity.setupChannelAndCancel(
                context, "global_channel",
                "global_channel", notifyId, notificationManager
            )
            val fullIntent = Intent(context, NotifyUsageActivity::class.java)
            fullIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_UPDATE_CURRENT makes repeated posts reuse and refresh the same pending intent
            // for request code 1101, and FLAG_IMMUTABLE keeps receivers from altering it.
            val fullPendingIntent = PendingIntent.getActivity(
                context, notifyId, fullIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val deleteIntent = Intent(context, NotificationCleanReceiver::class.java)
            deleteIntent.putExtra("notifyId", notifyId)
            // Setting the action to propertyId lets NotificationCleanReceiver tell which
            // notification was dismissed and keeps this intent distinct from others that share
            // request code 1101.
            deleteIntent.action = propertyId
            val deletePI = PendingIntent.getBroadcast(
                context, notifyId, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationView = RemoteViews(context.packageName, R.layout.k7)
            // On API 31 and later the expanded view uses layout k9, on older releases k8; the
            // collapsed view is always k7.
            val expandView = if (Build.VERSION.SDK_INT >= 31) {
                RemoteViews(context.packageName, R.layout.k9)
            } else {
                RemoteViews(context.packageName, R.layout.k8)
            }
            // NotifyUsageActivity fills both views before they are handed to showPushNotification.
            NotifyUsageActivity.attachRemoteViews(context, notificationView, expandView, notifyId)
            val pushTitle = context.getString(
                R.string.aiq,
                RomUtils.formatDay(System.currentTimeMillis())
            )
            PushNotificationActivity.showPushNotification(
                context, pushTitle, notifyId,
                propertyId, deletePI, fullPendingIntent, notificationView,
                expandView, notificationManager
            )
        } catch (t: Throwable) {
            // Any failure while building or posting only prints the stack trace, so the
            // notification is silently skipped.
            t.printStackTrace()
        }
    }
}
