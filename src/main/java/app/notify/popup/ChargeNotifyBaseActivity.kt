package app.notify.popup

import android.os.Bundle

import com.ralvanix.assist.battery.data.PhoneStatusManager
import com.ralvanix.assist.notification.ui.newui.NotifyChargeActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyChargeActivityInitViewClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyChargeActivityInitViewClosure3
import com.ralvanix.news.weather.heart.eraser.R

/** The charging popup ("Charge", id 1101): the battery level; its action opens the battery (type 17). */
open class ChargeNotifyBaseActivity : NoticeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showNotice(R.layout.jw, "Charge", NotifyChargeActivityInitViewClosure, 1101, R.drawable.ic_push_charge,
            getString(R.string.push_charging, PhoneStatusManager.percent), R.string.push_view,
            NotifyChargeActivityInitViewClosure2(this), NotifyChargeActivityInitViewClosure3(this))
    }
}
