/*
 * Shows the CPU temperature popup and fills the matching notification layout from one cached
 * temperature reading. onCreate cancels notification 1101 through NotificationManagerCompat and
 * APNS, then reads or reuses TempCache.cpuTemperature. It wires the close and clean buttons
 * through double-click filtering listeners. The companion's applyRemoteViews writes the same
 * temperature into a collapsed RemoteViews and an optional expanded one, and binds both to a
 * PendingIntent for NotifySplashActivity. show passes the work to PushCheckGate.checkAndNotify,
 * and while PushCheckGate.checking is true, back is ignored and the close button is hidden.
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

import com.ralvanix.assist.R.id
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.notification.ui.newui.NotifyCpuActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifyCpuActivityCompanionShowClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyCpuActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyCpuActivityInitViewClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyCpuActivityInitViewClosure3
import com.ralvanix.news.weather.heart.eraser.R
import com.torteren.tool.APNS

import ad.text.AdTextUtils
import app.cache.garbage.ThemeColorHelper
import app.cache.garbage.TemperatureUtil
import app.scan.gate.PushCheckGate
import app.util.PreferenceStore
import i.s.a.notification.PushNotificationActivity
import app.device.TempCache

/**
 * CPU 通知弹窗 Activity。
 */
class CpuNotifyActivity : PushNotificationActivity() {

