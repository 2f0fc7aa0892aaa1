package app.ui.dialog

/**
 * One hour of the day chart: precipitation is the column's left x, uvIndex its centre x, humidity
 * the curve y; wind (the speed) is drawn under the column.
 */
class DayWeatherPoint(time: String, weatherRes: Int, title: String, val temperature: Int, aqi: Int, val wind: Int,
                      windDes: String) : WeatherPoint(time, weatherRes, title, aqi, windDes) {
    var precipitation = 0f
}
