/*
 * Models one weather reading, with dt in seconds, and derives display values from it: the local
 * hour and weekday, day or night, image and color resources, sunrise and sunset text, and
 * temperature strings. setInfo stores the zone offset in seconds. getHour, getDayOfWeek and
 * getFullHour each turn that offset into a whole-hour GMT zone, so setInfo should run before
 * anything reads local time. Day or night, found from sunrise and sunset or from the hour, picks
 * which resource the weather type returns.
 */
package com.ralvanix.assist.data.model.weather

import android.text.format.DateUtils
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.activity.AppRuntime
import app.cache.garbage.TemperatureUtil
import app.common.util.ArrayUtils
import com.ralvanix.news.weather.heart.eraser.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * dt and the sys times are seconds since the epoch, as the SECOND_IN_MILLIS multiplications show;
 * timezoneOffset, showHour and showWeekDayResId stay 0 until setInfo runs.
 */
data class WeatherInfo(
    val weather: WeatherType?,
    val main: WeatherMain?,
    val wind: WeatherWind?,
    val sys: SunSet?,
    val dt: Long = 0L, //info getTime
    var timezoneOffset: Int = 0,
    var showHour: Int = 0,
    var showWeekDayResId: Int = 0
) {

    /**
     * Caches the hour, 0 to 23, and the weekday string resource for dt in the given zone, so
     * callers can read showHour and showWeekDayResId without recomputing them.
     */
    fun setInfo(timezoneOffset: Int) {
        this.timezoneOffset = timezoneOffset
        showHour = getHour(dt * DateUtils.SECOND_IN_MILLIS, timezoneOffset)
        showWeekDayResId = getDayOfWeek(dt * DateUtils.SECOND_IN_MILLIS, timezoneOffset)

    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
     * weekDays with Sunday first; a value outside that range gives 0.
     */
    private fun getDayOfWeek(date: Long, timezoneOffset: Int): Int {
        val weekDays = arrayOf(
            R.string.b0,
            R.string.ax,
            R.string.b5,
            R.string.b6,
            R.string.b1,
            R.string.aw,
            R.string.az
        )
        // Integer division keeps whole hours: 19800 seconds gives 5 and zone GMT+5:00, and -18000
        // gives -5 and GMT-5:00.
        val offsetMinute = timezoneOffset / 3600
        val proText = if (offsetMinute >= 0) "+$offsetMinute" else "$offsetMinute"
        val calendarSystem = TimeZone.getTimeZone("GMT$proText:00")
        val cal = Calendar.getInstance()
        cal.timeInMillis = date
        cal.timeZone = calendarSystem
        val result = cal[Calendar.DAY_OF_WEEK]

        return if (result - 1 in 0..6)
            weekDays[result - 1]
        else
            0
    }

    private fun getHour(date: Long, timezoneOffset: Int): Int {
        var result: Int
        try {
            val offsetMinute = timezoneOffset / 3600


            val proText = if (offsetMinute >= 0) "+$offsetMinute" else "$offsetMinute"
            val calendarSystem = TimeZone.getTimeZone("GMT$proText:00")

            val dateFormat = SimpleDateFormat("HH")
            dateFormat.timeZone = calendarSystem
            // The HH pattern yields 00 to 23, so the parsed hour is 0 to 23; any exception yields
            // 0.
            result = dateFormat.format(date).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            result = 0
        }

        return result
    }

    fun isOneDayOffset(preDate: Long): Boolean {
        // timezoneOffset is in seconds and is turned into milliseconds before it shifts the
        // instant, so days are counted in local time.
        val thisDate = (dt * DateUtils.SECOND_IN_MILLIS) + timezoneOffset * DateUtils.SECOND_IN_MILLIS
        // Divides by the milliseconds in a day, so one step of thisDay is a calendar day.
        val thisDay = (thisDate / DateUtils.DAY_IN_MILLIS)
        // preDate is another reading's dt, in seconds like dt, and gets the same offset and
        // divisor as thisDate, so the two values stay comparable.
        val proDate = (preDate * DateUtils.SECOND_IN_MILLIS + timezoneOffset * DateUtils.SECOND_IN_MILLIS) / DateUtils.DAY_IN_MILLIS
        // True only for the next calendar day: dt 86400 against preDate 0 with offset 0 gives days
        // 1 and 0, while the same day or a two-day gap gives false.
        return thisDay - proDate == 1L
    }

    @DrawableRes
    fun getBgHeadResId(): Int {
        // With no weather type each resource getter falls back: p1 here, 0 for both icons and m5
        // for the status bar.
        return weather?.getBgHeader(isNight()) ?: R.drawable.p1
    }

    fun getBigResId(): Int {
        return weather?.getResIdBig(isNight()) ?: 0
    }

    @ColorRes
    fun getStatusBarColor(): Int {
        return weather?.getStatusColor(isNight()) ?: R.color.m5
    }

    @DrawableRes
    fun getResId(): Int {
        return weather?.getResId(isNight()) ?: 0
    }

    private fun isNight(): Boolean {
        // Sunrise and sunset are compared with dt directly in seconds, so night means before
        // sunrise or after sunset; without a nonzero sunrise the clock decides, and hours 0 to 5
        // and 18 to 23 count as night.
        return if (sys?.sunrise != null && sys.sunrise != 0L)
            dt < sys.sunrise || dt > sys.sunset
        else {
            val hour = try {
                getHour(dt * DateUtils.SECOND_IN_MILLIS, timezoneOffset)
            } catch (e2: Exception) {
                e2.printStackTrace()
                return false
            }
            hour < 6 || hour >= 18
        }
    }

    fun getSunRiseTime(): String {
        // Gives -- when sys is null, else both times in the offset zone joined by a hyphen, such
        // as 06:12-18:40.
        val sunriseTime = if (sys == null)
            "--"
        else {
            val resultRise = getFullHour(sys.sunrise * DateUtils.SECOND_IN_MILLIS)
            val resultSet = getFullHour(sys.sunset * DateUtils.SECOND_IN_MILLIS)
            "$resultRise-$resultSet"
        }
        return sunriseTime
    }

    fun getMaxTempStr(): String {
        // Max and min strings are meant to be shown side by side: 25° and /18° read as 25°/18°; a
        // null main shows 0.
        return "${
            TemperatureUtil.toDisplayValue(
                ArrayUtils.toDoubleValue(main?.tempMax ?: 0F),
                AppRuntime.getInstance().application
            )
        }°"
    }

    fun getMinTempStr(): String {
        return "/${
            TemperatureUtil.toDisplayValue(
                ArrayUtils.toDoubleValue(main?.tempMin ?: 0F),
                AppRuntime.getInstance().application
            )
        }°"
    }

    fun getTempStr(): String {
        return TemperatureUtil.formatTempWithUnit(
            ArrayUtils.toDoubleValue(main?.temp ?: 0F),
            AppRuntime.getInstance().application
        )
    }

    private fun getFullHour(date: Long): String {
        var result: String
        try {
            val offsetMinute = timezoneOffset / 3600

            val proText = if (offsetMinute >= 0) "+$offsetMinute" else "$offsetMinute"
            val calendarSystem = TimeZone.getTimeZone("GMT$proText:00")

            val dateFormat = SimpleDateFormat("HH:mm")
            dateFormat.timeZone = calendarSystem
            result = dateFormat.format(date)
        } catch (e: Exception) {
            result = "-:-"
            e.printStackTrace()
        }

        return result
    }

    fun isAbnormalWeather(): Boolean {
        val current = weather ?: return false
        // The lowercased main text is matched against abnormalWeatherType, so Haze and haze both
        // count; a null weather gives false.
        val result = current.main?.toLowerCase()
        return ArrayUtils.contains(abnormalWeatherType, result)
    }

    companion object {
        val abnormalWeatherType = arrayOf(
            "thunderstorm",
            "smoke",
            "haze",
            "dust",
            "sand",
            "ash",
            "squall",
            "tornado"
        )
    }

    /**
     * Only weather, main and dt take part; wind, sys, the offset and the cached show values are
     * ignored, and hashCode mixes the same three fields so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherInfo) return false

        if (weather != other.weather) return false
        if (main != other.main) return false
        if (dt != other.dt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = weather?.hashCode() ?: 0
        result = 31 * result + (main?.hashCode() ?: 0)
        result = 31 * result + dt.hashCode()
        return result
    }

}
