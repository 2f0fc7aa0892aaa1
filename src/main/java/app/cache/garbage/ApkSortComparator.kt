package app.cache.garbage

import com.ralvanix.assist.data.model.ApkInfo
import java.util.Comparator

/**
 * Orders the APK files the scanner found: those whose app is already installed first, as they
 * are the surest to clean, then the largest first.
 */
class ApkSortComparator(@Suppress("UNUSED_PARAMETER") scanner: TrashScanner) : Comparator<ApkInfo> {
    override fun compare(o1: ApkInfo, o2: ApkInfo): Int =
        if (o1.isInstalled != o2.isInstalled) (if (o1.isInstalled) -1 else 1) else compareValues(o2.size, o1.size)
}
