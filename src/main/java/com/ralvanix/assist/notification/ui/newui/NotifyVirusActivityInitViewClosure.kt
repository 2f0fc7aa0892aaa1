/*
 * Click handler for NotifyVirusActivity that ignores the clicked view and closes the screen
 * through dismissWithAnimation.
 */
package com.ralvanix.assist.notification.ui.newui

import android.view.View
import app.core.main.notify.ui.popup.NotifyVirusActivity

/**
 * NotifyVirusActivity 中的点击回调，调用 dismissWithAnimation()。
 */
class NotifyVirusActivityInitViewClosure(private val activity: NotifyVirusActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.dismissWithAnimation()
    }
}
