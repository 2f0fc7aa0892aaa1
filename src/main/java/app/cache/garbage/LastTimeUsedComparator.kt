/*
 * Sorts items by AppInfoProcess.lastTimeUsed, newest first, because the arguments are swapped. Any
 * other element type fails the cast.
 */
package app.cache.garbage

import com.ralvanix.assist.util.AppInfoProcess
import java.util.Comparator

class LastTimeUsedComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val v1 = (o1 as AppInfoProcess).lastTimeUsed
        val v2 = (o2 as AppInfoProcess).lastTimeUsed
        return compareValues(v2, v1)
    }
}
