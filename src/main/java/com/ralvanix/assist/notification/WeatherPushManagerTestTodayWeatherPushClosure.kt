/*
 * Runs a test push of today's weather through the shared WeatherPushManager instance, with isNext
 * false and two separate objects given as failure and success callbacks.
 */
package com.ralvanix.assist.notification

import kotlinx.coroutines.CoroutineScope

class WeatherPushManagerTestTodayWeatherPushClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        WeatherPushManager.instance.pushTodayWeather(
            test = true,
            isNext = false,
            onShowFail = WeatherPushManagerTestTodayWeatherPushClosure1x1,
            onShowSuccess = WeatherPushManagerTestTodayWeatherPushClosure1x2
        )
    }
}
