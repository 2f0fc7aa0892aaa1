/*
 * A four-argument callback that first records the current time as the last fetch time. It then
 * wraps today's weather and the forecast list in a WeatherBundle and stores that bundle,
 * serialized with Gson, in preferences. Finally it hands the same bundle to
 * WeatherPushManager.doAfterFetchFutureWeather along with its captured test flag, isNext flag and
 * callbacks.
 */
package com.ralvanix.assist.notification

import app.util.PreferenceStore
import app.util.GsonUtils
import com.ralvanix.assist.data.model.weather.WeatherInfo

class WeatherPushManagerFutureWeatherPushClosure2(
    private val test: Boolean,
    private val isNext: Boolean,
    private val onShowFail: (() -> Unit)?,
    private val onShowSuccess: (() -> Unit)?,
) : Function4<Boolean, WeatherInfo, List<WeatherInfo>, List<WeatherInfo>, Unit> {
    override fun invoke(
        condition: Boolean,
        weatherInfo: WeatherInfo,
        todayList: List<WeatherInfo>,
        foreList: List<WeatherInfo>,
    ) {
        // The timestamp is written before the bundle is built, so it is stored even if saving the
        // bundle fails.
        PreferenceStore.getInstance().putLong(
            "last_weather_data_fetch_time",
            System.currentTimeMillis()
        )
        // 将天气数据持久化
        val taskRepeatParam = WeatherPushManager.WeatherBundle()
        taskRepeatParam.today = weatherInfo
        taskRepeatParam.forecast = foreList
        // A failure here is only printed, and the bundle is still passed on below.
        try {
            PreferenceStore.getInstance().putObject(
                "LAST_FETCH_WEATHER_DATA",
                GsonUtils.getInstance().serialize(taskRepeatParam)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        WeatherPushManager.instance.doAfterFetchFutureWeather(
            test,
            taskRepeatParam,
            isNext,
            onShowFail,
            onShowSuccess
        )
    }
}
