package app.feature.usage

import app.util.PreferenceStore

/** Counts each use of a feature (JunkFiles, PhoneBoost, CpuCool, ...) and keeps its last time. */
object FeatureUsageStats {

    @JvmStatic
    fun record(feature: String) {
        val prefs = PreferenceStore.getInstance()
        prefs.putInt("feature_use_count_$feature", prefs.getInt("feature_use_count_$feature", 0) + 1)
        prefs.putLong("feature_use_time_$feature", System.currentTimeMillis())
    }
}
