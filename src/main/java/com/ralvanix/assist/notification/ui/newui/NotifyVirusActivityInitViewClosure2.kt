/*
 * Click handler that forwards the threat to NotifySplashActivity, then dismisses
 * NotifyVirusActivity.
 */
package com.ralvanix.assist.notification.ui.newui

import android.content.Intent
import android.view.View
import app.core.main.notify.ui.popup.NotifyVirusActivity
import com.ralvanix.assist.data.ThreatInfo
import com.ralvanix.assist.notification.ui.NotifySplashActivity

/**
 * NotifyVirusActivity 中的点击回调，跳转到 NotifySplashActivity 并关闭当前页面。
 */
class NotifyVirusActivityInitViewClosure2(
    private val activity: NotifyVirusActivity,
    private val notifyId: Int,
    private val threatInfo: ThreatInfo
) : (View) -> Unit {

    override fun invoke(it: View) {
        val intent = Intent(activity, NotifySplashActivity::class.java)
        // Type 18 here, against 20 in the usage report handler, marks a threat launch for the
        // splash screen.
        intent.putExtra("type", 18)
        intent.putExtra("notifyId", notifyId)
        intent.putExtra("extra_threat_info", threatInfo)
        // The package name is sent both inside the threat info and as a separate extra.
        intent.putExtra("extra_pkg_name", threatInfo.packageName)
        activity.startActivity(intent)
        activity.dismissWithAnimation()
    }
}
