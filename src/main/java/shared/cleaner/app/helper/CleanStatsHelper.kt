package shared.cleaner.app.helper

import app.util.PreferenceStore

/** Keeps the time of the last finished junk clean, which the splash and home pages read. */
object CleanStatsHelper {
    /** Records now as the last junk clean ("last_clean_trash_time"). */
    @JvmStatic
    fun onCleanFinished() {
        PreferenceStore.getInstance().putLong("last_clean_trash_time", System.currentTimeMillis())
    }
}
