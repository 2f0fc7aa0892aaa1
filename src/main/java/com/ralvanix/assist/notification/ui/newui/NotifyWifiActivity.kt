/*
 * Shows a Wi-Fi connection prompt for the "Wifi_Connect" scene under id 1101, either as a system
 * notification or as this dialog-style activity. The companion's show hands
 * PushCheckGate.checkAndNotify two lambdas: the first builds collapsed and expanded RemoteViews
 * through populateViews and posts them, and the second starts this activity directly. Both paths
 * add the Wi-Fi name to the caller's set and store it under KEY_TODAY_WIFI_ERROR_SET. On opening,
 * the activity finishes the gate tag and cancels notification 1101. The id 1101 and the "type"
 * extra 19 must stay the same in every place they appear.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.news.weather.heart.eraser.R
import com.torteren.tool.APNS

import app.cache.garbage.ThemeColorHelper
import app.notify.popup.InstallCloseClickListener
import app.notify.popup.InstallCleanClickListener
import app.scan.gate.PushCheckGate
import app.core.main.notify.gate.CheckLogger
import app.util.PreferenceStore
import i.s.a.notification.PushNotificationActivity

class NotifyWifiActivity : PushNotificationActivity() {

    /**
     * Back does nothing while PushCheckGate.checking is true; onCreate checks the same flag to
     * hide the close control.
     */
    override fun onBackPressed() {
        if (!PushCheckGate.checking) {
            dismissWithAnimation()
        }
    }

    /**
     * Views cached by resource id and filled lazily by findCachedView.
     */
    private val views = mutableMapOf<Int, View>()

    private fun findCachedView(id: Int): View? {
        // Only non-null results are stored, so an id that is not found is looked up again on each
        // call.
        return views[id] ?: findViewById<View>(id)?.also { views[id] = it }
    }

    companion object {

        @JvmStatic
        fun show(context: Context, wifiName: String?, set: java.util.HashSet<String>) {

            // The first lambda posts a notification and the second opens the activity; which one
            // runs is decided inside PushCheckGate.
            PushCheckGate.checkAndNotify(
                1101,
                {
                    // Without notification permission this lambda returns before the set is
                    // updated or anything is posted.
                    if(!PermissionsHelper.isNotificationEnabled(context)){
                        CheckLogger.onPermissionMissing()
                        return@checkAndNotify
                    }
                    CheckLogger.onShow("Wifi_Connect")

                    // The caller's own set is changed and then stored, so the caller sees the
                    // added name.
                    if (wifiName != null) {
                        set.add(wifiName)
                        PreferenceStore.getInstance().putStringSet("KEY_TODAY_WIFI_ERROR_SET", set)
                    }

                    try {
                        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        setupChannelAndCancel(
                            context,
                            "global_channel",
                            "global_channel",
                            1101,
                            nm
                        )
                        val intent1 = Intent(context, NotifyWifiActivity::class.java)
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Request code 1101 with FLAG_UPDATE_CURRENT makes a repeated show reuse
                        // the earlier PendingIntent and replace its extras.
                        val pendingIntent = PendingIntent.getActivity(
                            context,
                            1101,
                            intent1,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        val intent2 = Intent(context, NotificationCleanReceiver::class.java)
                        intent2.putExtra("notifyId", 1101)
                        // The delete intent carries notifyId 1101 to NotificationCleanReceiver, so
                        // the receiver can tell which notification was dismissed.
                        val deleteIntent = PendingIntent.getBroadcast(
                            context,
                            1101,
                            intent2,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

                        // Collapsed layout kc is used on every version; the expanded layout is ke
                        // on Android 12 and later and kd before that.
                        val view = RemoteViews(
                            context.packageName, R.layout.kc
                        )
                        //展开态
                        val views =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) RemoteViews(
                                context.packageName, R.layout.ke
                            ) else RemoteViews(
                                context.packageName, R.layout.kd
                            )
                        // Both layouts must be filled here before showPushNotification posts them.
                        populateViews(context, view, views, 1101)
                        showPushNotification(
                            context,
                            context.getString(R.string.a4g),
                            1101,
                            "Wifi_Connect",
                            deleteIntent,
                            pendingIntent,
                            view, views, nm
                        )
                    } catch (e: Throwable) {
                        // Any failure while building or posting is only printed, so show returns
                        // normally.
                        e.printStackTrace()
                    }

                },
                {
                    // A failed start is silently swallowed, and the set is still updated
                    // afterwards.
                    try {
                        val intent = Intent(context, NotifyWifiActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } catch (e: Exception) {

                    }
                    if (wifiName != null) {
                        set.add(wifiName)
                        PreferenceStore.getInstance().putStringSet("KEY_TODAY_WIFI_ERROR_SET", set)
                    }
                },
                "Wifi_Connect" // 场景 key
            )
        }

        /**
         * Fills text, icon and click targets in the collapsed view and, when it is not null, the
         * expanded one. Each call on the expanded view is guarded because views may be null. A tap
         * opens NotifySplashActivity with type 19 and the given notifyId.
         */
        fun populateViews(context: Context, view: RemoteViews, views: RemoteViews?, notifyId: Int) {
            val intent = Intent(context, NotifySplashActivity::class.java)
            intent.putExtra("type", 19)
            intent.putExtra("notifyId", notifyId)

            // In dark theme only the title aic gets the secondary color, in both layouts.
            if (ThemeColorHelper.isDarkTheme()){
                view.setTextColor(R.id.aic, ThemeColorHelper.getThemeColors(context).secondaryColor)
                if (views != null) {
                    views.setTextColor(R.id.aic, ThemeColorHelper.getThemeColors(context).secondaryColor)
                }

            }

            // The request code is notifyId, so for 1101 this PendingIntent is separate from the
            // activity intent in show only because it targets a different component.
            val intent1 = PendingIntent.getActivity(
                context,
                notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            view.setTextViewText(
                R.id.aic, "" + context.getString(R.string.a4g)
            )
            view.setTextViewText(
                R.id.aj5, "" + context.getString(R.string.a4f)
            )

            view.setImageViewResource(R.id.ty, R.drawable.yc)

            if (views != null) views.setImageViewResource(R.id.ty, R.drawable.yc)
            if (views != null) views.setTextViewText(
                R.id.aic, "" + context.getString(R.string.a4g)
            )
            if (views != null) views.setTextViewText(
                R.id.aj5, "" + context.getString(R.string.a4f)
            )
            view.setTextViewText(R.id.aiz, context.getString(R.string.q_))
            if (views != null) views.setTextViewText(R.id.aiz, context.getString(R.string.q_))

            // On Android 13 and later the icon ty is hidden in the expanded layout only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && views != null) {
                views.setViewVisibility(R.id.ty, View.GONE)

            }

            // On Android 12 and later the collapsed layout hides zw, gets a 150dp-high xi and
            // loses the padding on ww.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                view.setViewVisibility(R.id.zw, View.GONE)
                view.setViewLayoutHeight(R.id.xi, 150f, TypedValue.COMPLEX_UNIT_DIP)
                view.setViewPadding(R.id.ww, 0, 0, 0, 0)
            }
            // nr is hidden on every version.
            view.setViewVisibility(R.id.nr, View.GONE)


            // The button text aiz and the container xi both fire the same splash intent.
            view.setOnClickPendingIntent(R.id.aiz, intent1)
            view.setOnClickPendingIntent(R.id.xi, intent1)

            if (views != null) views.setOnClickPendingIntent(R.id.aiz, intent1)
            if (views != null) views.setOnClickPendingIntent(R.id.xi, intent1)


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collapsed notification layout kc is reused as the dialog's content.
        addContentLayout(R.layout.kc)
        setupDialogWindow()


        // The gate tag is finished, and 1101 is cancelled both through NotificationManagerCompat
        // and through APNS. A notification posted by show is therefore removed once the dialog
        // opens. Errors from APNS are ignored.
        PushCheckGate.finishTag("Wifi_Connect", null)
        NotificationManagerCompat.from(this).cancel(1101)
        APNS.currentNotificationId = 1101
        try {
            APNS.cancelNotification(1101)
        } catch (t: Throwable) {
        }

        (findCachedView(AssistR.id.tv_app) as TextView).text = "${getString(R.string.a4g)}"
        (findCachedView(AssistR.id.tv_content) as TextView).text = "${getString(R.string.a4f)}"
        (findCachedView(AssistR.id.tv_clean) as Button).text = "${getString(R.string.q_)}"

        (findCachedView(AssistR.id.iv_icon) as ImageView).setImageResource(R.drawable.yc)
        (findCachedView(AssistR.id.iv_close) as ImageView).setImageResource(R.drawable.um)
        (findCachedView(AssistR.id.layout_bottom) as FrameLayout).setBackgroundResource(R.drawable.jg)
        (findCachedView(AssistR.id.layout_bg) as LinearLayout).setBackgroundResource(R.drawable.mf)

        // While the gate is checking, the close control is hidden, which matches the back
        // handling.
        if (PushCheckGate.checking) {
            (findCachedView(AssistR.id.fl_close) as FrameLayout).setVisibility(View.GONE)
        }

        (findCachedView(AssistR.id.fl_close) as FrameLayout).setOnClickListener(InstallCloseClickListener{
            // Closing only dismisses the dialog and starts nothing.
            dismissWithAnimation()
        })
        (findCachedView(AssistR.id.tv_clean) as Button).setOnClickListener(InstallCleanClickListener{
            // This opens the same splash target as a tap on the notification, with type 19 and
            // notifyId 1101, and then closes the dialog.
            val intent = Intent(this@NotifyWifiActivity, NotifySplashActivity::class.java)
            intent.putExtra("type", 19)
            intent.putExtra("notifyId", 1101)
            startActivity(intent)
            dismissWithAnimation()
        })

        // The bottom bar is passed to hideView together with a 300L value.
        val bottomBar = findCachedView(AssistR.id.layout_bottom) as FrameLayout
        hideView(bottomBar, 300L)
    }
}
