/*
 * Singleton function object; calling invoke does nothing, since its body is empty.
 */
package com.ralvanix.assist.notification

object WeatherPushManagerTestTodayWeatherPushClosure1x1 : () -> Unit {

    override fun invoke() {
    }
}
