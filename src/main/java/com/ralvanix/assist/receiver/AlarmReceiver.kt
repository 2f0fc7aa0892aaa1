/*
 * Handles alarm broadcasts by their intent action string, and most actions schedule the same
 * action again so each task repeats: heartbeat hourly, config daily, battery timing every ten
 * minutes, and the two daily battery alarms at their stored times. The battery actions read hours,
 * minutes and mode numbers from PreferenceStore, and call RomUtils.applyBatteryMode only when the
 * stored current mode differs from the wanted one. The Wi-Fi actions check location access or
 * today's traffic totals before opening notification screens. UpdateChecker and runPeriodicTasks
 * hold the version check and data refresh that the config action starts once a day.
 */
package com.ralvanix.assist.receiver

import android.Manifest
import android.content.Context
import android.content.Intent
import app.activity.AppRuntime
import lib.support.app.page.user.UserStore
import app.util.PreferenceStore
import app.util.RemoteConfig
import app.notify.popup.FlowNotifyActivity
import app.scan.gate.AppUtils
import app.cache.garbage.AppSettings
import app.cache.garbage.DataManager
import app.cache.garbage.FragmentGuard
import app.cache.garbage.NetworkPermissionUtils
import app.cache.garbage.ResultCallback
import app.shared.core.helper.TaskRunner
import app.shared.core.time.TimeUtils
import app.tracking.EventTracker
import app.util.GsonUtils
import app.net.ApiManager
import app.shared.core.report.event.HeartbeatEvent
import com.ralvanix.assist.CleanApplication
import com.ralvanix.assist.base.BaseApplication
import com.ralvanix.assist.base.net.model.ResponseModel
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.data.net.model.VersionModel
import com.ralvanix.assist.notification.ui.newui.NotifyWifiActivity
import com.ralvanix.assist.util.checkWifiStatus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit

