package app.shared.core.data.repository

import app.clean.core.feature.cleaner.TrashCleaner
import app.shared.core.whitelist.model.WhiteListEntry

/**
 * The files white-listed since the app started. An addition changes what a large-file scan
 * finds, so the kept large-file list is dropped and the next visit scans again.
 */
object WhiteListRepository {
    @JvmField
    val entries = ArrayList<WhiteListEntry>()

    @JvmStatic
    fun add(entry: WhiteListEntry) {
        entries.add(entry)
        TrashCleaner.clearCache()
    }
}
