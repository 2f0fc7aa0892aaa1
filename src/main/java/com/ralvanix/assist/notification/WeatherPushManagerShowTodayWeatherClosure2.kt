/*
 * Launches WeatherPushActivity from the application context with true and the tag; the
 * future-weather counterpart passes false.
 */
package com.ralvanix.assist.notification

import app.activity.AppRuntime
import com.ralvanix.assist.ui.weather.WeatherPushActivity

class WeatherPushManagerShowTodayWeatherClosure2(private val tag: String) : () -> Unit {

    override fun invoke() {
        val intent = WeatherPushActivity.newIntent(true, tag)
        AppRuntime.getInstance().application.applicationContext.startActivity(intent)
    }

}
