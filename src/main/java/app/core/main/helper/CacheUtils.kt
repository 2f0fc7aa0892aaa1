package app.core.main.helper

import app.process.ProcessCache

/** Drops the kept phone boost scan once a boost or battery save has stopped the apps it listed. */
object CacheUtils {
    /** The kept process list is stale now: it is cleared, so the next boost scans again. */
    @JvmStatic
    fun refreshCache() {
        ProcessCache.processResult?.first?.clear()
        ProcessCache.processResult = null
    }
}
