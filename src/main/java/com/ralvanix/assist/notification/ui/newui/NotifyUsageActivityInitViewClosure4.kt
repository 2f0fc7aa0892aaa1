/*
 * Click handler for NotifyUsageActivity that ignores the clicked view and closes the screen
 * through dismissWithAnimation.
 */
package com.ralvanix.assist.notification.ui.newui

import android.view.View
import app.core.main.notify.ui.popup.NotifyUsageActivity

/**
 * NotifyUsageActivity 中的点击回调，调用 dismissWithAnimation()。
 */
class NotifyUsageActivityInitViewClosure4(private val activity: NotifyUsageActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.dismissWithAnimation()
    }
}
