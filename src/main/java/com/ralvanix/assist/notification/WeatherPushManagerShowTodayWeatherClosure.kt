/*
 * Shows today's weather as a notification once notifications are enabled, logging through
 * CheckLogger first. It records the show date and time and stores the weather as JSON. Then
 * WeatherPushManager creates the channel, builds the notification and sends it with the tag. Only
 * last_weather_push_show_date is written, not the future-weather date key.
 */
package com.ralvanix.assist.notification

import android.text.format.DateFormat
import androidx.core.app.NotificationManagerCompat
import app.activity.AppRuntime
import app.util.GsonUtils
import app.core.main.notify.gate.CheckLogger
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.data.model.weather.WeatherInfo
import java.util.Calendar
import java.util.Locale

class WeatherPushManagerShowTodayWeatherClosure(
    private val tag: String,
    private val weatherInfo: WeatherInfo
) : () -> Unit {

    override fun invoke() {
        if (!PermissionsHelper.isNotificationEnabled(AppRuntime.getInstance().application)) {
            CheckLogger.onPermissionMissing()
            return
        }
        CheckLogger.onShow(tag)
        PreferenceStore.getInstance().putString("last_weather_push_show_date", DateFormat.format("dd-MM-yyyy",Calendar.getInstance(Locale.ENGLISH).apply {
            timeInMillis= System.currentTimeMillis()
        }).toString())
        val weatherManager = WeatherPushManager.instance
        val weatherInfo = weatherInfo
        val tag = this.tag
        // The date above is written outside this block, while the show time, the JSON and the
        // build and send steps run inside it. A failure here leaves the date stored and posts
        // nothing.
        try {
            val act = AppRuntime.getInstance().application
            PreferenceStore.getInstance().putLong("last_weather_push_show_time", System.currentTimeMillis())
            try {
                if (weatherInfo == null) {
                    PreferenceStore.getInstance().remove("KEY_LAST_WEATHER_PUSH_SHOW")
                } else {
                    PreferenceStore.getInstance().putString(
                        "KEY_LAST_WEATHER_PUSH_SHOW",
                        GsonUtils.getInstance().serialize(weatherInfo)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            NotificationManagerCompat.from(act)
            weatherManager.createWeatherChannel(act)
            val context = act.applicationContext
            weatherManager.sendWeatherNotification(act, weatherManager.buildTodayWeatherNotification(context, weatherInfo), tag)
        } catch (e: Throwable) {
            // failures while showing the push are ignored
        }
    }

}
