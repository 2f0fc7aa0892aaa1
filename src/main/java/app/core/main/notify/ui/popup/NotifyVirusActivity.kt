package app.core.main.notify.ui.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.TextView

import com.ralvanix.assist.R.id
import com.ralvanix.assist.data.ThreatInfo
import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.notification.ui.newui.NotifyVirusActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifyVirusActivityCompanionShowClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyVirusActivityCompanionShowClosure3
import com.ralvanix.assist.notification.ui.newui.NotifyVirusActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyVirusActivityInitViewClosure2
import com.ralvanix.news.weather.heart.eraser.R

import app.notify.popup.bindNoticeViews
import app.notify.popup.NoticeActivity
import app.scan.gate.PushCheckGate
import i.s.a.notification.PushNotificationActivity

/**
 * The threat popup (id 1103): the app or file a threat was found in; its action opens the safety
 * check (splash type 18) with the threat.
 */
class NotifyVirusActivity : NoticeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val propertyId = intent.getStringExtra("propertyId") ?: ""
        val threatInfo = intent.getSerializableExtra("threatInfo") as ThreatInfo?
        if (threatInfo == null) {
            PushCheckGate.finishTag(propertyId, null)
            finish()
            return
        }
        showNotice(R.layout.k_, propertyId, null, 1103, R.drawable.ic_push_virus, title(this, propertyId),
            R.string.push_check, NotifyVirusActivityInitViewClosure(this), NotifyVirusActivityInitViewClosure2(this, 1103, threatInfo))
        findViewById<TextView>(id.tv_app).text = label(threatInfo)
    }

    companion object {
        /** A newer threat replaces the popup of an earlier one. */
        @JvmStatic
        fun show(context: Context, propertyId: String, threatInfo: ThreatInfo) {
            PushNotificationActivity.finishActivitiesMatching(NotifyVirusActivityCompanionShowClosure)
            PushCheckGate.checkAndNotify(1103, NotifyVirusActivityCompanionShowClosure2(context, propertyId, threatInfo),
                NotifyVirusActivityCompanionShowClosure3(context, propertyId, threatInfo), propertyId)
        }

        private fun title(context: Context, propertyId: String?) = context.getString(
            if (propertyId == "Install_VirusApp") R.string.a41 else R.string.a3y
        )

        /** The app's name, else the file's path, with the threat's name. */
        private fun label(threatInfo: ThreatInfo) =
            (threatInfo.appName ?: threatInfo.fileFullPath) + " · " + threatInfo.virusName

        fun attachRemoteViews(
            context: Context, views: RemoteViews, expandedViews: RemoteViews?, notifyId: Int,
            propertyId: String?, threatInfo: ThreatInfo?
        ) {
            val splash = Intent(context, NotifySplashActivity::class.java).putExtra("type", 18)
            if (threatInfo != null) {
                splash.putExtra("extra_threat_info", threatInfo).putExtra("extra_pkg_name", threatInfo.packageName)
                views.setTextViewText(R.id.aic, label(threatInfo))
                expandedViews?.setTextViewText(R.id.aic, label(threatInfo))
            }
            bindNoticeViews(context, views, expandedViews, notifyId, splash,
                title(context, propertyId), R.drawable.ic_push_virus, R.string.push_check)
        }
    }
}
