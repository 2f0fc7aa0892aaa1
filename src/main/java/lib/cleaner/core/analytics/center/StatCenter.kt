package lib.cleaner.core.analytics.center

import app.scan.gate.AppUtils
import lib.cleaner.core.stat.event.StatEvent

/** Hands the app's timed stats to its event log. */
object StatCenter {
    @JvmStatic
    fun report(event: StatEvent) {
        AppUtils.logKeyValues("Stat", "type", event.type, "seconds", event.seconds)
    }
}
