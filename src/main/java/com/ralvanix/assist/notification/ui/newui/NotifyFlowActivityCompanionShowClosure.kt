/*
 * Offers two ways to show the data-flow alert, and hands both to PushCheckGate.checkAndNotify with
 * id 1101 and the current propertyId. One lambda posts a notification built from isMonth and
 * flowSize; the other starts FlowNotifyActivity directly with the same two extras. Which one runs
 * is decided by checkAndNotify. The propertyId is read from the shared AtomicReference each time
 * it is needed, so the value used is whatever it holds at that moment.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.core.main.notify.clean.AppCleanManager
import app.core.main.notify.gate.CheckLogger
import app.scan.gate.PushCheckGate
import i.s.a.notification.PushNotificationActivity
import app.notify.popup.FlowNotifyActivity
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.news.weather.heart.eraser.R
import java.util.concurrent.atomic.AtomicReference

class NotifyFlowActivityCompanionShowClosure(private val propertyId: AtomicReference<String?>, private val context: Context, private val isMonth: Boolean, private val flowSize: Long) : () -> Unit {
    override fun invoke() {
        // All arguments are evaluated before the call, so if propertyId holds null, the trailing
        // propertyId.get()!! throws a NullPointerException and checkAndNotify is never reached.
        PushCheckGate.checkAndNotify(
            1101,
            {
                // Without notification permission, this lambda logs the missing permission and
                // builds nothing.
                if (!PermissionsHelper.isNotificationEnabled(context)) {
                    CheckLogger.onPermissionMissing()
                    propertyId.get()
                } else {
                    CheckLogger.onShow(propertyId.get())
                    // The refresh and the "last_flow_push_time" write, in seconds, sit before the
                    // try. They therefore happen even when building the notification fails, unlike
                    // the CPU closure's cooldown write.
                    AppCleanManager.getInstance().refresh()
                    PreferenceStore.getInstance().putLong("last_flow_push_time", System.currentTimeMillis() / 1000L)
                    try {
                        val manager = context.getSystemService("notification") as NotificationManager
                        PushNotificationActivity.setupChannelAndCancel(context, "global_channel", "global_channel", 1101, manager)
                        val intent = Intent(context, FlowNotifyActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // isMonth and flowSize travel in the full-screen intent so
                        // FlowNotifyActivity sees the same values the notification views get at
                        // applyRemoteViews.
                        intent.putExtra("isMonth", isMonth)
                        intent.putExtra("flowSize", flowSize)
                        // Every call targets FlowNotifyActivity with request code 1101, so
                        // FLAG_UPDATE_CURRENT keeps a single PendingIntent. Its extras are
                        // overwritten by the newest isMonth and flowSize.
                        val fullScreenIntent = PendingIntent.getActivity(
                            context, 1101, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        val closeIntent = Intent(context, NotificationCleanReceiver::class.java)
                        closeIntent.putExtra("notifyId", 1101)
                        val closePendingIntent = PendingIntent.getBroadcast(
                            context, 1101, closeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        val views = RemoteViews(context.packageName, R.layout.k3)
                        // The small view uses k3. The big view uses kb from API 31 and ka below,
                        // the same big layouts as the install notification.
                        val bigViews = if (Build.VERSION.SDK_INT >= 31) {
                            RemoteViews(context.packageName, R.layout.kb)
                        } else {
                            RemoteViews(context.packageName, R.layout.ka)
                        }
                        FlowNotifyActivity.applyRemoteViews(context, views, bigViews, 1101, isMonth, flowSize)
                        // The title comes from string a4i, and the notification is posted under
                        // tag "Flow".
                        val title = context.getString(R.string.a4i)
                        PushNotificationActivity.showPushNotification(
                            context, title, 1101, "Flow",
                            closePendingIntent, fullScreenIntent, views, bigViews, manager
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            },
            {
                // Fallback path: opens the popup directly with the same extras, and any Exception
                // is dropped.
                try {
                    val intent = Intent(context, FlowNotifyActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("isMonth", isMonth)
                    intent.putExtra("flowSize", flowSize)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Failing to open the popup is ignored
                }
            },
            propertyId.get()!!
        )

    }
}
