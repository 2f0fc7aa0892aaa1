package app.ui.dialog

/**
 * One column of the weather charts (DayWeatherView, WeekWeatherView): its label, icon, weather and
 * air-quality colour. The screen fills the positions in after construction.
 */
open class WeatherPoint(
    val time: String,
    val weatherRes: Int,
    val title: String,
    val aqi: Int,
    val windDes: String
) {
    var humidity = 0f
    var uvIndex = 0f
    /** The air-quality text of the tooltip; empty for none. */
    var extraText = ""

    /** The tooltip's main line: the weather. */
    fun getDisplayText(): String = title
}