class AlarmReceiver : BaseBroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or an unlisted action matches no branch, so the broadcast is ignored. A
        // null context is passed on to the helpers, and several branches fall back to the
        // application from AppRuntime.
        when (intent?.action) {
            "retry_net" -> sendAlarm(context, "retry_net")
            "register_retry" -> {
                var delay: Long = 1
                // With delay 1 the retry_net alarm is set for now plus 60,000 ms. It fires once,
                // because the retry_net branch does not schedule itself again.
                val time: Long = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(delay)
                scheduleAlarm(context, time, "retry_net")
                sendAlarm(context, "register_retry")
            }
            "heartbeat" -> {
                RemoteConfig.getInstance().init(context)

                runCatching {
                    // With no stored user nothing is reported, but the heartbeat alarm is still
                    // scheduled again below.
                    UserStore.getUser()?.also { userInfo ->
                        val registerTime = userInfo.register_time
                        // The check admits a registration time in the past or at most 1000 ms
                        // ahead of now. A time 800 ms ahead gives a negative difference that
                        // integer division truncates to hour 0.
                        val current = System.currentTimeMillis()
                        // 安全保护
                        if (registerTime <= current ||
                            (registerTime - current) <= 1000
                        ) {

                            val time1DayMs: Long = 24 * 3600 * 1000 // 1天的毫秒
                            // 24小时内
                            val now = System.currentTimeMillis()
                            // Only the first 24 hours after registration are reported. At 25 hours
                            // past registration this test is false and nothing is posted.
                            if (registerTime + time1DayMs > now) {
                                // The mask is read here but not written in this file; bit n stands
                                // for hour n since registration.
                                val mask: Long = PreferenceStore.getInstance().getLong(
                                    "alive_report_hour_pending",
                                    0
                                )
                                // Whole hours since registration, truncated. For example, 5 h 59
                                // min after registration gives 5, so bit 1L shl 5 = 32 of the mask
                                // is tested. Inside the 24-hour window the value stays in 0..23,
                                // well within the 64 bits of the Long.
                                val hourDiff: Int =
                                    ((System.currentTimeMillis() - registerTime) / (3600 * 1000)).toInt()
                                // Infix and binds tighter than >, so this reads as (mask and bit)
                                // > 0.
                                val isIn = mask and (1L shl hourDiff) > 0
                                // 未上报,触发上报
                                if (!isIn) {
                                    EventTracker.instance.postEvent(HeartbeatEvent(hourDiff))
                                }
                            }
                        }
                    }
                }.onFailure { ex -> ex.printStackTrace() }.also {
                    // 再次定时
                    sendAlarm(context, "heartbeat")
                    // The also block runs after both success and failure of runCatching, so the
                    // hourly heartbeat is scheduled again even when the user lookup throws.
                    val hourMin: Long = TimeUnit.HOURS.toMillis(1)
                    scheduleAlarm(context, System.currentTimeMillis() + hourMin, "heartbeat")
                }
            }
            "config" -> {
                // The next config run is 24 hours from now rather than at a fixed clock time. It
                // is scheduled whether or not runPeriodicTasks did any work.
                runPeriodicTasks()
                // 再次定时
                sendAlarm(context, "config")

                val hourMin: Long = TimeUnit.HOURS.toMillis(24)
                scheduleAlarm(context, System.currentTimeMillis() + hourMin, "config")
            }
            "battery_timing" -> {

                // A start hour of -1, the default when none is stored, means no battery schedule.
                // No mode is applied, but the ten-minute alarm is still scheduled.
                val startHour = PreferenceStore.getInstance()
                    .getInt("battery_timing_start_hour", -1)
                if (startHour != -1) {
                    // If settings cannot be written, mode changes are skipped for this tick and
                    // tried again at the next.
                    if (RomUtils.canWriteSettings(context ?: AppRuntime.getInstance().application)) {
                        val endHour = PreferenceStore.getInstance().getInt("battery_timing_end_hour", 0)

                        val startM = PreferenceStore.getInstance().getInt("battery_timing_start_minute",0)
                        val endM = PreferenceStore.getInstance().getInt("battery_timing_end_minute",0)

                        val battery_mode = PreferenceStore.getInstance().getInt("battery_mode", 0)
                        val timing =  PreferenceStore.getInstance().getInt("battery_timing_mode", 0)
                        val rev =  PreferenceStore.getInstance().getInt("battery_timing_recovery_mode",0)

                        // Start and end are placed on today's date by overwriting the fields of
                        // one Calendar, so both are compared with now on the same day.
                        val bj = Calendar.getInstance()
                        val current = bj.timeInMillis
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val formatDate: String = simpleDateFormat.format(Date(current))
                        bj[Calendar.HOUR_OF_DAY] = startHour
                        bj[Calendar.MINUTE] = startM
                        bj[Calendar.SECOND] = 0
                        bj[Calendar.MILLISECOND] = 0
                        val start = bj.timeInMillis
                        val startDate: String = simpleDateFormat.format(Date(start))
                        bj[Calendar.HOUR_OF_DAY] = endHour
                        bj[Calendar.MINUTE] = endM
                        bj[Calendar.SECOND] = 0
                        bj[Calendar.MILLISECOND] = 0
                        val end = bj.timeInMillis
                        val endDate: String = simpleDateFormat.format(Date(end))

                        // For example, with start 22:00 and end 07:00, end < start: at 03:00 or
                        // 23:00 the timing mode is applied, and at 12:00 the recovery mode. With
                        // start 09:00 and end 18:00, 10:00 gets the timing mode and 19:00 the
                        // recovery mode.
                        when {
                            //结束和开始相同,表示每天到这个时间 都执行该设置
                            start == end -> {
                                // With start equal to end there is no recovery window, so the
                                // timing mode is applied at every tick whatever the time.
                                if (battery_mode != timing) {
                                    RomUtils.applyBatteryMode(timing, AppRuntime.getInstance().application)
                                }
                            }

                            start < end -> {
                                // 在时间范围内
                                if (start <= current && current <= end) {
                                    if (battery_mode != timing) {
                                        RomUtils.applyBatteryMode(timing, AppRuntime.getInstance().application)
                                    }
                                } else {
                                    if (battery_mode != rev) {
                                        RomUtils.applyBatteryMode(rev, AppRuntime.getInstance().application)
                                    }
                                }
                            }

                            end < start -> {
                                // 跨天时,结束到开始之间为恢复时段
                                if (end <= current && current <= start) {
                                    if (battery_mode != rev) {
                                        RomUtils.applyBatteryMode(rev, AppRuntime.getInstance().application)
                                    }
                                } else {
                                    if (battery_mode != timing) {
                                        RomUtils.applyBatteryMode(timing, AppRuntime.getInstance().application)
                                    }
                                }
                            }
                        }
                    }
                }
                // 再次定时
                sendAlarm(context, "battery_timing")
                // The ten-minute tick bounds how late the window logic above notices that start or
                // end has passed.
                val hourMin: Long = TimeUnit.MINUTES.toMillis(10)
                scheduleAlarm(context, System.currentTimeMillis() + hourMin, "battery_timing")
            }
            "battery_timing_inner" -> {
                // Unlike battery_timing, this branch does not compare with the clock. It applies
                // the timing mode whenever writes are allowed and the modes differ.
                val startHour = PreferenceStore.getInstance()
                    .getInt("battery_timing_start_hour", -1)

                if (startHour != -1) {
                    if (RomUtils.canWriteSettings(context ?: AppRuntime.getInstance().application)) {
                        val battery_mode = PreferenceStore.getInstance().getInt("battery_mode", 0)
                        val timing =  PreferenceStore.getInstance().getInt("battery_timing_mode", 0)

                        if (battery_mode != timing) {
                            RomUtils.applyBatteryMode(timing,AppRuntime.getInstance().application)
                        }
                    }
                }
                // 再次定时
                sendAlarm(context, "battery_timing_inner")

                // The alarm fires at or just after the stored start time, which is then already
                // past. scheduleDailyAlarm therefore moves it to the same time tomorrow.
                scheduleDailyAlarm(
                    PreferenceStore.getInstance()
                        .getInt(
                            "battery_timing_start_hour",
                            -1
                        ), PreferenceStore.getInstance()
                        .getInt("battery_timing_start_minute", 0), "battery_timing_inner", context,true
                )
            }
            "battery_timing_recovery" -> {

                // Mirrors battery_timing_inner for the end time. It applies the recovery mode and
                // schedules itself again at the stored end hour and minute, which default to
                // 00:00.
                val startHour = PreferenceStore.getInstance()
                    .getInt("battery_timing_start_hour", -1)
                if (startHour != -1) {
                    if (RomUtils.canWriteSettings(context ?: AppRuntime.getInstance().application)) {
                        val battery_mode = PreferenceStore.getInstance().getInt("battery_mode", 0)
                        val recovery =  PreferenceStore.getInstance().getInt("battery_timing_recovery_mode",0)

                        if (battery_mode != recovery) {
                            RomUtils.applyBatteryMode(recovery, AppRuntime.getInstance().application)
                        }
                    }
                }
                // 再次定时
                sendAlarm(context, "battery_timing_recovery")

                scheduleDailyAlarm(
                    PreferenceStore.getInstance()
                        .getInt(
                            "battery_timing_end_hour",
                            0
                        ), PreferenceStore.getInstance()
                        .getInt("battery_timing_end_minute", 0), "battery_timing_recovery", context,true
                )
            }
            "wifi_safe_notification_update" -> {
                try {
                    // Wi-Fi status is checked only when location is enabled and the location
                    // permissions are granted. Any exception from these calls is printed and
                    // dropped.
                    val locationEnable = PermissionsHelper.isLocationEnabled(context)
                    val isPermission = PermissionsHelper.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

                    if (locationEnable && isPermission) {
                        checkWifiStatus(context, WifiSecurityCallback(context)
                        )
                    }

                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            "wifi_disconnect_noti" -> {
                val app = AppRuntime.getInstance().application
                // last_flow_push_time is stored in seconds and turned into milliseconds for
                // isToday. The default 0 passes this test. The branch also needs the app in the
                // background and the flow setting on, which defaults to true.
                if(!BaseApplication.isForeground && PreferenceStore.getInstance().getBoolean("SHOW_FLOW_MONITORING_NOTIFICATION", true) && !TimeUtils.isToday(PreferenceStore.getInstance().getLong("last_flow_push_time", 0)*1000)) {
                    val gprsSize = NetworkPermissionUtils.getTrafficByToday(app,0,true)
                    val wifiSize = NetworkPermissionUtils.getTrafficByToday(app,0,false)
                    // 1024.toLong() is evaluated first, so the limits are Long: 500*1024*1024L =
                    // 524,288,000 bytes and 4*1024*1024*1024L = 4,294,967,296 bytes. For example,
                    // Wi-Fi at 600 MiB with mobile at 1 GiB shows the Wi-Fi figure. Mobile at 5
                    // GiB shows the mobile figure whatever the Wi-Fi use. Below both limits the
                    // screen still opens, with -1.
                    if( wifiSize>=500*1024*1024.toLong() && gprsSize<4*1024*1024*1024.toLong()){
                        FlowNotifyActivity.show(app,false,wifiSize)
                    }else if(gprsSize>=4*1024*1024*1024.toLong()){
                        FlowNotifyActivity.show(app,true,gprsSize)
                    }else{
                        FlowNotifyActivity.show(app,false,-1)
                    }
                }
            }
        }
    }


    /**
     * Sets a single alarm for the next occurrence of hour:minute, and each caller schedules itself
     * again when it fires. For example, a call at 09:00 for 07:30 targets tomorrow 07:30, while a
     * call at 06:00 targets today.
     */
    fun scheduleDailyAlarm(
        hour: Int,
        minute: Int,
        tag: String,
        context: Context?,
        repeatDaily: Boolean
    ) {
        // 设置目标时间
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val curCalendar = Calendar.getInstance()
        // 如果当前时间已经过了今天的目标时间，则设置为明天
        if (calendar.timeInMillis < curCalendar.timeInMillis) {
            // A target equal to now stays today. Adding a day of year rolls over month and year
            // ends, so 31 December becomes 1 January.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        // 首次调度
        scheduleAlarm(context, calendar.timeInMillis, tag)
    }

    /**
     * Receives the result of checkWifiStatus. An errorCode of 0 ends it at once; null or any other
     * code may open the Wi-Fi screen, unless info is already in today's stored set.
     */
    class WifiSecurityCallback(private val context: Context?) : ResultCallback {
        override fun onResult(errorCode: Int?, info: String?) {
            if (errorCode != null && errorCode == 0) {
                return
            }
            val todayRecord = HashSet<String>()
            // The stored date is only a day of month, so a new day is detected when that number
            // changes. On a new day the set is cleared and todayRecord stays empty, so any info
            // passes the check below.
            if (PreferenceStore.getInstance().getInt("KEY_TODAY_WIFI_ERROR_DATE") !=
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            ) {
                PreferenceStore.getInstance().remove("KEY_TODAY_WIFI_ERROR_SET")
                PreferenceStore.getInstance().putInt(
                    "KEY_TODAY_WIFI_ERROR_DATE",
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                )
            } else {
                // On the same day the stored set is copied into todayRecord, which is then passed
                // to the screen.
                val todayJson = PreferenceStore.getInstance().getStringSet("KEY_TODAY_WIFI_ERROR_SET")
                if (todayJson != null) {
                    todayRecord.addAll(todayJson)
                }
                GsonUtils.getInstance().serialize(todayRecord)
            }

            if (!todayRecord.contains(info)) {
                val app = context ?: AppRuntime.getInstance().application
                // The screen also requires the Wi-Fi security setting (default true), the app in
                // the background and CleanApplication.screenOrientation equal to 1.
                if (PreferenceStore.getInstance().getBoolean("SHOW_WIFI_SECURITY_NOTIFICATION", true) && !BaseApplication.isForeground && CleanApplication.screenOrientation == 1) {
                    NotifyWifiActivity.show(app, info, todayRecord)
                }
            }
        }

    }


    /**
     * checkVersion returns early when last_check_version_date equals today's formatDay. validate
     * writes that date only for a response carrying data, so a failed or empty response lets a
     * later call the same day try again.
     */
    object UpdateChecker {
        fun checkVersion() {
            try {
                if (PreferenceStore.getInstance().getString("last_check_version_date", "") ==
                    RomUtils.formatDay(System.currentTimeMillis())) return

                // The request runs on the io scheduler and validate on the Android main thread.
                // Request errors go to a lambda that only reads the message, and exceptions thrown
                // while building the call are printed.
                ApiManager.Holder.instance.service.checkVersion()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(::validate, { it.message })
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }


        fun validate(body: ResponseModel<VersionModel>) {
            if (body.data != null) {
                PreferenceStore.getInstance().putString(
                    "last_check_version_date",
                    RomUtils.formatDay(System.currentTimeMillis())
                )
                // Both tip flags take the inverse of isLastest: true for an outdated version,
                // false for a current one.
                PreferenceStore.getInstance().putBoolean("show_update_tip", !body.data.isLastest)
                PreferenceStore.getInstance().putBoolean("show_update_tip_1", !body.data.isLastest)
                if (!body.data.isLastest) {
                    // An updateType of 0 still records the tip flags but shows no notification.
                    if (body.data.updateType != 0) {
                        AppUtils.showUpdateNotification(
                            body.data.updateType,
                            body.data.forceType,
                            body.data.title,
                            body.data.redirectUrl
                        )
                    }
                } else {
                    AppSettings.dismiss(1000001)
                }
            }

        }

    }

    companion object {
        @JvmStatic
        fun runPeriodicTasks() {
            // When FragmentGuard reports blocked, neither task runs on this call.
            if (FragmentGuard.isBlocked()) return

            // Each task has its own runCatching, so a failure in starting the version check does
            // not stop the data refresh. Failures are neither logged nor rethrown.
            runCatching {
                TaskRunner.run(UpdateChecker::checkVersion, "checkUpdate", true)
            }

            runCatching {
                DataManager.getInstance().refresh()
            }

        }
    }
}
