/*
 * Holds deep-clean state in one process-wide object: scan result caches, photo and screenshot
 * scanners, per-key presenter scan stats, positions, selection counts and sizes. Every field is a
 * mutable @JvmField that Java and Kotlin callers read and write directly with no synchronization,
 * and values persist for as long as the object lives.
 */
package app.cleanup.rx

import app.cleanup.rx.files.MediaFileScanner
import app.junk.scan.ApkScanTask
import app.scan.result.ScanResult2
import app.clean.image.CleanData
import com.ralvanix.assist.ui.depthclean.MoreRecommendPresenter

object DepthCleanState {
    @JvmField
    var count = 0
    @JvmField
    var enabled = true
    @JvmField
    var firstCache: CleanData? = null
    @JvmField
    var mediaCache: ScanResult2? = null
    @JvmField
    var photoGroupState: MediaFileScanner? = MediaFileScanner()
    @JvmField
    var photoListener: ApkScanTask? = null
    @JvmField
    var position = 0
    @JvmField
    var presenterMap: java.util.HashMap<Int, MoreRecommendPresenter.ScanStat>? = java.util.HashMap()
    @JvmField
    var screenshotGroupState: MediaFileScanner? = MediaFileScanner()
    @JvmField
    var secondCache: CleanData? = null
    @JvmField
    var selectedCount = 0
    @JvmField
    var timestamp: Long = 0
    @JvmField
    var totalSize: Long = 0
    @JvmField
    var videoListener: ApkScanTask? = null
}
