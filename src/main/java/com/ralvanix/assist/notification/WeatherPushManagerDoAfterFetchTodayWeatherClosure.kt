/*
 * After an optional wait, picks a notification theme from the weather info and passes it to
 * PushCheckGate.checkAndNotify with two show closures built from that theme. It then calls the
 * optional success callback and clears the job reference held in WeatherPushManager.pushJob.
 */
package com.ralvanix.assist.notification

import app.scan.gate.PushCheckGate
import com.ralvanix.assist.data.model.weather.WeatherInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class WeatherPushManagerDoAfterFetchTodayWeatherClosure(
    private val isNext: Boolean,
    private val weatherInfo: WeatherInfo,
    private val onShowSuccess: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait five minutes before showing when isNext is set
        if (isNext) delay(5L * 60L * 1000L)
        // Abnormal weather selects the "weather_warm" theme; any other weather uses
        // "weather_today".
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
        // The job reference is cleared only after the delay and the gate call have returned.
        WeatherPushManager.pushJob = null
    }
}
