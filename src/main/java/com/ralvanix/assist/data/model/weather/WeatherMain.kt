/*
 * Holds a reading's temperatures, humidity and air-quality index and turns them into display text,
 * colors and a rounded background. getAqi, getAqiColor and getGradientBg share one mapping of aqi
 * values 1 to 5. They treat any other non-null value like 2 and give null for a null aqi.
 */
package com.ralvanix.assist.data.model.weather

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.activity.AppRuntime
import app.device.util.DeviceUtils
import app.cache.garbage.TemperatureUtil
import com.google.gson.annotations.SerializedName
import com.ralvanix.news.weather.heart.eraser.R

data class WeatherMain(
    val temp: Float = 0F,
    @SerializedName("temp_min")
    val tempMin: Float = 0F,
    @SerializedName("temp_max")
    val tempMax: Float = 0F,
    val humidity: Int?,
    val aqi: Int?
) {
    fun getAqi(context: Context): String? {
        val result =
            when (aqi) {
                1 -> context.getString(R.string.au)
                2 -> context.getString(R.string.ar)
                3 -> context.getString(R.string.aq)
                4 -> context.getString(R.string.`as`)
                5 -> context.getString(R.string.at)
                else -> aqi?.let { context.getString(R.string.ar) }
            }
        return result

    }

    fun getHumidityDes(context: Context): String? {
        // A null humidity returns null before formatting; 65 becomes 65% and is passed into the b9
        // format string.
        val proText = if (humidity == null) {
            return null
        } else
            "$humidity%"
        return context.getString(R.string.b9, proText)
    }

    fun getRangTempDes(): String {
        val minStr =
            TemperatureUtil.formatTempWithUnit(
                tempMin.toDouble(),
                AppRuntime.getInstance().application
            )
        val maxStr =
            TemperatureUtil.formatTempWithUnit(
                tempMax.toDouble(),
                AppRuntime.getInstance().application
            )

        // Both ends carry the unit from TemperatureUtil and are joined by a slash, minimum first.
        return "${minStr}/${maxStr}"
    }

    @ColorInt
    fun getAqiColor(context: Context): Int? {
        val result = when (aqi) {
            1 -> ContextCompat.getColor(context, R.color.ar)
            2 -> ContextCompat.getColor(context, R.color.ao)
            3 -> ContextCompat.getColor(context, R.color.an)
            4 -> ContextCompat.getColor(context, R.color.ap)
            5 -> ContextCompat.getColor(context, R.color.aq)
            else ->
                aqi?.let { ContextCompat.getColor(context, R.color.ao) }
        }
        return result
    }

    fun getGradientBg(context: Context): GradientDrawable? {
        val result = when (aqi) {
            1 -> ContextCompat.getColor(context, R.color.ar)
            2 -> ContextCompat.getColor(context, R.color.ao)
            3 -> ContextCompat.getColor(context, R.color.an)
            4 -> ContextCompat.getColor(context, R.color.ap)
            5 -> ContextCompat.getColor(context, R.color.aq)
            else -> aqi?.let { ContextCompat.getColor(context, R.color.ao) }
        } ?: return null

        // Both gradient stops use the same color, so it paints one flat color in a rectangle whose
        // 21dp corner radius is converted to pixels.
        return GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(result, result)
        ).apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = DeviceUtils.dipToPx(21F).toFloat()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherMain) return false

        // Equality compares the same five fields that hashCode mixes in.
        if (temp != other.temp) return false
        if (tempMin != other.tempMin) return false
        if (tempMax != other.tempMax) return false
        if (humidity != other.humidity) return false
        if (aqi != other.aqi) return false

        return true
    }

    override fun hashCode(): Int {
        var result = temp.hashCode()
        result = 31 * result + tempMin.hashCode()
        result = 31 * result + tempMax.hashCode()
        // humidity and aqi are nullable Ints; Kotlin's hashCode on null gives 0, so a missing
        // value hashes as 0.
        result = 31 * result + humidity.hashCode()
        result = 31 * result + aqi.hashCode()
        return result
    }


}
