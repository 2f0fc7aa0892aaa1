package app.shared.base.helper

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import java.io.File

/**
 * Splits the used storage into media (images, videos, audio from the media store), installed
 * apps (their APK files) and system (the system partition).
 */
object StorageUsageHelper {

    class StorageUsage {
        var mediaBytes: Long = 0L
        var appBytes: Long = 0L
        var systemBytes: Long = 0L
    }

    @JvmStatic
    fun fromActivity(context: Context): StorageUsage {
        val usage = StorageUsage()
        usage.mediaBytes = mediaBytes(context)
        usage.appBytes = appBytes(context)
        usage.systemBytes = systemBytes()
        return usage
    }

    private fun mediaBytes(context: Context): Long {
        var total = 0L
        val uris = arrayOf(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        )
        for (uri in uris) {
            try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.SIZE), null, null, null)
                    ?.use { cursor ->
                        while (cursor.moveToNext()) {
                            total += cursor.getLong(0)
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return total
    }

    private fun appBytes(context: Context): Long {
        var total = 0L
        try {
            for (info in context.packageManager.getInstalledApplications(0)) {
                total += File(info.sourceDir ?: continue).length()
                info.splitSourceDirs?.forEach { total += File(it).length() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return total
    }

    private fun systemBytes(): Long = try {
        StatFs(Environment.getRootDirectory().path).totalBytes
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}
