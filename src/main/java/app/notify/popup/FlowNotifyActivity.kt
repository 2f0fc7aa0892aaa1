/*
 * Shows a popup about a size passed as flowSize and fills the matching notification layout from
 * the same arguments. A flowSize of -1 selects a separate text and icon. Any other value is
 * formatted with AppUtils.formatSize and coloured #FF675E inside a string resource, and isMonth
 * chooses which resource. onCreate and show turn these arguments into a tag from Wifi_Disconnect1
 * to Wifi_Disconnect3 by the same rule: show queues a closure under that tag with
 * ScreenOnReceiver.addTask, and onCreate passes the tag to PushCheckGate.finishTag.
 * applyRemoteViews copies the popup's title, text and icon onto a collapsed RemoteViews and an
 * optional expanded one.
 */
package app.notify.popup

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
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
import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.notification.ui.newui.NotifyFlowActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifyFlowActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyFlowActivityInitViewClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyFlowActivityInitViewClosure3
import com.ralvanix.assist.receiver.ScreenOnReceiver
import com.ralvanix.news.weather.heart.eraser.R
import com.torteren.tool.APNS

import app.cache.garbage.ThemeColorHelper
import app.scan.gate.PushCheckGate
import app.util.AppUtils
import i.s.a.notification.PushNotificationActivity

import java.util.concurrent.atomic.AtomicReference

/**
 * 流量通知弹窗 Activity。
 */
class FlowNotifyActivity : PushNotificationActivity() {

