package app.core.lib.battery.state

/**
 * Which side of the low-battery rule was applied last: checked once its low-battery mode was,
 * isFinished once its recovery mode was. Each side is applied again only after the other.
 */
object BatteryModeState {
    @JvmField
    var checked = false

    @JvmField
    var isFinished = false
}
