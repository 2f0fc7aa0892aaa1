package shared.cleaner.app.feature.junk

import app.shared.base.common.util.storage.StorageSpaceInfo

/** What a finished junk clean left behind. */
class CleanRecordManager private constructor() {

    /** Free bytes left on the shared storage now (0 when it cannot be read). */
    fun getLeftSize(): Long = StorageSpaceInfo.ofExternalStorage().freeBytes

    companion object {
        private val INSTANCE = CleanRecordManager()

        @JvmStatic
        fun getInstance(): CleanRecordManager = INSTANCE
    }
}
