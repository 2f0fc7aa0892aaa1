package app.ui.dialog

import android.graphics.RectF

/**
 * One day of the week chart: humidity is the column's left x, visibility its centre x, pressure
 * and uvIndex the baselines of the high and low, bounds the temperature bar; weather (the wind
 * speed) is drawn under the column.
 */
class WeekWeatherPoint(time: String, weatherRes: Int, title: String, val minTemperature: Float, val maxTemperature: Float,
                       aqi: Int, val weather: Int, windDes: String) : WeatherPoint(time, weatherRes, title, aqi, windDes) {
    var visibility = 0f
    var pressure = 0f
    val bounds = RectF()
    var tintColor = 0
    var textColor = 0
}