    /**
     * As in the CPU popup, back dismisses the popup only when no PushCheckGate check is running.
     */
    override fun onBackPressed() {
        if (!PushCheckGate.checking) {
            dismissWithAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addContentLayout(R.layout.k3)

        setupDialogWindow()

        val mNotificationManagerCompat = NotificationManagerCompat.from(this)
        // Notification 1101 is cancelled both ways, as in the CPU popup, and APNS failures are
        // swallowed so the views still get built.
        mNotificationManagerCompat.cancel(1101)
        APNS.currentNotificationId = 1101
        try { APNS.cancelNotification(1101) } catch (e: Throwable) {}

        // A missing flowSize extra reads as 0, not -1, so it takes the formatted-size branch.
        val flowSize = intent.getLongExtra("flowSize", 0)
        val isMonth = intent.getBooleanExtra("isMonth", false)
        // -1 gives Wifi_Disconnect3 whatever isMonth is; otherwise true gives Wifi_Disconnect2 and
        // false gives Wifi_Disconnect1. This is the same rule as in show.
        val wifiType = if (flowSize == -1L) {
            "Wifi_Disconnect3"
        } else {
            if (isMonth) "Wifi_Disconnect2" else "Wifi_Disconnect1"
        }

        PushCheckGate.finishTag(wifiType, NotifyFlowActivityInitViewClosure)

        findViewById<TextView>(id.tv_app).text = getString(R.string.a4i)
        if (flowSize == -1L) {
            findViewById<TextView>(id.tv_content).text = getString(R.string.a57)
            findViewById<ImageView>(id.iv_icon).setImageResource(R.drawable.y7)
        } else {
            val flowStr = AppUtils.formatSize(flowSize)
            val str = if (isMonth) getString(R.string.a4j, flowStr) else getString(R.string.a4h, flowStr)
            val mcs = SpannableString(str)
            // flowStr must appear verbatim in str, because an index of -1 would make setSpan
            // throw. For example, a six-character flowStr found at index 7 gives a span from 7 to
            // 13, end exclusive.
            val index = mcs.indexOf(flowStr, 0, false)
            mcs.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF675E")), index,
                index + flowStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(id.tv_content).text = mcs
            findViewById<ImageView>(id.iv_icon).setImageResource(R.drawable.y5)
        }

        findViewById<Button>(id.tv_clean).setText(R.string.a4p)

        findViewById<ImageView>(id.iv_close).setImageResource(R.drawable.um)
        findViewById<FrameLayout>(id.layout_bottom).setBackgroundResource(R.drawable.jg)
        findViewById<LinearLayout>(id.layout_bg).setBackgroundResource(R.drawable.mf)

        // The close button is hidden during a check, in step with onBackPressed.
        if (PushCheckGate.checking) {
            findViewById<FrameLayout>(id.fl_close).visibility = View.GONE
        }
        findViewById<FrameLayout>(id.fl_close).setOnClickListener(FlowCloseClickListener(NotifyFlowActivityInitViewClosure2(this)))
        // Unlike the CPU clean closure, this one also receives flowSize, isMonth and 1101.
        findViewById<Button>(id.tv_clean).setOnClickListener(FlowCleanClickListener(NotifyFlowActivityInitViewClosure3(this, flowSize, isMonth, 1101)))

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
         * This takes the same isMonth and flowSize as show. A null expandedViews skips every
         * expanded update.
         */
        fun applyRemoteViews(
            context: Context,
            views: RemoteViews,
            expandedViews: RemoteViews?,
            notifyId: Int,
            isMonth: Boolean,
            flowSize: Long
        ) {
            val intent = Intent(context, NotifySplashActivity::class.java)
            // -1 is checked first, so flowSize -1 with isMonth true still gives type 30. Otherwise
            // isMonth gives 14 and false gives 13.
            intent.putExtra("type", if (flowSize == -1L) 30 else if (isMonth) 14 else 13)
            intent.putExtra("notifyId", notifyId)
            if (ThemeColorHelper.isDarkTheme()) {
                views.setTextColor(R.id.aic, ThemeColorHelper.getThemeColors(context).secondaryColor)
                views.setTextColor(R.id.aj5, ThemeColorHelper.getThemeColors(context).primaryColor)
                expandedViews?.setTextColor(R.id.aic, ThemeColorHelper.getThemeColors(context).secondaryColor)
                expandedViews?.setTextColor(R.id.aj5, ThemeColorHelper.getThemeColors(context).primaryColor)
            }
            // Using notifyId as the request code with FLAG_UPDATE_CURRENT means a repeat call for
            // the same id replaces the extras of the existing PendingIntent.
            val pendingIntent = PendingIntent.getActivity(
                context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Unlike the CPU variant, both layouts get the same title, body text and icon here.
            // Only the aiz text differs, with a4p on the collapsed layout and sw on the expanded
            // one.
            expandedViews?.setViewVisibility(R.id.vg, View.GONE)
            views.setTextViewText(R.id.aic, context.getString(R.string.a4i))
            expandedViews?.setTextViewText(R.id.aic, context.getString(R.string.a4i))
            if (flowSize == -1L) {
                views.setTextViewText(R.id.aj5, context.getString(R.string.a57))
                expandedViews?.setTextViewText(R.id.aj5, context.getString(R.string.a57))
                views.setImageViewResource(R.id.ty, R.drawable.y7)
                expandedViews?.setImageViewResource(R.id.ty, R.drawable.y7)
            } else {
                val flowStr = AppUtils.formatSize(flowSize)
                val str = if (isMonth) context.getString(R.string.a4j, flowStr)
                    else context.getString(R.string.a4h, flowStr)
                val mcs = SpannableString(str)
                // The same span rule applies here as in onCreate: flowStr must be found in str.
                val index = mcs.indexOf(flowStr, 0, false)
                mcs.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF675E")), index,
                    index + flowStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                views.setTextViewText(R.id.aj5, mcs)
                expandedViews?.setTextViewText(R.id.aj5, mcs)
                views.setImageViewResource(R.id.ty, R.drawable.y5)
                expandedViews?.setImageViewResource(R.id.ty, R.drawable.y5)
            }
            views.setTextViewText(R.id.aiz, context.getString(R.string.a4p))
            expandedViews?.setTextViewText(R.id.aiz, context.getString(R.string.sw))
            // From API 33 the expanded layout hides q6. From API 31, where setViewLayoutHeight
            // first exists, the collapsed layout hides zw, sets xi to 150 dp (10 less than the CPU
            // layout) and clears the padding of ww.
            if (Build.VERSION.SDK_INT >= 33) expandedViews?.setViewVisibility(R.id.q6, View.GONE)
            if (Build.VERSION.SDK_INT >= 31) {
                views.setViewVisibility(R.id.zw, View.GONE)
                views.setViewLayoutHeight(R.id.xi, 150f, TypedValue.COMPLEX_UNIT_DIP)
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
        fun show(context: Context, isMonth: Boolean, flowSize: Long) {
            // Unlike the CPU show, this makes no direct PushCheckGate call and catches nothing,
            // and the work is queued with ScreenOnReceiver.addTask under the tag.
            val wifiType = if (flowSize == -1L) {
                "Wifi_Disconnect3"
            } else {
                if (isMonth) "Wifi_Disconnect2" else "Wifi_Disconnect1"
            }
            // The tag goes into a single AtomicReference holder, which is passed to the closure
            // along with context, isMonth and flowSize.
            val wifiTypeRef = AtomicReference<String?>()
            wifiTypeRef.set(wifiType)
            ScreenOnReceiver.addTask(wifiType, NotifyFlowActivityCompanionShowClosure(wifiTypeRef, context, isMonth, flowSize))
        }
    }
}
