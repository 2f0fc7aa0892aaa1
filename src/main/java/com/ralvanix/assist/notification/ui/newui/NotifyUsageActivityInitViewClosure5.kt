/*
 * Click handler that opens NotifySplashActivity with type 20 and the notify ID passed in, then
 * dismisses NotifyUsageActivity.
 */
package com.ralvanix.assist.notification.ui.newui

import android.content.Intent
import android.view.View
import app.core.main.notify.ui.popup.NotifyUsageActivity
import com.ralvanix.assist.notification.ui.NotifySplashActivity

/**
 * NotifyUsageActivity 中的点击回调，跳转到 NotifySplashActivity 并关闭当前页面。
 */
class NotifyUsageActivityInitViewClosure5(
    private val activity: NotifyUsageActivity,
    private val notifyId: Int
) : (View) -> Unit {

    override fun invoke(it: View) {
        val intent = Intent(activity, NotifySplashActivity::class.java)
        intent.putExtra("type", 20)
        intent.putExtra("notifyId", notifyId)
        // The splash screen is started while the activity is still alive; the dismissal comes
        // after the launch.
        activity.startActivity(intent)
        activity.dismissWithAnimation()
    }
}
