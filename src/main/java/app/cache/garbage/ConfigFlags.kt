package app.cache.garbage

import android.content.Context
import android.content.Intent
import app.core.main.notify.ui.popup.NotifyUsageActivity
import app.core.main.notify.ui.popup.NotifyVirusActivity
import app.notify.popup.ChargeEndScreenActivity
import app.notify.popup.ChargeNotifyBaseActivity
import app.notify.popup.CleanerScreenActivity
import app.notify.popup.CpuNotifyActivity
import app.notify.popup.FlowNotifyActivity
import app.notify.popup.NotifyInstallActivity
import app.notify.popup.NotifySaverActivity
import app.util.PreferenceStore
import com.ralvanix.assist.data.ThreatInfoList
import com.ralvanix.assist.notification.WeatherPushManagerTestTodayWeatherPushClosure
import com.ralvanix.assist.notification.ui.newui.NotifyUninstallActivity
import com.ralvanix.assist.notification.ui.newui.NotifyWifiActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The notification test screen's sends (NotifyTestActivity). */
object ConfigFlags {

    /**
     * Shows the popup whose tap carries this type (NotifySplashActivity's "type"), through the
     * popup's own show, with what the device holds: this app's package for the install and app
     * clean popups, today's data use, the connected Wi-Fi, the last scan's first threat, the last
     * charge. A type no popup carries shows nothing.
     */
    @JvmStatic
    fun sendNotification(context: Context, type: Int) {
        val own = context.packageManager.getPackageInfo(context.packageName, 0)
        when (type) {
            2 -> CleanerScreenActivity.show(context)
            5 -> NotifySaverActivity.show(context)
            9 -> NotifyInstallActivity.show(context, "Install", own)
            29 -> NotifyInstallActivity.show(context, "Install_Sensitive", own)
            11 -> CpuNotifyActivity.show(context)
            12 -> NotifyUninstallActivity.show(context, "Uninstall", null)
            15 -> NotifyUninstallActivity.show(context, "AppClean", own)
            13 -> FlowNotifyActivity.show(context, false, NetworkPermissionUtils.getTrafficByToday(context, 0, false))
            14 -> FlowNotifyActivity.show(context, true, NetworkPermissionUtils.getTrafficByToday(context, 0, true))
            30 -> FlowNotifyActivity.show(context, false, -1)
            // The charging popup has no show of its own: its card is the popup.
            17 -> context.startActivity(Intent(context, ChargeNotifyBaseActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            18 -> (PreferenceStore.getInstance().getObject("scan_threat_info_list_new") as? ThreatInfoList)?.list?.firstOrNull()
                ?.let { NotifyVirusActivity.show(context, "Install_VirusApp", it) }
            19 -> NotifyWifiActivity.show(context, WifiInfoHelper(context).currentSsid,
                HashSet(PreferenceStore.getInstance().getStringSet("KEY_TODAY_WIFI_ERROR_SET")))
            20 -> NotifyUsageActivity.show(context)
            26 -> MainScope().launch(block = WeatherPushManagerTestTodayWeatherPushClosure())
            27 -> ChargeEndScreenActivity.show(context, ChargeEndScreenActivity.chargeTime, ChargeEndScreenActivity.chargeEnd)
        }
    }
}
