package app.shared.core.battery.event

/** The user entered the battery's capacity (the capacity dialog); the BatteryDoctor home shows it again. */
class CapacityEvent
