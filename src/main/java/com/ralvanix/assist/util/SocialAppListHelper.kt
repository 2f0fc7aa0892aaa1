package com.ralvanix.assist.util

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The app-clean notification for the next installed app of the rotating social app list. */
object SocialAppListHelper {
    @JvmStatic
    fun getNotification(context: Context) {
        MainScope().launch { SocialAppListHelperGetNotificationClosure(context).invoke(this) }
    }
}
