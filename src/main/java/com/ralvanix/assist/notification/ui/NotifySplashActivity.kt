package com.ralvanix.assist.notification.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.scan.gate.AppUtils

/**
 * Entry for taps on the app's notifications and notice popups. The caller says which one through
 * the extra "type" (and "notifyId" for a posted notification). It records the tap, removes the
 * tapped notification and opens the app through its launch activity, handing on every extra and the
 * type as MainActivity's "intent_param_mode", so the app goes to the page the notification is about.
 */
class NotifySplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getIntExtra("type", -1)
        val notifyId = intent.getIntExtra("notifyId", -1)
        AppUtils.logKeyValues("NotificationClick", "type", type)
        if (notifyId > 0) {
            runCatching { NotificationManagerCompat.from(this).cancel(notifyId) }
        }
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) {
            intent.extras?.let { launch.putExtras(it) }
            // The type is the mode MainActivity opens the notification's page by.
            if (type > 0 && !launch.hasExtra("intent_param_mode")) launch.putExtra("intent_param_mode", type)
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            runCatching { startActivity(launch) }.onFailure { it.printStackTrace() }
        }
        finish()
    }
}
