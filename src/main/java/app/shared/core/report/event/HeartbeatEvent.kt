package app.shared.core.report.event

/**
 * A heartbeat for the report channel: type "start" when the home screen opens, or an hourly
 * heartbeat carrying the hours since registration (AlarmReceiver).
 */
class HeartbeatEvent @JvmOverloads constructor(var hour: Int = 0) {
    var type: String = "heartbeat"
}
