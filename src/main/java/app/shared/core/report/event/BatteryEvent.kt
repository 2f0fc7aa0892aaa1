package app.shared.core.report.event

/** A battery screen event for the report channel: action "start" when the BatteryDoctor home opens. */
class BatteryEvent {
    var action: String = ""
}
