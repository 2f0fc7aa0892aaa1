package com.ralvanix.assist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.activity.AppRuntime
import app.util.AppUtils

/**
 * Holds back a popup's show until the user can see it: with the screen on it runs at once, else it
 * waits under its tag (a later show of the same tag replaces it) until the screen comes on.
 */
class ScreenOnReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_ON || intent.action == Intent.ACTION_USER_PRESENT) {
            runTasks()
        }
    }

    companion object {
        private val tasks = LinkedHashMap<String, () -> Unit>()
        private var registered = false

        @JvmStatic
        fun addTask(tag: String, task: () -> Unit) {
            val app = AppRuntime.getInstance().application
            if (AppUtils.isScreenOn(app)) {
                task()
                return
            }
            synchronized(tasks) {
                tasks[tag] = task
                // Screen-on is only sent to receivers registered at run time.
                if (!registered) {
                    registered = true
                    app.registerReceiver(ScreenOnReceiver(), IntentFilter(Intent.ACTION_SCREEN_ON))
                }
            }
        }

        private fun runTasks() {
            val waiting = synchronized(tasks) {
                tasks.values.toList().also { tasks.clear() }
            }
            waiting.forEach { it() }
        }
    }
}
