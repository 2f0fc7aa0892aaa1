package app.device

import app.clean.image.CleanData
import com.ralvanix.assist.data.model.GlobalTrash

/**
 * Device readings kept for the process: the last CPU temperature that looked valid (0 = none
 * yet), the battery level (0 = unknown) and the share of mobile use shown by the saver popup.
 * cache is the last junk scan's result, reused by the junk screen until someone clears it
 * (null = scan again). cleanData is the image clean's result in the same way.
 */
object TempCache {
    @JvmStatic var cpuTemperature = 0
    @JvmStatic var batteryLevel = 0
    @JvmStatic var numberMobileUse = 0
    @JvmStatic var cache: GlobalTrash? = null
    @JvmStatic var cleanData: CleanData? = null

    /** Drops a file deleted (or white-listed) elsewhere from the kept junk result. */
    @JvmStatic
    fun remove(path: String?) {
        if (path != null) cache?.remove(arrayListOf(path), false)
    }
}
