/*
 * Orders map entries whose values are path lists by the last-modified time of each list's first
 * path, newest first.
 */
package app.cleanup.rx

import android.text.TextUtils
import java.io.File

class FileTimeComparator<T> : java.util.Comparator<T> {
    override fun compare(file1: T, file2: T): Int {
        // Keys default to 0, so an entry with an empty list, an empty first path or a missing file
        // sorts after every file with a positive time.
        var f1cmd: Long = 0
        var f2cmd: Long = 0
        val paths1 = (file1 as Map.Entry<*, *>).value as ArrayList<*>
        if (paths1.size > 0 && !TextUtils.isEmpty(paths1[0] as CharSequence?) && File(paths1[0] as String).exists()) {
            // Negating puts newer files first: times 2000 and 1000 give -2000 and -1000, so the
            // 2000 entry sorts earlier.
            f1cmd = -File(paths1[0] as String).lastModified()
        }
        val paths2 = (file2 as Map.Entry<*, *>).value as ArrayList<*>
        if (paths2.size > 0 && !TextUtils.isEmpty(paths2[0] as CharSequence?) && File(paths2[0] as String).exists()) {
            f2cmd = -File(paths2[0] as String).lastModified()
        }
        return f1cmd.compareTo(f2cmd)
    }
}
