/*
 * Singleton function object with an empty invoke, so calling it has no effect.
 */
package com.ralvanix.assist.notification

object WeatherPushManagerTestTodayWeatherPushClosure1x2 : () -> Unit {

    override fun invoke() {
    }
}
