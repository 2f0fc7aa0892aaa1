/*
 * Fallback that starts CleanerScreenActivity directly. throttleHomeNotify runs first, outside the
 * try, so it happens even if the launch fails. Launch exceptions are ignored, and NEW_TASK lets a
 * non-Activity context start the screen.
 */
package com.ralvanix.assist.notification.ui.newui

import android.content.Context
import android.content.Intent
import app.scan.gate.AppUtils
import app.notify.popup.CleanerScreenActivity

class NotifyCleanerActivityCompanionShowClosure2(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        AppUtils.throttleHomeNotify()
        try {
            val intent = Intent(context, CleanerScreenActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (_: Exception) {}
    }
}
