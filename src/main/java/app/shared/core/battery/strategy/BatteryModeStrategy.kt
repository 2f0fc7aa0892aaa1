package app.shared.core.battery.strategy

import android.content.Context
import app.core.lib.battery.state.BatteryModeState
import app.shared.core.battery.event.PowerCommand
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.RomUtils
import java.util.Calendar

/**
 * The automatic mode switches the battery screens set up, read from PreferenceStore as those
 * screens store them: the low-battery rule (LowPowerSetActivity) and the timed switch
 * (TimingSetActivity). The battery monitor hands it each reading.
 */
class BatteryModeStrategy {

    fun onBatteryChanged(context: Context, info: PowerCommand.BatteryInfo) {
        applyLowBattery(context, info.percent, info.isCharging)
        applyTiming(context, Calendar.getInstance())
    }

    /**
     * At or below "low_battery_value" the "low_battery_mode" applies; above it, or while charging
     * when "low_battery_charged" is on, the "low_battery_recovery_mode". Nothing while no rule was
     * saved (-1).
     */
    fun applyLowBattery(context: Context, percent: Int, charging: Boolean) {
        val store = PreferenceStore.getInstance()
        val lowValue = store.getInt("low_battery_value", -1)
        if (lowValue == -1) {
            return
        }
        if (percent > lowValue || (charging && store.getBoolean("low_battery_charged", true))) {
            if (!BatteryModeState.isFinished) {
                BatteryModeState.isFinished = true
                BatteryModeState.checked = false
                RomUtils.applyBatteryMode(store.getInt("low_battery_recovery_mode", 0), context)
            }
        } else if (!BatteryModeState.checked) {
            BatteryModeState.checked = true
            BatteryModeState.isFinished = false
            RomUtils.applyBatteryMode(store.getInt("low_battery_mode", 0), context)
        }
    }

    /**
     * From the start time to the end time (both included; across midnight when the end comes
     * first; all day when they are equal) the "battery_timing_mode" applies, else the
     * "battery_timing_recovery_mode", unless it is the mode in force already. Nothing while no
     * window was saved (start hour -1).
     */
    fun applyTiming(context: Context, now: Calendar) {
        val store = PreferenceStore.getInstance()
        val startHour = store.getInt("battery_timing_start_hour", -1)
        if (startHour == -1) {
            return
        }
        val start = startHour * 60 + store.getInt("battery_timing_start_minute", 0)
        val end = store.getInt("battery_timing_end_hour", 0) * 60 + store.getInt("battery_timing_end_minute", 0)
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val inside = when {
            start == end -> true
            start < end -> minute in start..end
            else -> minute >= start || minute <= end
        }
        val mode = store.getInt(if (inside) "battery_timing_mode" else "battery_timing_recovery_mode", 0)
        if (store.getInt("battery_mode", 0) != mode) {
            RomUtils.applyBatteryMode(mode, context)
        }
    }
}
