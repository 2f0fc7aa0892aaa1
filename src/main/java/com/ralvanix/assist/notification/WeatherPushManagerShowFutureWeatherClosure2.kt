/*
 * Opens WeatherPushActivity from the application context with false and the tag, instead of
 * posting a notification.
 */
package com.ralvanix.assist.notification

import app.activity.AppRuntime
import com.ralvanix.assist.ui.weather.WeatherPushActivity

class WeatherPushManagerShowFutureWeatherClosure2(private val tag: String) : () -> Unit {

    override fun invoke() {
        val intent = WeatherPushActivity.newIntent(false, tag)
        AppRuntime.getInstance().application.applicationContext.startActivity(intent)
    }

}
