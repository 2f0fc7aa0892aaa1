package app.main.core.util

import app.activity.AppRuntime
import app.scan.gate.AppUtils

/**
 * The home screen's start-up work. init() starts the app's periodic alarm chain once per process:
 * AlarmReceiver's "config" alarm runs the daily tasks (update check, server data refresh) and
 * schedules itself again. start() fires the "heartbeat" alarm, which reports the hourly heartbeat
 * during the first day after registration and schedules the next one.
 */
object HomeInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init() {
        if (initialized) return
        initialized = true
        AppUtils.sendAlarmBroadcast(AppRuntime.getInstance().application, "config")
    }

    @JvmStatic
    fun start() {
        AppUtils.sendAlarmBroadcast(AppRuntime.getInstance().application, "heartbeat")
    }
}
