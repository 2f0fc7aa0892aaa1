package app.device

/**
 * Device readings kept for the process: the last CPU temperature that looked valid (0 = none
 * yet), the battery level (0 = unknown) and the share of mobile use shown by the saver popup.
 */
object TempCache {
    @JvmStatic var cpuTemperature = 0
    @JvmStatic var batteryLevel = 0
    @JvmStatic var numberMobileUse = 0
}
