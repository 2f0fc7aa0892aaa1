/*
 * Shows today's weather plus four following days as one notification made from custom RemoteViews,
 * once notifications are enabled. invoke first records the show time and dates in PreferenceStore
 * and stores the current weather as JSON. Then, only when the list has at least five entries, it
 * fills up to three layouts, tints them for a dark theme, and attaches delete and tap intents. The
 * builder then goes to WeatherPushManager.sendWeatherNotification, and the same manager sets up
 * the channel before the builder is made.
 */
package com.ralvanix.assist.notification

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.activity.AppRuntime
import app.cache.garbage.TemperatureUtil
import app.cache.garbage.ThemeColorHelper
import app.util.GsonUtils
import app.core.main.notify.gate.CheckLogger
import app.util.AppUtils
import app.util.PreferenceStore
import app.weather.CityLocator
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.data.model.weather.WeatherInfo
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver
import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.news.weather.heart.eraser.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 推送未来几天的天气
 * */
class WeatherPushManagerShowFutureWeatherClosure(
    private val tag: String,
    private val weatherInfo: WeatherInfo,
    private val weatherList:List<WeatherInfo>
) : () -> Unit {
    /**
     * Returns after CheckLogger.onPermissionMissing when notifications are off for the app, so no
     * preference is written and nothing is posted. Otherwise it logs onShow with the tag before
     * any other work.
     */
    override fun invoke() {
        if (!PermissionsHelper.isNotificationEnabled(AppRuntime.getInstance().application)) {
            CheckLogger.onPermissionMissing()
            return
        }
        CheckLogger.onShow(tag)
        // The show time, in epoch milliseconds, is written before the list-size check below. It
        // changes even on calls that end without a notification.
        PreferenceStore.getInstance().putLong("last_weather_push_show_time",System.currentTimeMillis())
        // Both date keys get the same text: two-digit day, two-digit month and four-digit year,
        // from a Locale.ENGLISH Calendar. The today-weather closure writes only the second key, so
        // the first changes only here.
        PreferenceStore.getInstance().putString("last_future_weather_push_show_date", DateFormat.format("dd-MM-yyyy",Calendar.getInstance(Locale.ENGLISH).apply {
            timeInMillis= System.currentTimeMillis()
        }).toString())
        PreferenceStore.getInstance().putString("last_weather_push_show_date", DateFormat.format("dd-MM-yyyy",Calendar.getInstance(Locale.ENGLISH).apply {
            timeInMillis= System.currentTimeMillis()
        }).toString())
        val weatherInfo = weatherInfo
        val weatherList = weatherList
        val weatherManager = WeatherPushManager.instance
        val tag = this.tag
        val act = AppRuntime.getInstance().application

        // A serialization or preference failure is only printed, and the notification is still
        // built.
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

        // Channel setup runs before the builder below names the weather_channel id. On API 26 and
        // later, a notification is shown only on a channel that exists.
        weatherManager.createWeatherChannel(act)

        var nf: NotificationCompat.Builder? = null
        // Indices 1 to 4 are read below, so five entries is the minimum. A seven-entry list uses
        // entries 1 to 4 and ignores the rest, and a four-entry list posts nothing. Today's values
        // come from weatherInfo, not entry 0.
        if (weatherList.size>=5) {
            // custom holds the city, a time line, today's description, range and temperature, and
            // one combined temperature string for each of the four days.
            val custom = RemoteViews(act.packageName, R.layout.hs)
            val lastCity = CityLocator.lastCity
            custom.setTextViewText(R.id.al1,lastCity)
            // Calendar.AM_PM picks R.string.cr before noon and R.string.ca from noon on. The time
            // follows in 24-hour HH:mm, so at 14:05 the text is the ca string, a space and 14:05.
            custom.setTextViewText(R.id.aom,
                if (Calendar.getInstance().get(Calendar.AM_PM)== Calendar.AM){
                    act.getString(R.string.cr)+ " "+SimpleDateFormat("HH:mm").format(Date())
                } else{
                    act.getString(R.string.ca)+ " "+SimpleDateFormat("HH:mm").format(Date())
                })
            custom.setTextViewText(R.id.aps,weatherInfo.weather?.description?:"")
            custom.setTextViewText(R.id.apt,weatherInfo.main?.getRangTempDes()?:"")
            // A missing main or temp falls back to 0 before TemperatureUtil formats it; the unit
            // text goes into its own view.
            custom.setTextViewText(R.id.aob,TemperatureUtil.toDisplayIntValue(weatherInfo.main?.temp?.toInt()?:0,act))
            custom.setTextViewText(R.id.ar_,TemperatureUtil.getTempUnit(act))
            custom.setImageViewResource(R.id.r3,weatherInfo.getResId())
            weatherInfo.apply {
                // vl is only ever made visible, never hidden. When the weather is not abnormal, it
                // keeps the visibility its layout declares, and the same check repeats for each
                // layout.
                if (isAbnormalWeather()){
                    custom.setViewVisibility(R.id.vl,View.VISIBLE)
                }
            }

            var tomorrowInfo = weatherList[1]
            custom.setTextViewText(R.id.amu,act.getString(tomorrowInfo.showWeekDayResId))
            custom.setImageViewResource(R.id.r0,tomorrowInfo.getResId())
            custom.setTextViewText(R.id.ams,tomorrowInfo.getTempStr())

            var tomorrow2Info = weatherList[2]
            custom.setTextViewText(R.id.aon,act.getString(tomorrow2Info.showWeekDayResId))
            custom.setImageViewResource(R.id.qx,tomorrow2Info.getResId())
            custom.setTextViewText(R.id.alc,tomorrow2Info.getTempStr())

            var tomorrow3Info = weatherList[3]
            custom.setTextViewText(R.id.aoo,act.getString(tomorrow3Info.showWeekDayResId))
            custom.setImageViewResource(R.id.qy,tomorrow3Info.getResId())
            custom.setTextViewText(R.id.ale,tomorrow3Info.getTempStr())

            var tomorrow4Info = weatherList[4]
            custom.setTextViewText(R.id.aop,act.getString(tomorrow4Info.showWeekDayResId))
            custom.setImageViewResource(R.id.qz,tomorrow4Info.getResId())
            custom.setTextViewText(R.id.alg,tomorrow4Info.getTempStr())



            // customBig repeats the city, temperature, unit, icon and abnormal flag, but not the
            // time line, description or range. It splits each day's temperature into separate max
            // and min views.
            val customBig = RemoteViews(act.packageName, R.layout.ht)
            customBig.setTextViewText(R.id.al1,lastCity)
            customBig.setTextViewText(R.id.aob,TemperatureUtil.toDisplayIntValue(weatherInfo.main?.temp?.toInt()?:0,act))
            customBig.setTextViewText(R.id.ar_,TemperatureUtil.getTempUnit(act))
            customBig.setImageViewResource(R.id.r3,weatherInfo.getResId())
            weatherInfo.apply {
                if (isAbnormalWeather()){
                    customBig.setViewVisibility(R.id.vl,View.VISIBLE)
                }
            }

            // The same entries are read again. Each day slot keeps its view ids from custom and
            // adds one min-temperature id.
            tomorrowInfo = weatherList[1]
            customBig.setTextViewText(R.id.amu,act.getString(tomorrowInfo.showWeekDayResId))
            customBig.setImageViewResource(R.id.r0,tomorrowInfo.getResId())
            customBig.setTextViewText(R.id.ams,tomorrowInfo.getMaxTempStr())
            customBig.setTextViewText(R.id.amt,tomorrowInfo.getMinTempStr())

            tomorrow2Info = weatherList[2]
            customBig.setTextViewText(R.id.aon,act.getString(tomorrow2Info.showWeekDayResId))
            customBig.setImageViewResource(R.id.qx,tomorrow2Info.getResId())
            customBig.setTextViewText(R.id.alc,tomorrow2Info.getMaxTempStr())
            customBig.setTextViewText(R.id.ald,tomorrow2Info.getMinTempStr())

            tomorrow3Info = weatherList[3]
            customBig.setTextViewText(R.id.aoo,act.getString(tomorrow3Info.showWeekDayResId))
            customBig.setImageViewResource(R.id.qy,tomorrow3Info.getResId())
            customBig.setTextViewText(R.id.ale,tomorrow3Info.getMaxTempStr())
            customBig.setTextViewText(R.id.alf,tomorrow3Info.getMinTempStr())

            tomorrow4Info = weatherList[4]
            customBig.setTextViewText(R.id.aop,act.getString(tomorrow4Info.showWeekDayResId))
            customBig.setImageViewResource(R.id.qz,tomorrow4Info.getResId())
            customBig.setTextViewText(R.id.alg,tomorrow4Info.getMaxTempStr())
            customBig.setTextViewText(R.id.alh,tomorrow4Info.getMinTempStr())

            var customHead : RemoteViews? = null
            // Built only on API 31 and later; below that, customHead stays null and the builder
            // uses the other layouts. It shows only today's description, range, temperature, unit,
            // icon and abnormal flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                customHead = RemoteViews(act.packageName, R.layout.hv)
                customHead.setTextViewText(R.id.aps, weatherInfo.weather?.description ?: "")
                customHead.setTextViewText(R.id.apt, weatherInfo.main?.getRangTempDes() ?: "")
                customHead.setTextViewText(
                    R.id.aob, TemperatureUtil.toDisplayIntValue(
                        weatherInfo.main?.temp?.toInt() ?: 0, act
                    )
                )
                customHead.setTextViewText(R.id.ar_, TemperatureUtil.getTempUnit(act))
                customHead.setImageViewResource(R.id.r3, weatherInfo.getResId())
                weatherInfo.apply {
                    if (isAbnormalWeather()) {
                        customHead.setViewVisibility(R.id.vl, View.VISIBLE)
                    }
                }
            }


            // In a dark theme, the theme's primary and secondary colors replace the layouts' text
            // colors. Otherwise no text color is set here.
            if (ThemeColorHelper.isDarkTheme()){

                customBig.setTextColor(R.id.aob, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.ar_, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.al1, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.aom, ThemeColorHelper.getThemeColors(act).secondaryColor)
                customBig.setTextColor(R.id.aps, ThemeColorHelper.getThemeColors(act).secondaryColor)
                customBig.setTextColor(R.id.apt, ThemeColorHelper.getThemeColors(act).secondaryColor)

                customBig.setTextColor(R.id.amu, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.aon, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.aoo, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.aop, ThemeColorHelper.getThemeColors(act).primaryColor)


                customBig.setTextColor(R.id.ams, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.alc, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.ale, ThemeColorHelper.getThemeColors(act).primaryColor)
                customBig.setTextColor(R.id.alg, ThemeColorHelper.getThemeColors(act).primaryColor)

                customBig.setTextColor(R.id.amt, ThemeColorHelper.getThemeColors(act).secondaryColor)
                customBig.setTextColor(R.id.ald, ThemeColorHelper.getThemeColors(act).secondaryColor)
                customBig.setTextColor(R.id.alf, ThemeColorHelper.getThemeColors(act).secondaryColor)
                customBig.setTextColor(R.id.alh, ThemeColorHelper.getThemeColors(act).secondaryColor)

                custom.setTextColor(R.id.aob, ThemeColorHelper.getThemeColors(act).primaryColor)
                custom.setTextColor(R.id.ar_, ThemeColorHelper.getThemeColors(act).primaryColor)
                custom.setTextColor(R.id.al1, ThemeColorHelper.getThemeColors(act).secondaryColor)
                custom.setTextColor(R.id.aom, ThemeColorHelper.getThemeColors(act).secondaryColor)
                custom.setTextColor(R.id.aps, ThemeColorHelper.getThemeColors(act).secondaryColor)
                custom.setTextColor(R.id.apt, ThemeColorHelper.getThemeColors(act).secondaryColor)

                custom.setTextColor(R.id.amu, ThemeColorHelper.getThemeColors(act).primaryColor)
                custom.setTextColor(R.id.aon, ThemeColorHelper.getThemeColors(act).primaryColor)
                custom.setTextColor(R.id.aoo, ThemeColorHelper.getThemeColors(act).primaryColor)
                custom.setTextColor(R.id.aop, ThemeColorHelper.getThemeColors(act).primaryColor)


                custom.setTextColor(R.id.ams, ThemeColorHelper.getThemeColors(act).primaryColor)
                custom.setTextColor(R.id.alc, ThemeColorHelper.getThemeColors(act).primaryColor)
                custom.setTextColor(R.id.ale, ThemeColorHelper.getThemeColors(act).primaryColor)
                custom.setTextColor(R.id.alg, ThemeColorHelper.getThemeColors(act).primaryColor)

                // Safe calls skip tinting when customHead was not built.
                customHead?.setTextColor(R.id.aob, ThemeColorHelper.getThemeColors(act).primaryColor)
                customHead?.setTextColor(R.id.ar_, ThemeColorHelper.getThemeColors(act).primaryColor)
                customHead?.setTextColor(R.id.apt, ThemeColorHelper.getThemeColors(act).secondaryColor)


            }

            nf = NotificationCompat.Builder(act, "weather_channel")
            nf.setSmallIcon(R.drawable.yd)
            // The group key includes the current milliseconds, so each posted notification gets
            // its own group key rather than sharing one with earlier posts.
            nf.setGroup( "push_"+ System.currentTimeMillis())
            // custom is the expanded view in every branch. On API 31 and later, customHead is both
            // the heads-up and the collapsed view. Otherwise the collapsed view is customBig below
            // API 29 and is chosen per device from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && customHead!=null) {
                nf.setCustomHeadsUpContentView(customHead)
                nf.setCustomContentView(customHead)
                nf.setCustomBigContentView(custom)
            } else {
                nf.setCustomContentView(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Xiaomi gets the other layout as its collapsed view
                    if (AppUtils.isXiaomi()){
                        customBig
                    } else{
                        custom
                    }
                }else{
                    customBig
                })
                nf.setCustomBigContentView(custom)
            }
            // Sent to NotificationCleanReceiver when the notification is dismissed. 1108 is both
            // the notifyId extra and the request code, and FLAG_UPDATE_CURRENT refreshes the
            // extras of an existing PendingIntent with that code.
            val delIntent = Intent(act, NotificationCleanReceiver::class.java)
            delIntent.putExtra("notifyId", 1108)
            val deletePendingIntent = PendingIntent.getBroadcast(
                act,
                1108,
                delIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            nf.setDeleteIntent(deletePendingIntent)
            // A tap opens NotifySplashActivity with type 26, under request code 30005.
            val intent = Intent(act, NotifySplashActivity::class.java)
            intent.putExtra("type", 26)
            var mainPendingIntent: PendingIntent? = null
            // If creating the PendingIntent throws, the error is printed and mainPendingIntent
            // stays null. The notification is still sent, but a tap starts no activity.
            try {
                mainPendingIntent = PendingIntent.getActivity(act, 30005, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            nf.setContentIntent(mainPendingIntent)
        }
        // nf is non-null only when the list check passed, so shorter lists send nothing.
        if (nf != null) {
            weatherManager.sendWeatherNotification(act, nf, tag)
        }
    }



}
