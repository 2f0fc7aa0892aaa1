package lib.shared.core.scheduler

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import app.activity.EventBus
import app.cache.garbage.TemperatureUtil
import app.shared.core.battery.event.PowerCommand
import app.shared.core.battery.strategy.BatteryModeStrategy
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.data.PhoneStatusManager
import com.ralvanix.assist.battery.data.local.BatteryRecord
import com.ralvanix.assist.battery.data.local.manage.BatteryRecordDaoHelper
import com.ralvanix.assist.receiver.AlarmReceiver
import com.ralvanix.assist.ui.battery.BatteryScanResult
import lib.shared.core.delegate.impl.AppDelegate
import java.util.Calendar

/**
 * The hub feature modules reach the app through: the app's delegate (it initialises the ad SDK),
 * the battery screens' mode strategy, battery monitor, pending scan result and mode timing. One shared instance (Holder.INSTANCE, also getInstance() and Provider).
 */
class BatteryScheduler {

    /** The app's side of the hub; adInitializer() hands it out. */
    interface Delegate {
        /** Initialises the ad SDK for the application. */
        fun init(application: Application)
    }

    /** A finished battery scan waiting to open its result screen. */
    interface ScanResult {
        fun launch(activity: Activity)
    }

    /** The app's delegate; a module's application may install its own. */
    var delegate: Delegate? = AppDelegate()

    /** The battery mode strategy the detail screen installs; the battery monitor hands it each reading. */
    var strategy: BatteryModeStrategy? = null

    /** The scan result the scan screen opens when it finishes: the battery saver's, from the start. */
    var pendingBatteryScan: ScanResult? = BatteryScanResult()

    /** Shows battery temperatures in the user's unit. */
    val tempFormatter = TemperatureUtil

    val controller = Controller()

    /** Timing window of the battery mode switch as the timing screen last set it (hour, minute). */
    var timing: IntArray? = null

    fun controller(): Controller = controller

    fun peekBatteryScan(): ScanResult? = pendingBatteryScan

    /**
     * Remembers the mode switch window, applies the mode it calls for now (the timing screen
     * stores the window and its modes in PreferenceStore; each battery reading checks it again)
     * and sets the daily alarms that switch the mode at its start and end (AlarmReceiver).
     */
    fun scheduleTiming(context: Context, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
        timing = intArrayOf(startHour, startMinute, endHour, endMinute)
        (strategy ?: BatteryModeStrategy()).applyTiming(context, Calendar.getInstance())
        AlarmReceiver().scheduleDailyAlarm(startHour, startMinute, "battery_timing_inner", context, true)
        AlarmReceiver().scheduleDailyAlarm(endHour, endMinute, "battery_timing_recovery", context, true)
    }

    /**
     * The battery monitor while a battery screen runs: each battery broadcast (the last one kept)
     * updates PhoneStatusManager, stores a BatteryRecord when a charge ends, is posted as a
     * PowerCommand and handed to the strategy.
     */
    class Controller {
        @Volatile
        var lastBattery: Intent? = null
        private var receiver: BroadcastReceiver? = null
        private var registeredOn: Context? = null

        fun start(context: Context, mode: Int) {
            if (receiver != null) {
                return
            }
            val app = context.applicationContext
            val watcher = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onBattery(app, intent)
                }
            }
            receiver = watcher
            registeredOn = app
            app.registerReceiver(watcher, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { onBattery(app, it) }
        }

        fun stop(context: Context) {
            val watcher = receiver ?: return
            receiver = null
            registeredOn?.unregisterReceiver(watcher)
            registeredOn = null
        }

        fun onBattery(context: Context, intent: Intent) {
            lastBattery = intent
            val percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            val charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
            val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
            recordCharge(context, percent, charging)
            PhoneStatusManager.percent = percent
            PhoneStatusManager.isCharging = charging
            PhoneStatusManager.health = health
            val info = PowerCommand.BatteryInfo(
                percent, charging,
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f,
                String.format("%.2f", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f),
                context.getString(healthText(health)),
                intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "--"
            )
            EventBus.getInstance().post(PowerCommand(info))
            getInstance().strategy?.onBatteryChanged(context, info)
        }

        /** A charge runs from plugging in to unplugging; one that raised the level is stored. */
        private fun recordCharge(context: Context, percent: Int, charging: Boolean) {
            if (charging && PhoneStatusManager.startChargeTime == 0L) {
                PhoneStatusManager.startChargeTime = System.currentTimeMillis()
                PhoneStatusManager.startPercent = percent
            } else if (!charging && PhoneStatusManager.startChargeTime != 0L) {
                if (percent > PhoneStatusManager.startPercent) {
                    val health = PreferenceStore.getInstance().getInt("battery_health", 100)
                    val capacity = (RomUtils.getBatteryCapacity(context) * health / 100).toInt()
                    BatteryRecordDaoHelper().insert(
                        BatteryRecord(null, PhoneStatusManager.startChargeTime, PhoneStatusManager.startPercent, percent, capacity, health)
                    )
                }
                PhoneStatusManager.startChargeTime = 0L
            }
        }

        private fun healthText(health: Int): Int = when (health) {
            BatteryManager.BATTERY_HEALTH_GOOD -> R.string.battery_health_good
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> R.string.battery_health_overheat
            BatteryManager.BATTERY_HEALTH_COLD -> R.string.battery_health_cold
            BatteryManager.BATTERY_HEALTH_DEAD, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE,
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> R.string.battery_health_poor
            else -> R.string.battery_health_unknown
        }
    }

    object Holder {
        @JvmField
        val INSTANCE = BatteryScheduler()

        val instance: BatteryScheduler
            get() = INSTANCE
    }

    object Provider {
        @JvmStatic
        fun getInstance(): BatteryScheduler = Holder.INSTANCE
    }

    companion object {
        @JvmStatic
        fun getInstance(): BatteryScheduler = Holder.INSTANCE

        /** The object that initialises the ad SDK; null when no delegate is installed. */
        @JvmStatic
        fun adInitializer(): Delegate? = Holder.INSTANCE.delegate
    }
}
