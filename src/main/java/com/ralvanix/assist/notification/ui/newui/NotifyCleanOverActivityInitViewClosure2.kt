/*
 * Click callback for the clean-finished screen. It picks a cleaning screen from the shared
 * propertyId, starts it and then closes the popup. The AtomicReference is read at click time, so
 * any value set after construction is the one used.
 */
package com.ralvanix.assist.notification.ui.newui

import android.content.Intent
import android.view.View
import app.core.main.notify.gate.CheckLogger
import app.notify.popup.CleanOverScreenActivity
import com.ralvanix.assist.ui.clean.TrashListActivity
import com.ralvanix.assist.ui.depthclean.DepthCleanActivity
import java.util.concurrent.atomic.AtomicReference

class NotifyCleanOverActivityInitViewClosure2(
    private val propertyId: AtomicReference<String?>,
    private val activity: CleanOverScreenActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The match is exact and case-sensitive: "DeepScaned" opens DepthCleanActivity, and any
        // other value, including null, opens TrashListActivity.
        if (propertyId.get() == "DeepScaned") {
            // NEW_TASK | CLEAR_TOP | SINGLE_TOP
            val intent = Intent(activity, DepthCleanActivity::class.java).apply {
                addFlags(0x34000000)
            }
            // Reports the raw value, which can be null on the else branch.
            CheckLogger.reportClick(propertyId.get())
            // Recycles and clears the screen's bitmap before the next screen starts, so the
            // reference is already null when dismiss runs below.
            activity.bitmap?.recycle()
            activity.bitmap = null
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, TrashListActivity::class.java).apply {
                addFlags(0x34000000)
            }
            CheckLogger.reportClick(propertyId.get())
            activity.bitmap?.recycle()
            activity.bitmap = null
            activity.startActivity(intent)
        }
        // Both branches reach this call, so the popup closes after either launch.
        activity.dismiss()
    }
}
