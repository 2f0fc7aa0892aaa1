package app.shared.base.common.util.storage

import android.os.Environment
import android.os.StatFs

/**
 * Size of one storage volume in bytes: total, free (available to apps) and used (total - free).
 */
class StorageSpaceInfo(val totalBytes: Long, val freeBytes: Long) {

    val usedBytes: Long
        get() = totalBytes - freeBytes

    companion object {
        /** The shared storage (the volume the splash and home pages report); zeros when unreadable. */
        @JvmStatic
        fun ofExternalStorage(): StorageSpaceInfo = of(Environment.getExternalStorageDirectory().path)

        @JvmStatic
        fun of(path: String): StorageSpaceInfo = try {
            val statFs = StatFs(path)
            StorageSpaceInfo(statFs.totalBytes, statFs.availableBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            StorageSpaceInfo(0L, 0L)
        }
    }
}
