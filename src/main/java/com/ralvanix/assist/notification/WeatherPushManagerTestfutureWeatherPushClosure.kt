/*
 * Runs a test push of the future-weather notification with isNext false; both show callbacks do
 * nothing, so its result is not reported.
 */
package com.ralvanix.assist.notification

import kotlinx.coroutines.CoroutineScope

class WeatherPushManagerTestfutureWeatherPushClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        WeatherPushManager.instance.pushFutureWeather(
            test = true, isNext = false, onShowFail = {}, onShowSuccess = {})
    }
}
