package app.device

import com.ralvanix.assist.data.model.GlobalTrash

/**
 * Device readings kept for the process: the last CPU temperature that looked valid (0 = none
 * yet), the battery level (0 = unknown) and the share of mobile use shown by the saver popup.
 * cache is the last junk scan's result, reused by the junk screen until someone clears it
 * (null = scan again).
 */
object TempCache {
    @JvmStatic var cpuTemperature = 0
    @JvmStatic var batteryLevel = 0
    @JvmStatic var numberMobileUse = 0
    @JvmStatic var cache: GlobalTrash? = null

    /** Drops a file deleted (or white-listed) elsewhere from the kept junk result. */
    @JvmStatic
    fun remove(path: String?) {
        if (path != null) cache?.remove(arrayListOf(path), false)
    }
}
