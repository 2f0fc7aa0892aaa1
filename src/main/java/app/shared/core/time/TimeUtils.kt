package app.shared.core.time

import android.text.format.DateUtils
import java.util.Calendar

object TimeUtils {
    /** Seconds since local midnight: 09:30 gives 34200. */
    @JvmStatic
    fun secondsOfDay(): Long {
        val now = Calendar.getInstance()
        return now.get(Calendar.HOUR_OF_DAY) * 3600L + now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND)
    }

    /** Whether the time (milliseconds) falls on today's date. */
    @JvmStatic
    fun isToday(millis: Long): Boolean = DateUtils.isToday(millis)
}
