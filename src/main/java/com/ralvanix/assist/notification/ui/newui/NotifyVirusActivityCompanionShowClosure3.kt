/*
 * Opens NotifyVirusActivity straight away with the property ID and threat info as extras;
 * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context.
 */
package com.ralvanix.assist.notification.ui.newui

import android.content.Context
import android.content.Intent
import app.core.main.notify.ui.popup.NotifyVirusActivity
import com.ralvanix.assist.data.ThreatInfo

/**
 * 直接启动 NotifyVirusActivity。
 */
class NotifyVirusActivityCompanionShowClosure3(
    private val context: Context,
    private val propertyId: String,
    private val threatInfo: ThreatInfo
) : () -> Unit {
    override fun invoke() {
        try {
            val intent = Intent(context, NotifyVirusActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("propertyId", propertyId)
            intent.putExtra("threatInfo", threatInfo)
            // Any exception from startActivity, such as ActivityNotFoundException, is swallowed,
            // so the caller gets no signal.
            context.startActivity(intent)
        } catch (e: Exception) {
            // 启动失败时忽略
        }
    }
}
