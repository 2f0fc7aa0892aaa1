package com.ralvanix.assist.notification.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.IBinder
import app.core.main.notify.clean.AppCleanManager
import app.device.TempCache
import app.notify.popup.ChargeEndScreenActivity
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.RomUtils

/**
 * The notification service (KeepLiveService starts it). While it runs it follows the charger, the
 * battery and the minute tick, and hands on what a popup answers: a charge that ended (the charge
 * end popup), the battery falling under lowBatteryLevel percent (the saver popup) and the CPU
 * getting hotter than highCpuTemperature °C (the CPU popup), each while its switch in the
 * notification settings is on. The battery level read is kept for the home ball.
 */
class TimeTickerService : Service() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onEvent(context, intent)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_TIME_TICK)
        registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    companion object {
        /** A battery level under this percent is low (the saver popup, the home ball). */
        @JvmField
        var lowBatteryLevel = 20

        /** A CPU hotter than this (°C) calls for the CPU popup. */
        @JvmField
        var highCpuTemperature = 45

        /** When the charger was plugged in; 0 while it is not. */
        private var chargeStart = 0L
        private var lastCpuTemperature = 0f

        /** A popup shows once a reading crosses its threshold, not at every reading past it. */
        fun onEvent(context: Context, intent: Intent) {
            val store = PreferenceStore.getInstance()
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> chargeStart = System.currentTimeMillis()
                Intent.ACTION_POWER_DISCONNECTED -> {
                    if (chargeStart > 0L && store.getBoolean("charging_improver_switch", true)) {
                        ChargeEndScreenActivity.show(context, chargeStart, System.currentTimeMillis())
                    }
                    chargeStart = 0L
                }
                Intent.ACTION_BATTERY_CHANGED -> {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    val charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
                    val last = TempCache.batteryLevel
                    TempCache.batteryLevel = level
                    if (level in 1 until lowBatteryLevel && (last == 0 || last >= lowBatteryLevel) && !charging
                        && store.getBoolean("battery_switch", true)) {
                        AppCleanManager.getInstance().track(context, 5, "$level%")
                    }
                }
                Intent.ACTION_TIME_TICK -> {
                    val temperature = RomUtils.getCpuTemperature()
                    if (temperature > highCpuTemperature && lastCpuTemperature <= highCpuTemperature
                        && store.getBoolean("cpu_switch", true)) {
                        AppCleanManager.getInstance().track(context, 11, "${temperature.toInt()}°C")
                    }
                    lastCpuTemperature = temperature
                }
            }
        }
    }
}
