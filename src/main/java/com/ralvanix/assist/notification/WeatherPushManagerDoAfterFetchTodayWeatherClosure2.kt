/*
 * A suspend lambda that waits five minutes when isNext is set, then chooses a theme string from
 * the weather info. The theme goes to PushCheckGate.checkAndNotify along with both show closures.
 * Afterwards the success callback runs and WeatherPushManager.pushJob is set to null.
 */
package com.ralvanix.assist.notification

import app.scan.gate.PushCheckGate
import com.ralvanix.assist.data.model.weather.WeatherInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class WeatherPushManagerDoAfterFetchTodayWeatherClosure2(
    private val isNext: Boolean,
    private val weatherInfo: WeatherInfo,
    private val onShowSuccess: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait five minutes before showing when isNext is set
        if (isNext) delay(5L * 60L * 1000L)
        // For example, when isAbnormalWeather() returns true the theme is "weather_warm";
        // otherwise it is "weather_today".
        val themeStr = if (weatherInfo.isAbnormalWeather()) {
            "weather_warm"
        } else {
            "weather_today"
        }
        PushCheckGate.checkAndNotify(
            1108,
            WeatherPushManagerShowTodayWeatherClosure(themeStr, weatherInfo),
            WeatherPushManagerShowTodayWeatherClosure2(themeStr),
            themeStr,
        )
        onShowSuccess?.invoke()
        // This reset is the last step, so the shared field holds the job for the whole delay.
        WeatherPushManager.pushJob = null
    }
}
