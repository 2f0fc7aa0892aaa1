package app.util

import android.text.TextUtils
import java.io.File

/**
 * Plain file helpers of the cleaning screens: path to file, existence, copy, move and delete.
 */
object FileUtils {

    /** The file at path, null for an empty path. */
    @JvmStatic
    fun toFile(path: String?): File? = if (TextUtils.isEmpty(path)) null else File(path!!)

    /** True when something exists at path. */
    @JvmStatic
    fun exists(path: String?): Boolean = toFile(path)?.exists() == true

    /** True when file is an existing, readable regular file. */
    @JvmStatic
    fun isTrusted(file: File?): Boolean = file != null && file.isFile && file.canRead()

    /** Deletes the file or directory tree at path; true when nothing is left there. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        val file = toFile(path) ?: return false
        if (!file.exists()) return true
        return file.deleteRecursively()
    }

    /** Copies src over dst, making dst's parent directories; true on success. */
    @JvmStatic
    fun copyFile(src: File?, dst: File?): Boolean {
        if (src == null || dst == null || !src.isFile) return false
        return try {
            dst.parentFile?.mkdirs()
            src.copyTo(dst, overwrite = true)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Moves src to dst: a rename when it can, else a copy and delete; true on success. */
    @JvmStatic
    fun move(src: File?, dst: File?): Boolean {
        if (src == null || dst == null || !src.exists()) return false
        dst.parentFile?.mkdirs()
        if (src.renameTo(dst)) return true
        return copyFile(src, dst) && src.delete()
    }
}
