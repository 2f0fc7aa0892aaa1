/*
 * Shows a weather push as a dialog-style screen built from the current weather cached in
 * PreferenceStore, after recording when the push was shown and cancelling notification 1108.
 * newIntent sets the style: style 1 shows today's conditions, and style 2 adds a four-day strip
 * when the cached forecast list has at least four entries. onCreate parses the cache, finishes at
 * once if that yields no WeatherInfo, fills the views and only then runs hideView on the
 * background frame. The close button, the back key and dismissWithAnimation all end in an animated
 * exit followed by finish(), and onPause also finishes the activity.
 */
package com.ralvanix.assist.ui.weather

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.data.model.weather.WeatherInfo
import com.ralvanix.assist.notification.ui.widget.SwipeBackLayout
import com.ralvanix.news.weather.heart.eraser.R
import com.torteren.tool.APNS

import i.s.a.notification.PushNotificationActivity
import app.scan.gate.PushCheckGate
import app.weather.CityLocator
import app.weather.WeatherPushSwipeListener
import app.util.AppUtils
import app.cache.garbage.TemperatureUtil
import app.device.util.DeviceUtils
import app.activity.AppRuntime
import app.util.PreferenceStore
import app.util.GsonUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeatherPushActivity : PushNotificationActivity() {
    /**
     * Assigned only after the cache parses, so the !! reads later in onCreate cannot meet null.
     */
    var weatherInfo: WeatherInfo? = null
    var rootView: View? = null
    /**
     * Set from the intent_key_style extra: 1 for today, 2 for tomorrow, and 1 when the extra is
     * absent.
     */
    var style = 1

    /**
     * Cancels id 1108 through both the system manager and APNS, the same as onCreate does, then
     * starts the exit animation instead of finishing at once.
     */
    private fun onCloseClick(v: View) {
        NotificationManagerCompat.from(this).cancel(1108)
        APNS.currentNotificationId = 1108
        try {
            APNS.cancelNotification(1108)
        } catch (ignore: Throwable) {
        }
        dismissWithAnimation()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notificationManager = NotificationManagerCompat.from(this)
        // A missing tag becomes an empty string, which takes the non-tomorrow branch below.
        val tag = getIntent().getStringExtra("INTENT_KEY_TAG") ?: ""
        // Remember when the weather push was last shown
        PushCheckGate.finishTag(tag) {
            // The tomorrow tag stores a timestamp plus both date keys. Every other tag only
            // updates last_weather_push_show_date. Dates use day, month and four-digit year joined
            // by hyphens.
            if (tag == "weather_tomorrow") {
                PreferenceStore.getInstance().putLong("last_weather_push_show_time", System.currentTimeMillis())
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                calendar.setTimeInMillis(System.currentTimeMillis())
                PreferenceStore.getInstance().putString("last_future_weather_push_show_date", DateFormat.format(
                    "dd-MM-yyyy", calendar).toString())
                val calendar2 = Calendar.getInstance(Locale.ENGLISH)
                calendar2.setTimeInMillis(System.currentTimeMillis())
                PreferenceStore.getInstance().putString("last_weather_push_show_date", DateFormat.format(
                    "dd-MM-yyyy", calendar2).toString())
            } else {
                val calendar3 = Calendar.getInstance(Locale.ENGLISH)
                calendar3.setTimeInMillis(System.currentTimeMillis())
                PreferenceStore.getInstance().putString("last_weather_push_show_date", DateFormat.format(
                    "dd-MM-yyyy", calendar3).toString())
            }
        }
        // The pending notification is removed as soon as the screen opens, before any view work
        // that could end the activity early.
        notificationManager.cancel(1108)
        APNS.currentNotificationId = 1108
        // Any Throwable from APNS.cancelNotification is swallowed so a failure there cannot stop the screen from
        // being built.
        try {
            APNS.cancelNotification(1108)
        } catch (ignore: Throwable) {
        }
        // The layout must be attached before any findViewById call below.
        addContentLayout(R.layout.hr)
        style = getIntent().getIntExtra("intent_key_style", 1)
        // Deferred until the views are filled, so hideView on layout_bg is never applied when the
        // activity finishes early for lack of cached weather.
        val initViews = Runnable {
            val layoutBg = findViewById(AssistR.id.layout_bg) as FrameLayout
            hideView(layoutBg, 300)
        }
        rootView = findViewById(R.id.a00)
        setupDialogWindow()
        (findViewById(AssistR.id.layout_bg) as FrameLayout).setBackgroundResource(R.drawable.jg)
        val layoutBgView = findViewById(AssistR.id.layout_bg) as FrameLayout
        val layoutParams = layoutBgView.getLayoutParams()
        // The frame is 18dp narrower than the screen. For example, a 1080px screen at density 3
        // gives 1080 - 54 = 1026px, with dpToPx truncated by toInt.
        layoutParams.width = DeviceUtils.getScreenWidth() - AppUtils.dpToPx(18.0f).toInt()
        layoutBgView.setLayoutParams(layoutParams)
        // Nullable lookup: the swipe listener is attached only when the layout contains xv.
        val swipeBackLayout: SwipeBackLayout? = findViewById(R.id.xv)
        if (swipeBackLayout != null) {
            swipeBackLayout.setSwipeBackListener(WeatherPushSwipeListener(this))
        }
        // If a00 is missing, all content setup, including the cache check, is skipped.
        if (rootView != null) {
            rootView!!.setBackgroundResource(R.drawable.mf)
            (findViewById(R.id.tg) as ImageView).setOnClickListener(View.OnClickListener { v -> onCloseClick(v) })
            var weatherInfoTemp: Any?
            try {
                // With no cached JSON the default is passed to Gson. Any parse exception is caught
                // and treated as no data.
                val json = PreferenceStore.getInstance().getString("KEY_CACHE_WEATHER_CURRENT", "")
                weatherInfoTemp = GsonUtils.getInstance().fromJson(json, WeatherInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                weatherInfoTemp = null
            }
            val cachedInfo = weatherInfoTemp as WeatherInfo?
            if (cachedInfo != null) {
                // The stored timezone offset is applied before any field is shown.
                cachedInfo.setInfo(PreferenceStore.getInstance().getInt("KEY_WEATHER_CURRENT_TIMEZONE_OFFSET"))
            }
            // Finishing here also skips initViews, so the frame's hideView animation never starts.
            if (cachedInfo == null) {
                finish()
                return
            }
            weatherInfo = cachedInfo
            // These tags are closed in addition to the intent's tag above. Style 1 closes
            // weather_warm for abnormal weather or weather_today otherwise. Any other style closes
            // weather_tomorrow.
            if (style == 1) {
                if (weatherInfo!!.isAbnormalWeather()) {
                    PushCheckGate.finishTag("weather_warm", null)
                } else {
                    PushCheckGate.finishTag("weather_today", null)
                }
            } else {
                PushCheckGate.finishTag("weather_tomorrow", null)
            }
            var city = CityLocator.lastCity
            (findViewById(R.id.al1) as TextView).setText(city)
            // The clock is in 24-hour format with an AM or PM label in front. At 14:05, AM_PM is
            // 1, so the text is getString(R.string.ca) followed by " 14:05".
            val sdf = SimpleDateFormat("HH:mm")
            val cal = Calendar.getInstance()
            if (cal.get(Calendar.AM_PM) == 0) {
                (findViewById(R.id.aom) as TextView).setText(AppRuntime.getInstance().application.getString(R.string.cr) + "" + (" " + sdf.format(Date())))
            } else {
                (findViewById(R.id.aom) as TextView).setText(AppRuntime.getInstance().application.getString(R.string.ca) + "" + (" " + sdf.format(Date())))
            }
            val weatherType = weatherInfo!!.weather
            (findViewById(R.id.aps) as TextView).setText(weatherType?.description ?: "")
            // Stays empty when main is null, so the range view is cleared rather than left at its
            // layout text.
            var rangTempDes: String = ""
            if (weatherInfo!!.main != null) {
                rangTempDes = weatherInfo!!.main?.getRangTempDes() ?: ""
            }
            (findViewById(R.id.apt) as TextView).setText(rangTempDes)
            // A missing main shows 0. toInt truncates toward zero, so 23.8 shows 23 and -2.7 shows
            // -2.
            var temp = weatherInfo!!.main?.temp ?: 0f
            (findViewById(R.id.aob) as TextView).setText(TemperatureUtil.toDisplayIntValue(temp.toInt(), this))
            (findViewById(R.id.ar_) as TextView).setText(TemperatureUtil.getTempUnit(this))
            (findViewById(R.id.r3) as ImageView).setImageResource(weatherInfo!!.getResId())
            val abnormaView = findViewById<ImageView>(R.id.vl)
            // The warning icon follows the same isAbnormalWeather test used to choose the tag.
            abnormaView.setVisibility(if (weatherInfo!!.isAbnormalWeather()) View.VISIBLE else View.GONE)
            if (style == 2) {
                // Only the second list passed to loadCachedWeatherLists is read here.
                var weatherInfos = ArrayList<WeatherInfo>()
                WeatherHelper.loadCachedWeatherLists(ArrayList<WeatherInfo>(), weatherInfos)
                // With fewer than four entries the strip is hidden. Otherwise entries 0 to 3 fill
                // the four fixed slots in order, and any later entries are not shown.
                if (weatherInfos.size < 4) {
                    val platFormView = findViewById<View>(R.id.a01)
                    platFormView.setVisibility(View.GONE)
                } else {
                    val platFormView = findViewById<LinearLayout>(R.id.a01)
                    platFormView.setVisibility(View.VISIBLE)
                    var day2WeatherInfo = weatherInfos.get(0)
                    (findViewById(R.id.amu) as TextView).setText(getString(day2WeatherInfo.showWeekDayResId))
                    (findViewById(R.id.r0) as ImageView).setImageResource(day2WeatherInfo.getResId())
                    (findViewById(R.id.ams) as TextView).setText(day2WeatherInfo.getTempStr())
                    day2WeatherInfo = weatherInfos.get(1)
                    (findViewById(R.id.aon) as TextView).setText(getString(day2WeatherInfo.showWeekDayResId))
                    (findViewById(R.id.qx) as ImageView).setImageResource(day2WeatherInfo.getResId())
                    (findViewById(R.id.alc) as TextView).setText(day2WeatherInfo.getTempStr())
                    day2WeatherInfo = weatherInfos.get(2)
                    (findViewById(R.id.aoo) as TextView).setText(getString(day2WeatherInfo.showWeekDayResId))
                    (findViewById(R.id.qy) as ImageView).setImageResource(day2WeatherInfo.getResId())
                    (findViewById(R.id.ale) as TextView).setText(day2WeatherInfo.getTempStr())
                    day2WeatherInfo = weatherInfos.get(3)
                    (findViewById(R.id.aop) as TextView).setText(getString(day2WeatherInfo.showWeekDayResId))
                    (findViewById(R.id.qz) as ImageView).setImageResource(day2WeatherInfo.getResId())
                    (findViewById(R.id.alg) as TextView).setText(day2WeatherInfo.getTempStr())
                }
                // Style 2 returns here after running initViews. Style 1 reaches the same call
                // below.
                initViews.run()
                return
            }
            initViews.run()
        }
    }

    /**
     * For back, the base handler is not called, so leaving always goes through the exit animation.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissWithAnimation()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Leaving the foreground ends the activity, so the push screen is not kept in the back stack.
     */
    public override fun onPause() {
        super.onPause()
        finish()
    }

    /**
     * animateOut runs on the same layout_bg frame that initViews shows, for 300. finish() is
     * called only when that animation ends.
     */
    override fun dismissWithAnimation() {
        val layoutBg = findViewById(AssistR.id.layout_bg) as FrameLayout
        animateOut(layoutBg, 300, true, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                finish()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    companion object {
        @JvmStatic
        fun newIntent(isToday: Boolean, tag: String): Intent {
            // Built from the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start it
            // outside an activity.
            val intent: Intent = Intent(AppRuntime.getInstance().application, WeatherPushActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Maps isToday to style 1 and anything else to style 2, the values onCreate checks.
            intent.putExtra("intent_key_style", if (isToday) 1 else 2)
            intent.putExtra("INTENT_KEY_TAG", tag)
            return intent
        }
    }
}
