package app.notify.popup

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.ralvanix.assist.R.id
import com.ralvanix.news.weather.heart.eraser.R
import com.torteren.tool.APNS

import app.cache.garbage.ThemeColorHelper
import app.scan.gate.PushCheckGate
import i.s.a.notification.PushNotificationActivity

/**
 * A notice popup written as the CPU and saver popups are: back closes it unless a check runs, and it
 * finishes once it leaves the screen.
 */
open class NoticeActivity : PushNotificationActivity() {

    override fun onBackPressed() {
        if (!PushCheckGate.checking) {
            dismissWithAnimation()
        }
    }

    override fun onPause() {
        super.onPause()
        finish()
    }

    /**
     * Lays out the card and closes the check of its tag; the notification it stands for is removed,
     * the icon, text and action are shown, close and action get their clicks (close is hidden while a
     * check runs) and the bottom slides in.
     */
    fun showNotice(
        layout: Int, tag: String, onFinish: (() -> Unit)?, notifyId: Int, icon: Int, text: CharSequence,
        action: Int, onClose: (View) -> Unit, onAction: (View) -> Unit
    ) {
        addContentLayout(layout)
        setupDialogWindow()
        PushCheckGate.finishTag(tag, onFinish)
        NotificationManagerCompat.from(this).cancel(notifyId)
        APNS.currentNotificationId = notifyId
        try { APNS.cancelNotification(notifyId) } catch (e: Throwable) {}
        findViewById<ImageView>(id.iv_close).setImageResource(R.drawable.um)
        findViewById<FrameLayout>(id.layout_bottom).setBackgroundResource(R.drawable.jg)
        findViewById<LinearLayout>(id.layout_bg).setBackgroundResource(R.drawable.mf)
        findViewById<ImageView>(id.iv_icon).setImageResource(icon)
        findViewById<TextView>(id.tv_content).text = text
        findViewById<Button>(id.tv_clean).setText(action)
        if (PushCheckGate.checking) findViewById<FrameLayout>(id.fl_close).visibility = View.GONE
        findViewById<FrameLayout>(id.fl_close).setOnClickListener(CpuCloseClickListener(onClose))
        findViewById<Button>(id.tv_clean).setOnClickListener(CpuCleanClickListener(onAction))
        hideView(findViewById<FrameLayout>(id.layout_bottom), 300L)
    }
}

/**
 * The notification of a notice popup: title, icon and action in both views; the action and the body
 * open NotifySplashActivity with the splash intent's type and extras and the notification's id.
 */
fun bindNoticeViews(
    context: Context, views: RemoteViews, expandedViews: RemoteViews?, notifyId: Int,
    splash: Intent, title: CharSequence, icon: Int, action: Int
) {
    splash.putExtra("notifyId", notifyId)
    val pendingIntent = PendingIntent.getActivity(
        context, notifyId, splash,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    for (view in listOfNotNull(views, expandedViews)) {
        if (ThemeColorHelper.isDarkTheme()) {
            view.setTextColor(R.id.aj5, ThemeColorHelper.getThemeColors(context).primaryColor)
        }
        view.setTextViewText(R.id.aj5, title)
        view.setImageViewResource(R.id.ty, icon)
        view.setTextViewText(R.id.aiz, context.getString(action))
        view.setOnClickPendingIntent(R.id.aiz, pendingIntent)
        view.setOnClickPendingIntent(R.id.xi, pendingIntent)
    }
    views.setViewVisibility(R.id.nr, View.GONE)
}
