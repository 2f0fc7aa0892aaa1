/*
 * Handles the result of a today-weather fetch. It stamps the fetch time in the preference store
 * and saves the current weather and forecast list as one serialized bundle. It then passes the
 * current weather, with the flags and callbacks it was built with, back to WeatherPushManager to
 * finish the push.
 */
package com.ralvanix.assist.notification

import app.util.GsonUtils
import app.util.PreferenceStore
import com.ralvanix.assist.data.model.weather.WeatherInfo

class WeatherPushManagerTodayWeatherPushClosure2(
    private val test: Boolean,
    private val isNext: Boolean,
    private val onShowFail: () -> Unit,
    private val onShowSuccess: () -> Unit
) : (Boolean, WeatherInfo, List<WeatherInfo>, List<WeatherInfo>) -> Unit {

    override fun invoke(
        isFetched: Boolean,
        weatherInfo: WeatherInfo,
        todayList: List<WeatherInfo>,
        foreList: List<WeatherInfo>
    ) {
        // The time is stored before serializing, so it is recorded even when saving the bundle
        // fails.
        PreferenceStore.getInstance().putLong("last_weather_data_fetch_time", System.currentTimeMillis())
        val bundle = WeatherPushManager.WeatherBundle().apply {
            today = weatherInfo
            forecast = foreList
        }
        // A serialization or storage failure is only logged, and the push below still goes ahead.
        try {
            PreferenceStore.getInstance().putString(
                "LAST_FETCH_WEATHER_DATA",
                GsonUtils.getInstance().serialize(bundle)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        WeatherPushManager.instance.doAfterFetchTodayWeather(
                test, weatherInfo, isNext, onShowFail, onShowSuccess)
    }
}
