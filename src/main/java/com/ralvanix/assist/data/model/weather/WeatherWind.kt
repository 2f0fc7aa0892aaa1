/*
 * Turns a wind reading into localized text by picking one of four string resources by the
 * 90-degree sector of deg and formatting the truncated speed into it.
 */
package com.ralvanix.assist.data.model.weather

import android.content.Context
import com.ralvanix.news.weather.heart.eraser.R

data class WeatherWind(
    var speed: Float?,
    val deg: Float?
) {
    /**
     * Returns null if either field is null. speed needs !! because it is a var and gets no smart
     * cast. Example: deg = 95, speed = 12.9 selects R.string.bi with "12".
     */
    fun getWindDes(context: Context): String? {
        if (deg!= null && speed != null) {
            return when {
                deg >= 0f && deg < 90f -> {
                    context.getString(R.string.bb, speed!!.toInt().toString())
                }
                deg >= 90f && deg < 180f -> {
                    context.getString(R.string.bi, speed!!.toInt().toString())
                }
                deg >= 180f && deg < 270f -> {
                    context.getString(R.string.bj, speed!!.toInt().toString())
                }
                else -> {
                    // Also catches negative, 360-or-above and NaN values of deg, since these fail
                    // every range above.
                    context.getString(R.string.bc, speed!!.toInt().toString())
                }
            }
        }
        return null
    }
}
