package com.ralvanix.assist.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.cache.garbage.TemperatureUtil
import app.scan.gate.PushCheckGate
import app.util.PreferenceStore
import app.util.RemoteConfig
import com.ralvanix.assist.data.model.weather.WeatherInfo
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.ui.weather.WeatherHelper
import com.ralvanix.news.weather.heart.eraser.R
import com.torteren.tool.APNS
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

/**
 * The weather notification (id 1108): today's weather by day, the next days' forecast in the
 * evening. Each push fetches the weather first and is held back when the weather switch of the
 * notification settings is off or the push already showed today.
 */
class WeatherPushManager {

    /** The fetched weather a push is built from. */
    class WeatherBundle {
        var today: WeatherInfo? = null
        var forecast: List<WeatherInfo>? = null
    }

    companion object {
        @JvmStatic
        val instance = WeatherPushManager()

        /** The push waiting to show; null when none. */
        @JvmField
        var pushJob: Job? = null
    }

    private val scope = MainScope()

    /** The push the time of day asks for; isNext shows it five minutes after the fetch. */
    fun weatherPush(isNext: Boolean, onShowFail: () -> Unit, onShowSuccess: () -> Unit) {
        scope.launch(block = WeatherPushManagerWeatherPushClosure(isNext, onShowFail, onShowSuccess))
    }

    fun pushTodayWeather(test: Boolean, isNext: Boolean, onShowFail: () -> Unit, onShowSuccess: () -> Unit) {
        if (!allowed(test, "last_weather_push_show_date")) return onShowFail()
        WeatherHelper.requestWeatherNow(WeatherPushManagerTodayWeatherPushClosure2(test, isNext, onShowFail, onShowSuccess))
    }

    fun pushFutureWeather(test: Boolean, isNext: Boolean, onShowFail: () -> Unit, onShowSuccess: () -> Unit) {
        if (!allowed(test, "last_future_weather_push_show_date")) return onShowFail()
        WeatherHelper.requestWeatherNow(WeatherPushManagerFutureWeatherPushClosure2(test, isNext, onShowFail, onShowSuccess))
    }

    /** The weather switch is on and (outside a test push) the push has not shown today. */
    private fun allowed(test: Boolean, shownDateKey: String): Boolean {
        val store = PreferenceStore.getInstance()
        if (!store.getBoolean("SHOW_WEATHER_NOTIFICATION", true)) return false
        val today = DateFormat.format("dd-MM-yyyy", Calendar.getInstance(Locale.ENGLISH)).toString()
        return test || store.getString(shownDateKey, "") != today
    }

    fun doAfterFetchTodayWeather(test: Boolean, weatherInfo: WeatherInfo, isNext: Boolean,
                                 onShowFail: () -> Unit, onShowSuccess: () -> Unit) {
        if (pushJob?.isActive == true) return onShowFail()
        pushJob = scope.launch(block = if (test) {
            WeatherPushManagerDoAfterFetchTodayWeatherClosure(isNext, weatherInfo, onShowSuccess)
        } else {
            WeatherPushManagerDoAfterFetchTodayWeatherClosure2(isNext, weatherInfo, onShowSuccess)
        })
    }

    fun doAfterFetchFutureWeather(test: Boolean, bundle: WeatherBundle, isNext: Boolean,
                                  onShowFail: (() -> Unit)?, onShowSuccess: (() -> Unit)?) {
        val today = bundle.today
        val forecast = bundle.forecast
        if (today == null || forecast == null || pushJob?.isActive == true) {
            onShowFail?.invoke()
            return
        }
        pushJob = scope.launch {
            if (isNext) delay(5L * 60L * 1000L)
            val tag = "weather_tomorrow"
            PushCheckGate.checkAndNotify(1108, WeatherPushManagerShowFutureWeatherClosure(tag, today, forecast),
                WeatherPushManagerShowFutureWeatherClosure2(tag), tag)
            onShowSuccess?.invoke()
            pushJob = null
        }
    }

    fun createWeatherChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("weather_channel",
                context.getString(R.string.weather_channel_name), NotificationManager.IMPORTANCE_HIGH)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    /** Today's reading: icon, temperature, description and range; a tap opens the app. */
    fun buildTodayWeatherNotification(context: Context, weatherInfo: WeatherInfo): NotificationCompat.Builder {
        val views = RemoteViews(context.packageName, R.layout.hv)
        views.setTextViewText(R.id.aps, weatherInfo.weather?.description ?: "")
        views.setTextViewText(R.id.apt, weatherInfo.main?.getRangTempDes() ?: "")
        views.setTextViewText(R.id.aob, TemperatureUtil.toDisplayIntValue(weatherInfo.main?.temp?.toInt() ?: 0, context))
        views.setTextViewText(R.id.ar_, TemperatureUtil.getTempUnit(context))
        views.setImageViewResource(R.id.r3, weatherInfo.getResId())
        views.setViewVisibility(R.id.vl, if (weatherInfo.isAbnormalWeather()) View.VISIBLE else View.GONE)
        val delete = Intent(context, NotificationCleanReceiver::class.java).putExtra("notifyId", 1108)
        val open = Intent(context, NotifySplashActivity::class.java).putExtra("type", 26).putExtra("notifyId", 1108)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return NotificationCompat.Builder(context, "weather_channel")
            .setSmallIcon(R.drawable.yd)
            .setCustomContentView(views)
            .setDeleteIntent(PendingIntent.getBroadcast(context, 1108, delete, flags))
            .setContentIntent(PendingIntent.getActivity(context, 30004, open, flags))
    }

    fun sendWeatherNotification(context: Context, builder: NotificationCompat.Builder, tag: String) {
        APNS.showNotification(builder, 1108, tag, RemoteConfig.getAtSameNum(), "weather_channel")
    }
}
