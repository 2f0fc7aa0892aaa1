package shared.cleaner.app.helper

import app.trash.ScanCache

/** Looks after the junk scan results kept between the scan and the clean. */
object JunkScanHelper {
    /** After a clean the kept scan results are stale: they are dropped so the next scan starts fresh. */
    @JvmStatic
    fun onCleanFinished() {
        ScanCache.appCache = null
        ScanCache.uninstallResidual = null
        ScanCache.adTotalTrash = null
        ScanCache.uselessApk = null
        ScanCache.dcimThumbnails = null
    }
}
