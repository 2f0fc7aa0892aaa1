/*
 * Shows a "Saver" alert with a usage number from TempCache.numberMobileUse, as both a dialog-style
 * activity and a RemoteViews notification. show always uses notification id 1101 and tag "Saver"
 * with PushCheckGate.checkAndNotify. onCreate cancels 1101, which is also the id of the install
 * alert's "Install" variant. The activity finishes as soon as it is paused. As in the install
 * screen, PushCheckGate.checking blocks back and close dismissal.
 */
package app.notify.popup

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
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

import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.notification.ui.newui.NotifySaverActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifySaverActivityCompanionShowClosure2
import com.ralvanix.assist.notification.ui.newui.NotifySaverActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifySaverActivityInitViewClosure2
import com.ralvanix.assist.notification.ui.newui.NotifySaverActivityInitViewClosure3
import com.ralvanix.news.weather.heart.eraser.R
import com.ralvanix.assist.R.id
import com.torteren.tool.APNS

import i.s.a.notification.PushNotificationActivity
import app.scan.gate.PushCheckGate
import app.cache.garbage.ThemeColorHelper
import app.device.TempCache

import kotlin.jvm.JvmStatic

class NotifySaverActivity : PushNotificationActivity() {

    /**
     * Any pause, such as another activity covering this one, finishes the screen, so it is never
     * resumed later.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }

    override fun onBackPressed() {
        // 检测中不允许关闭
        if (!PushCheckGate.checking) {
            dismissWithAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addContentLayout(R.layout.k5)
        setupDialogWindow()
        // Unlike the install screen, a callback is passed to finishTag instead of null.
        PushCheckGate.finishTag("Saver", NotifySaverActivityInitViewClosure(this))

        // This is the same id that NotifyInstallActivity uses for "Install", so whichever
        // notification holds 1101 is removed.
        val notifyId = 1101
        NotificationManagerCompat.from(this).cancel(notifyId)
        APNS.currentNotificationId = notifyId
        try {
            APNS.cancelNotification(notifyId)
        } catch (e: Throwable) {
        }

        findView<ImageView>(id.iv_close)!!.setImageResource(R.drawable.um)
        findView<FrameLayout>(id.layout_bottom)!!.setBackgroundResource(R.drawable.jg)
        findView<LinearLayout>(id.layout_bg)!!.setBackgroundResource(R.drawable.mf)

        // This is read once at creation; the dialog matches the notification only if TempCache was
        // unchanged between the two.
        val numberMobileUse = TempCache.numberMobileUse
        findView<TextView>(id.tv_num)!!.text = numberMobileUse.toString()
        findView<TextView>(id.tv_content)!!.text = getString(R.string.a52)
        findView<TextView>(id.tv_content3)!!.text = getString(R.string.a53)
        findView<TextView>(id.tv_content)!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.y2, 0, 0, 0)
        findView<TextView>(id.tv_content3)!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.y1, 0, 0, 0)
        findView<ImageView>(id.iv_icon)!!.setImageResource(R.drawable.y0)
        findView<Button>(id.tv_clean)!!.setText(R.string.t5)
        if (PushCheckGate.checking) {
            // 检测中隐藏关闭按钮
            findView<FrameLayout>(id.fl_close)!!.visibility = View.GONE
        }
        // Close uses SaverCloseClickListener, and the main button below reuses
        // InstallCleanClickListener; both drop clicks flagged as fast.
        findView<FrameLayout>(id.fl_close)!!.setOnClickListener(
            SaverCloseClickListener(NotifySaverActivityInitViewClosure2(this))
        )
        findView<Button>(id.tv_clean)!!.setOnClickListener(
            InstallCleanClickListener(NotifySaverActivityInitViewClosure3(this))
        )
        hideView(findView<FrameLayout>(id.layout_bottom)!!, 300L)
    }

    /**
     * Calls findViewById once per id and caches non-null hits. An unchecked cast means a wrong
     * type argument fails at the use site.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        @JvmStatic
        fun show(context: Context) {
            val notifyId = 1101

            PushCheckGate.checkAndNotify(
                notifyId,
                NotifySaverActivityCompanionShowClosure(context),
                NotifySaverActivityCompanionShowClosure2(context),
                "Saver"
            )
        }

        // remoteViews is typed nullable but is dereferenced with !!, so it must be non-null or
        // this throws NullPointerException. remoteViews2 is optional, and each of its updates is
        // skipped when it is null.
        fun buildNotification(context: Context, remoteViews: RemoteViews?,
                              remoteViews2: RemoteViews?, notifyId: Int) {
            val intent = Intent(context, NotifySplashActivity::class.java)
            // type 5 sets this intent apart from the install alert's types 9 and 29.
            intent.putExtra("type", 5)
            intent.putExtra("notifyId", notifyId)

            // In dark theme only, the primary colour goes to aj5 and aj7 in the small view but
            // only to aj5 in the big view.
            if (ThemeColorHelper.isDarkTheme()) {
                remoteViews!!.setTextColor(R.id.aj5, ThemeColorHelper.getThemeColors(context).primaryColor)
                remoteViews.setTextColor(R.id.aj7, ThemeColorHelper.getThemeColors(context).primaryColor)
                remoteViews2?.setTextColor(R.id.aj5, ThemeColorHelper.getThemeColors(context).primaryColor)
            }
            val pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            remoteViews!!.setTextViewText(R.id.aj5, context.getString(R.string.a52))
            remoteViews.setTextViewText(R.id.aj7, context.getString(R.string.a53))
            remoteViews.setTextViewCompoundDrawablesRelative(R.id.aj5, R.drawable.y2, 0, 0, 0)
            remoteViews.setTextViewCompoundDrawablesRelative(R.id.aj7, R.drawable.y1, 0, 0, 0)
            // The big view gets a44 as its heading, while the small view uses a52 and a53 with
            // icons.
            remoteViews2?.setTextViewText(R.id.aj5, context.getString(R.string.a44))
            remoteViews2?.setTextColor(R.id.amf, Color.parseColor("#FD800D"))
            remoteViews2?.setTextColor(R.id.ape, Color.parseColor("#FD800D"))
            remoteViews2?.setImageViewResource(R.id.ty, R.drawable.y0)
            remoteViews.setImageViewResource(R.id.ty, R.drawable.y0)
            // The same value fills amf in both views; the big view also puts "%" in ape, so 42
            // shows as "42" beside "%".
            val numberMobileUse = TempCache.numberMobileUse
            remoteViews.setTextViewText(R.id.amf, numberMobileUse.toString())
            remoteViews2?.setTextViewText(R.id.amf, numberMobileUse.toString())
            remoteViews2?.setTextViewText(R.id.ape, "%")
            remoteViews.setTextViewText(R.id.aiz, context.getString(R.string.t5))
            remoteViews2?.setTextViewText(R.id.aiz, context.getString(R.string.t5))
            // On API 33 and above, ty is removed from the big view after its image was set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (remoteViews2 != null) {
                    remoteViews2.setViewVisibility(R.id.ty, View.GONE)
                }
            }
            // setViewLayoutHeight needs API 31. Here xi is 156dp, against 210dp in the install
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                remoteViews.setViewVisibility(R.id.zw, View.GONE)
                remoteViews.setViewLayoutHeight(R.id.xi, 156f, TypedValue.COMPLEX_UNIT_DIP)
                remoteViews.setViewPadding(R.id.ww, 0, 0, 0, 0)
            }
            // nr is hidden on every version, and aiz and xi become the tap targets in both views.
            remoteViews.setViewVisibility(R.id.nr, View.GONE)
            remoteViews.setOnClickPendingIntent(R.id.aiz, pendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.xi, pendingIntent)

            remoteViews2?.setOnClickPendingIntent(R.id.aiz, pendingIntent)
            remoteViews2?.setOnClickPendingIntent(R.id.xi, pendingIntent)
        }
    }
}
