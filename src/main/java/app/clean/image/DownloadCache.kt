package app.clean.image

import app.cleanup.rx.files.MediaFileScanner
import com.ralvanix.assist.bean.Media

/**
 * What one screen hands to the next it opens, kept here rather than in the Intent; the screen
 * opened reads it (and may clear it) on start.
 */
object DownloadCache {
    @JvmField
    var cleanData: CleanData? = null

    /** The deep scan's walk of the Download folder and of the Bluetooth folder. */
    @JvmField
    var downloadScanner: MediaFileScanner? = null

    @JvmField
    var bluetoothScanner: MediaFileScanner? = null

    /** Photo sets by key, for the sorted list. */
    @JvmField
    var sortedFiles: HashMap<String, ArrayList<String>>? = null

    /** The paths of a plain image list. */
    @JvmField
    var filePaths: ArrayList<String>? = null

    @JvmField
    var videoData: ArrayList<Media>? = null

    @JvmField
    var audios: ArrayList<Media>? = null
}
