package app.shared.core.battery.event

/** A battery reading, posted on the EventBus by the battery monitor for each battery broadcast. */
class PowerCommand(@JvmField val batteryInfo: BatteryInfo) {

    /**
     * The level in percent, whether a charger is plugged in, the temperature in degrees Celsius,
     * the voltage in volts as shown, the battery's health and its technology as shown.
     */
    class BatteryInfo(
        @JvmField val percent: Int,
        @JvmField val isCharging: Boolean,
        @JvmField val temperature: Float,
        @JvmField val voltage: String,
        @JvmField val firstDescription: String,
        @JvmField val secondDescription: String
    )
}
