package app.main.core.util

import app.activity.AppRuntime
import java.util.Calendar

/**
 * Days the app has been installed, counted in calendar days: the install day is day 1, the next
 * day day 2 (the "user_day2_active" milestone), and so on.
 */
object InstallDays {

    @JvmStatic
    fun getDays(): Int {
        val installTime = installTime()
        if (installTime <= 0L) return 1
        val start = startOfDay(installTime)
        val today = startOfDay(System.currentTimeMillis())
        val days = ((today - start + 12L * 3600 * 1000) / (24L * 3600 * 1000)).toInt() + 1
        return if (days < 1) 1 else days
    }

    @JvmStatic
    fun installTime(): Long {
        return try {
            val context = AppRuntime.getInstance().application ?: return 0L
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (e: Exception) {
            0L
        }
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
