package app.notify.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews

import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.notification.ui.newui.NotifyChargeEndActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifyChargeEndActivityCompanionShowClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyChargeEndActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyChargeEndActivityInitViewClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyChargeEndActivityInitViewClosure3
import com.ralvanix.news.weather.heart.eraser.R

import app.scan.gate.PushCheckGate

/**
 * The charge-end popup ("Charge_end", id 1101): how long the last charge took; its action opens the
 * battery (splash type 27).
 */
class ChargeEndScreenActivity : NoticeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showNotice(R.layout.jw, "Charge_end", NotifyChargeEndActivityInitViewClosure, 1101, R.drawable.ic_push_charge,
            title(this), R.string.push_view,
            NotifyChargeEndActivityInitViewClosure2(this), NotifyChargeEndActivityInitViewClosure3(this))
    }

    companion object {
        /** When the last charge began and ended (milliseconds). */
        @JvmStatic
        var chargeTime = 0L
        @JvmStatic
        var chargeEnd = 0L

        @JvmStatic
        fun show(context: Context, chargeTime: Long, chargeEnd: Long) {
            this.chargeTime = chargeTime
            this.chargeEnd = chargeEnd
            PushCheckGate.checkAndNotify(1101, NotifyChargeEndActivityCompanionShowClosure(context),
                NotifyChargeEndActivityCompanionShowClosure2(context), "Charge_end")
        }

        /** A duration as hours and minutes: 95 minutes give "1 h 35 min". */
        @JvmStatic
        fun formatDuration(millis: Long): String {
            val minutes = maxOf(millis, 0L) / 60000L
            return if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min" else "$minutes min"
        }

        private fun title(context: Context) =
            context.getString(R.string.ahw, formatDuration(chargeEnd - chargeTime))

        fun bindNotification(context: Context, views: RemoteViews, expandedViews: RemoteViews?, notifyId: Int) {
            bindNoticeViews(context, views, expandedViews, notifyId,
                Intent(context, NotifySplashActivity::class.java).putExtra("type", 27),
                title(context), R.drawable.ic_push_charge, R.string.push_view)
        }
    }
}
