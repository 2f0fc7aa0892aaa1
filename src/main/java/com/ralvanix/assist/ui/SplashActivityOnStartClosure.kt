/*
 * Returns true only when the given activity is a PushNotificationActivity.
 */
package com.ralvanix.assist.ui

import android.app.Activity
import i.s.a.notification.PushNotificationActivity

object SplashActivityOnStartClosure : (Activity) -> Boolean {
    override fun invoke(activity: Activity): Boolean {
        return activity is PushNotificationActivity
    }

}
