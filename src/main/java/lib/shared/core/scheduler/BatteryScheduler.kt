package lib.shared.core.scheduler

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import lib.shared.core.delegate.impl.AppDelegate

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

    /** The battery mode strategy the detail screen installs. */
    var strategy: Any? = null

    /** The scan result the scan screen opens when it finishes; null when none waits. */
    var pendingBatteryScan: ScanResult? = null

    val controller = Controller()

    /** Timing window of the battery mode switch as the timing screen last set it (hour, minute). */
    var timing: IntArray? = null

    fun controller(): Controller = controller

    fun peekBatteryScan(): ScanResult? = pendingBatteryScan

    /** Remembers the mode switch window (the timing screen stores its modes in PreferenceStore). */
    fun scheduleTiming(context: Context, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
        timing = intArrayOf(startHour, startMinute, endHour, endMinute)
    }

    /** Watches the battery while a battery screen runs: the last battery broadcast is kept. */
    class Controller {
        @Volatile
        var lastBattery: Intent? = null
        private var receiver: BroadcastReceiver? = null

        fun start(context: Context, mode: Int) {
            if (receiver != null) {
                return
            }
            val watcher = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    lastBattery = intent
                }
            }
            receiver = watcher
            lastBattery = context.applicationContext.registerReceiver(watcher, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        }

        fun stop(context: Context) {
            val watcher = receiver ?: return
            receiver = null
            context.applicationContext.unregisterReceiver(watcher)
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
