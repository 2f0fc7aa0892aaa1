package app.core.main.helper

import app.cache.garbage.AnalyticsReporter
import app.util.PreferenceStore

/** Counts how often a feature has finished and reports the running total. */
object NextAction {
    /**
     * Adds one to the count stored under key and logs eventName with the new total as "times".
     */
    @JvmStatic
    fun recordTimes(key: String, eventName: String) {
        val times = PreferenceStore.getInstance().getInt(key, 0) + 1
        PreferenceStore.getInstance().putInt(key, times)
        AnalyticsReporter.logEvent(eventName, "times", times.toString())
    }
}
