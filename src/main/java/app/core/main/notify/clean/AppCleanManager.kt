package app.core.main.notify.clean

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.activity.AppRuntime
import app.core.main.helper.CacheUtils
import app.device.TempCache
import app.notify.popup.CleanOverScreenActivity
import app.notify.popup.CleanerScreenActivity
import app.notify.popup.CpuNotifyActivity
import app.notify.popup.NotifySaverActivity
import app.scan.gate.AppUtils

/**
 * Gets the cleaner ready for what a notify popup leads to: the kept scans are dropped so the screen
 * a tap opens scans afresh, and the saver popup's figure is read before it is shown. track() shows
 * the popup a reported figure calls for.
 */
class AppCleanManager private constructor() {

    /** The junk popup: the kept junk scan is dropped, so the junk list scans again. */
    fun cleanJunk() {
        TempCache.cache = null
    }

    /** The CPU and data popups: the kept process scan is dropped, so the next boost scans again. */
    fun refresh() {
        CacheUtils.refreshCache()
    }

    /**
     * The saver popup's figure (TempCache.numberMobileUse): the share of the battery used, from the
     * last battery broadcast (left as it was when there is none).
     */
    fun startScan() {
        val battery = AppRuntime.getInstance().application
            .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        if (level >= 0 && scale > 0) {
            TempCache.numberMobileUse = 100 - level * 100 / scale
        }
    }

    /** The app-clean popup has been opened: its app's junk is scanned afresh. */
    fun onNotifyFinished() {
        cleanJunk()
    }

    /**
     * A figure worth a popup (type: the popup's splash type, value: the figure): logs it and shows
     * the junk (2), saver (5), CPU (11) or deep scan's clean-over (12) popup. Callers check the
     * popup's switch.
     */
    fun track(context: Context, type: Int, value: String) {
        AppUtils.logKeyValues("CleanTrack", "type", type, "value", value)
        when (type) {
            2 -> CleanerScreenActivity.show(context)
            5 -> NotifySaverActivity.show(context)
            11 -> CpuNotifyActivity.show(context)
            12 -> CleanOverScreenActivity.show(context, "DeepScaned")
        }
    }

    companion object {
        private val instance = AppCleanManager()

        @JvmStatic
        fun getInstance(): AppCleanManager = instance
    }
}
