package app.main.core.util

import app.activity.AppRuntime
import app.scan.gate.AppUtils

/**
 * The home screen's start-up work. init() runs once per process: it signs the install up with the
 * server (AppUtils.syncSnid: the user whose registration the heartbeat counts from) and starts the
 * app's periodic alarm chain: AlarmReceiver's "config" alarm runs the daily tasks (update check,
 * server data refresh) and schedules itself again. start() fires the "heartbeat" alarm, which
 * reports the hourly heartbeat during the first day after registration and schedules the next one.
 */
object HomeInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init() {
        if (initialized) return
        initialized = true
        AppUtils.syncSnid()
        AppUtils.sendAlarmBroadcast(AppRuntime.getInstance().application, "config")
    }

    @JvmStatic
    fun start() {
        AppUtils.sendAlarmBroadcast(AppRuntime.getInstance().application, "heartbeat")
    }
}
