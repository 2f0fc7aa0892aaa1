/*
 * Click callback that closes the bound CleanOverScreenActivity through dismiss(), not the
 * dismissWithAnimation() the other popups' close handlers call.
 */
package com.ralvanix.assist.notification.ui.newui

import android.view.View
import app.notify.popup.CleanOverScreenActivity

class NotifyCleanOverActivityInitViewClosure(private val activity: CleanOverScreenActivity) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.dismiss()
    }
}