    /**
     * Back is ignored while PushCheckGate.checking is true, so the popup can only leave by other
     * means during a check.
     */
    override fun onBackPressed() {
        if (!PushCheckGate.checking) {
            dismissWithAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addContentLayout(R.layout.k1)
        setupDialogWindow()
        // finishTag gets the same "Cpu" tag that show passes to checkAndNotify.
        PushCheckGate.finishTag("Cpu", NotifyCpuActivityInitViewClosure)

        // APNS.currentNotificationId is set to 1101, the same id that show passes to
        // checkAndNotify, before the notification is cancelled through APNS.
        NotificationManagerCompat.from(this).cancel(1101)
        APNS.currentNotificationId = 1101
        // Any failure from APNS.cancelNotification is swallowed so the popup still builds its views.
        try { APNS.cancelNotification(1101) } catch (e: Throwable) {}
        AdTextUtils.putTimeDiff(1000L, PreferenceStore.getInstance(), "cpu_cd_time")
        findViewById<ImageView>(id.iv_close).setImageResource(R.drawable.um)
        findViewById<FrameLayout>(id.layout_bottom).setBackgroundResource(R.drawable.jg)
        findViewById<LinearLayout>(id.layout_bg).setBackgroundResource(R.drawable.mf)
        RomUtils.getMemoryUsageRatio(this)
        // A cached 0 means there is no reading yet, so the sensor is read only then. A reading is
        // kept only if it is strictly between 25 and 70, and toInt truncates it, so 42.8 is stored
        // as 42. A reading of 75 is dropped: the cache stays 0, the next call reads the sensor
        // again, and 0 is what gets formatted below.
        if (TempCache.cpuTemperature == 0) {
            val temp = RomUtils.getCpuTemperature()
            if (temp > 25f && temp < 70f) TempCache.cpuTemperature = temp.toInt()
        }
        val cpuTemp = TempCache.cpuTemperature
        findViewById<ImageView>(id.iv_icon).setImageResource(R.mipmap.g)
        findViewById<TextView>(id.tv_title1).text = getString(R.string.a47)
        findViewById<TextView>(id.tv_num).text = TemperatureUtil.formatTemp(cpuTemp.toDouble(), this)
        findViewById<Button>(id.tv_clean).setText(R.string.a4l)
        findViewById<TextView>(id.tv_num).setTextColor(Color.parseColor("#FD800D"))

        // The close button is hidden during a check, in step with onBackPressed, but its listener
        // is attached either way.
        if (PushCheckGate.checking) findViewById<FrameLayout>(id.fl_close).visibility = View.GONE
        findViewById<FrameLayout>(id.fl_close).setOnClickListener(CpuCloseClickListener(NotifyCpuActivityInitViewClosure2(this)))
        findViewById<Button>(id.tv_clean).setOnClickListener(CpuCleanClickListener(NotifyCpuActivityInitViewClosure3(this)))
        hideView(findViewById<FrameLayout>(id.layout_bottom), 300L)
    }

    /**
     * Leaving the foreground finishes the popup, so it is never resumed.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }

    companion object {
        /**
         * A null expandedViews just skips every expanded update, and only views is filled.
         */
        fun applyRemoteViews(context: Context, views: RemoteViews, expandedViews: RemoteViews?, notifyId: Int) {
            val intent = Intent(context, NotifySplashActivity::class.java)
            intent.putExtra("type", 11)
            intent.putExtra("notifyId", notifyId)
            if (ThemeColorHelper.isDarkTheme()) {
                views.setTextColor(R.id.aj5, ThemeColorHelper.getThemeColors(context).primaryColor)
                expandedViews?.setTextColor(R.id.aj5, ThemeColorHelper.getThemeColors(context).primaryColor)
            }
            // Because notifyId is the request code and FLAG_UPDATE_CURRENT is set, a repeat call
            // with the same id reuses the PendingIntent and replaces its extras, while other ids
            // get separate ones. FLAG_IMMUTABLE is required when targeting Android 12 and up.
            val pendingIntent = PendingIntent.getActivity(
                context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            RomUtils.getMemoryUsageRatio(context)
            // This uses the same cache rule as onCreate, so whichever runs first fills
            // TempCache.cpuTemperature for the other.
            if (TempCache.cpuTemperature == 0) {
                val temp = RomUtils.getCpuTemperature()
                if (temp > 25f && temp < 70f) TempCache.cpuTemperature = temp.toInt()
            }
            val cpuTemp = TempCache.cpuTemperature
            views.setTextColor(R.id.amf, Color.parseColor("#FD800D"))
            views.setTextViewText(R.id.aov, context.getString(R.string.a47))
            views.setTextViewText(
                R.id.amf,
                TemperatureUtil.formatTemp(cpuTemp.toDouble(), context)
            )
            views.setImageViewResource(R.id.ty, R.mipmap.g)
            // The expanded layout splits the value (toDisplayString) and the unit (getTempUnit)
            // into amf and ape, both orange. The collapsed layout shows the single formatTemp
            // string.
            expandedViews?.setTextViewText(R.id.aj5, context.getString(R.string.ha))
            expandedViews?.setTextViewText(
                R.id.amf,
                TemperatureUtil.toDisplayString(cpuTemp.toDouble(), context)
            )
            expandedViews?.setTextViewText(R.id.ape, TemperatureUtil.getTempUnit(context))
            expandedViews?.setImageViewResource(R.id.ty, R.mipmap.g)
            expandedViews?.setTextColor(R.id.amf, Color.parseColor("#FD800D"))
            expandedViews?.setTextColor(R.id.ape, Color.parseColor("#FD800D"))
            views.setTextViewText(R.id.aiz, context.getString(R.string.a4l))
            expandedViews?.setTextViewText(R.id.aiz, context.getString(R.string.o6))
            if (Build.VERSION.SDK_INT >= 33) expandedViews?.setViewVisibility(R.id.ty, View.GONE)
            // setViewLayoutHeight exists only from API 31, so it must stay inside this check. Here
            // the collapsed layout hides zw, sets xi to 160 dp and clears the padding of ww.
            if (Build.VERSION.SDK_INT >= 31) {
                views.setViewVisibility(R.id.zw, View.GONE)
                views.setViewLayoutHeight(R.id.xi, 160f, TypedValue.COMPLEX_UNIT_DIP)
                views.setViewPadding(R.id.ww, 0, 0, 0, 0)
            }
            views.setViewVisibility(R.id.nr, View.GONE)
            // In both layouts, aiz and xi open the same PendingIntent.
            views.setOnClickPendingIntent(R.id.aiz, pendingIntent)
            views.setOnClickPendingIntent(R.id.xi, pendingIntent)
            expandedViews?.setOnClickPendingIntent(R.id.aiz, pendingIntent)
            expandedViews?.setOnClickPendingIntent(R.id.xi, pendingIntent)
        }

        @JvmStatic
        fun show(context: Context) {
            // Any Throwable from checkAndNotify is swallowed, so the caller never sees an
            // exception from this call.
            try {
                PushCheckGate.checkAndNotify(1101, NotifyCpuActivityCompanionShowClosure(context),
                    NotifyCpuActivityCompanionShowClosure2(context), "Cpu")
            } catch (e: Throwable) {}
        }
    }
}
