/*
 * Shows a weather detail screen with current conditions, an hourly chart for today, a summary for
 * tomorrow, a multi-day bar chart, a native ad and prompts for location access. Control starts in
 * onCreate2 and onResume. initData loads the ad and calls requestWeather when a network is
 * available, and onResume then runs checkPermission, which steps through location permission, the
 * location service and a confirm dialog, keeping the pending step in locationState. requestWeather
 * gives WeatherHelper a callback that fills the views and launches loadTodayWeatherDetails and
 * loadNextWeatherDetails, which turn forecast lists into points and pixel positions on
 * DayWeatherView and WeekWeatherView. RelocationCheckTask re-runs checkPermission after a settings
 * screen is opened, and onResume removes it.
 */
package com.ralvanix.assist.ui.weather

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Binder
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvanix.assist.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.model.weather.WeatherInfo
import com.ralvanix.assist.geolocator.errors.ErrorCodes
import com.ralvanix.assist.notification.ui.NotificationSettingActivity
import com.ralvanix.assist.ui.permission.GuideUsageActivity
import com.ralvanix.assist.ui.weather.widget.DayWeatherView
import com.ralvanix.assist.ui.weather.widget.WeekWeatherView
import com.jalvator.ads.optAdApi.renderview.IRenderView
import ad.text.AdTextUtils
import com.torteren.tool.APNS
import app.scan.gate.AppUtils
import app.weather.CityLocator
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.DayWeatherPoint
import app.ui.dialog.WeekWeatherPoint
import app.shared.core.location.listener.LocationCallback
import app.cache.garbage.AnalyticsReporter
import app.util.GsonUtils
import app.device.util.DeviceUtils
import app.activity.AppRuntime
import app.util.PreferenceStore
import app.cache.garbage.TemperatureUtil
import app.util.AppUtils.dpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import com.ralvanix.news.weather.heart.eraser.R as AppR

/**
 * Views are looked up by id on each access rather than cached, and most lookups use !!, so every
 * id used here must exist in the layout returned by getLayoutId.
 */
class WeatherDetailActivity : BaseActivity() {

    companion object {

        /**
         * Launch activity
         */
        fun start(activity: Activity?) {
            // With a null activity the intent is still built but nothing is started, because
            // startActivity is only reached through the safe call.
            val intent = Intent(activity, WeatherDetailActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    /**
     * Set when initData finds no network. onResume then retries initData once the network is back,
     * and it skips the location check until that succeeds.
     */
    var needsInit = false
    /**
     * Stops checkPermission from asking for the location permission again on automatic checks;
     * only a button press (fromBtn) bypasses it.
     */
    var locationRequested = false
    /**
     * The same one-shot guard, applied to the location-service prompt in checkPermission.
     */
    var locationDialogShown = false

    /**
     * The last ConfirmDialog shown by requestPermission; each call replaces it with a new
     * instance.
     */
    var permissionDialog: ConfirmDialog? = null

    /**
     * The native ad returned by JunkAdUtil; it is destroyed before a reload in initData and again
     * in onDestroy.
     */
    var adView: IRenderView? = null

    override fun getLayoutId(): Int {
        return AppR.layout.ay
    }

    override fun initPresenter() {

    }

    override fun initData() {
        // Without a network nothing is loaded and the empty layout is shown; onResume retries
        // through needsInit.
        if (AnalyticsReporter.isNetworkAvailable()) {
            findViewById<RelativeLayout>(R.id.rl_empty)!!.visibility = View.GONE
            // Destroys any ad from an earlier initData run before loading a new one, since
            // onResume can call initData a second time.
            adView?.destroy()
            adView =
                JunkAdUtil.loadNativeAd(findViewById<RelativeLayout>(R.id.layout_ad)!!, null, "native_weather_first", false) {
                    // Runs when the ad is delivered. The container's height becomes WRAP_CONTENT
                    // so it grows to fit the ad; if its layout params are not LinearLayout params
                    // the cast yields null and the height is left as it is.
                    val params = findViewById<RelativeLayout>(R.id.layout_ad)!!.layoutParams as? LinearLayout.LayoutParams
                    if (params != null) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    findViewById<View>(R.id.ad_bottom_line)!!.visibility = View.VISIBLE
                }
            adView?.apply {
                // Ties the ad view to its lifecycle through AdTextUtils, but only when the render
                // view exposes a lifecycle.
                lifecycle?.let { AdTextUtils.addLifecycleObserver(this, it) }
            }
            // true marks this as the initial fetch for WeatherHelper.refreshWeather.
            requestWeather(true)
        } else {
            needsInit = true
            findViewById<RelativeLayout>(R.id.rl_empty)!!.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        findViewById<AppCompatImageView>(R.id.action_back)!!.setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatImageView>(R.id.action_back_empty)!!.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_relocation)!!.setOnClickListener {
            // A press always re-runs the full permission and location flow, bypassing the one-shot
            // guards.
            checkPermission(true)
        }
        findViewById<AppCompatImageView>(R.id.ic_notify_setting)!!.setOnClickListener {
            val intent = Intent(this, NotificationSettingActivity::class.java)
            intent.putExtra("key_type", 3)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_check_now)!!.setOnClickListener {
            // Records that the user was sent to Wi-Fi settings and schedules a recheck one second
            // later; if the user returns first, onResume removes that recheck.
            locationState = STATE_WIFI_TASK
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
            AppRuntime.mainHandler.postDelayed(refreshRunnable, 1000)
        }
        findViewById<LinearLayout>(R.id.ll_location)!!.setOnClickListener {
        }
    }

    fun isFineLocationAllowed(): Boolean {
        // Returns false only when the fine-location app-op is MODE_IGNORED. A missing
        // AppOpsManager turns the safe call into null, and null also counts as allowed.
        return (getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager)?.checkOp(
            AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), packageName
        ) != AppOpsManager.MODE_IGNORED
    }

    fun requestPermission() {
        // Creates a fresh dialog on each call. Its confirm button goes to
        // onPermissionDialogConfirm, which acts on the locationState set before this call.
        permissionDialog = ConfirmDialog()
        permissionDialog?.apply {
            mYesClickListener = View.OnClickListener {
                onPermissionDialogConfirm(this, this@WeatherDetailActivity, it)
            }
            // Once the activity is finishing, the dialog is not shown and no show event is logged.
            if (!isFinishing) {
                show(supportFragmentManager, "")
                AppUtils.logEvent2("Perm_gps_show")
            }
        }
    }

    /**
     * The shared recheck task, posted on AppRuntime.mainHandler after a settings screen is opened.
     * onResume removes this same instance, so replacing the field would leave an already-posted
     * task in place.
     */
    var refreshRunnable = RelocationCheckTask(this)

    /**
     * Holds one of the STATE_ constants: the step the user was last sent to. checkPermission uses
     * it to log which step succeeded once the screen comes back.
     */
    var locationState = STATE_NONE

    /**
     * Lets the permission-granted branch of checkPermission fetch weather after locating only
     * once; later resumes relocate without fetching again.
     */
    var firstLoad = true

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A touch outside a chart clears that chart's highlighted column (touchIndex -1) before
        // the event is passed on as usual. rawX and rawY are screen coordinates, which match
        // getLocationOnScreen in isPointInView. A null event is tested as the point (0,0).
        if (!isPointInView(findViewById(R.id.day_weather_view), ev?.rawX?.toInt() ?: 0, ev?.rawY?.toInt() ?: 0)) {
            findViewById<DayWeatherView>(R.id.day_weather_view)!!.apply {
                touchIndex = -1
                postInvalidate()
            }
        }

        if (!isPointInView(findViewById(R.id.week_weather_view), ev?.rawX?.toInt() ?: 0, ev?.rawY?.toInt() ?: 0)) {
            findViewById<WeekWeatherView>(R.id.week_weather_view)!!.apply {
                touchIndex = -1
                postInvalidate()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Start location task
     */
    fun checkPermission(fromBtn: Boolean) {
        RomUtils.isMiui()
        // Check location permission
        if (!PermissionsHelper.hasPermissions(
                this,
                *arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            )
        ) {
            // The request is made only on a button press or on the first automatic check, so a
            // resume does not prompt again. The relocation text is shown either way.
            if (fromBtn || !locationRequested) {
                locationRequested = true
                locationState = STATE_LOCATION_TASK
                AppUtils.logEvent2("Perm_location_show")
                RomUtils.isMiui()
                PermissionsHelper.requestPermissions(
                    this,
                    null,
                    *arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                )
            }
            findViewById<TextView>(R.id.tv_relocation)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_relocation)!!.setText(AppR.string.ba)
        } else {
            // Check GPS
            if (!PermissionsHelper.isLocationEnabled(this)) {
                // The permission was granted after a request, so the pending step is cleared and
                // logged even though the location service is still off.
                if (locationState == STATE_LOCATION_TASK) {
                    locationState = STATE_NONE
                    AppUtils.logEvent2("Perm_location_open")
                }
                if (fromBtn || !locationDialogShown) {
                    locationDialogShown = true
                    // The location-service request reports whether the service is on. If it is
                    // off, the state moves to STATE_GPS_OPEN_TASK and the confirm dialog is shown;
                    // if it is on, locating starts and weather is fetched once a city is found.
                    val listener = object : LocationCallback() {

                        override fun onLocationServiceResult(isEnabled: Boolean) {
                            if (!isEnabled) {
                                locationState = STATE_GPS_OPEN_TASK
                                requestPermission()
                                findViewById<TextView>(R.id.tv_relocation)!!.visibility = View.VISIBLE
                            } else {
                                // Try location
                                CityLocator.startLocating(this@WeatherDetailActivity) {
                                    requestWeather(false)
                                }
                                findViewById<TextView>(R.id.tv_relocation)!!.visibility = View.GONE
                            }
                        }

                        override fun onLocationServiceError(codes: ErrorCodes?) {
                        }
                    }
                    val application = AppRuntime.getInstance().application
                    if (application == null) {
                        listener.onLocationServiceError(ErrorCodes.locationServicesDisabled)
                    }
                    CityLocator.locationService.requestManager
                        .requestLocation(application, false, null)
                        .start(listener)
                }
                findViewById<TextView>(R.id.tv_relocation)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_relocation)!!.setText(AppR.string.bm)
            } else {
                // Permission and service are both on, so whichever step was pending is cleared,
                // its success is logged and the relocation text is hidden.
                if (locationState == STATE_LOCATION_TASK) {
                    locationState = STATE_NONE
                    AppUtils.logEvent2("Perm_location_open")
                    findViewById<TextView>(R.id.tv_relocation)!!.visibility = View.GONE
                } else if (locationState == STATE_GPS_OPEN_TASK) {
                    locationState = STATE_NONE
                    AppUtils.logEvent2("Perm_gps_open")
                    findViewById<TextView>(R.id.tv_relocation)!!.visibility = View.GONE
                }
                // Locating always runs here, but weather is fetched only after the first locate on
                // this screen; the initial fetch came from initData.
                CityLocator.startLocating(this) {
                    if (firstLoad) {
                        firstLoad = false
                        requestWeather(false)
                    }
                }
            }
        }
    }

    /**
     * Request weather and update views
     */
    fun requestWeather(fromInit: Boolean) {
        // The spinner starts here. It is stopped by the error callback or by a success with
        // isForced true; a success with isForced false leaves it running.
        findViewById<SwipeRefreshLayout>(R.id.sr_layout)!!.isRefreshing = true
        WeatherHelper.refreshWeather(
            fromInit,
            { isForced: Boolean,
              current: WeatherInfo,
              todayList: List<WeatherInfo>,
              nextList: List<WeatherInfo> ->
                if ((current.isAbnormalWeather())) {
                    findViewById<LinearLayout>(R.id.warning)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.alert_weather)!!.text =
                        getString(AppR.string.ap, current.weather?.main ?: "")
                } else {
                    findViewById<LinearLayout>(R.id.warning)!!.visibility = View.GONE
                }
                statusBar.setBackgroundColor(ContextCompat.getColor(this, current.getStatusBarColor()))
                findViewById<LinearLayout>(R.id.head)!!.setBackgroundResource(current.getBgHeadResId())
                // Current weather
                findViewById<AppCompatImageView>(R.id.iv_cur_temp_type)!!.setImageResource(current.getBigResId())
                findViewById<TextView>(R.id.tv_cur_temp_type)!!.text = current.weather?.main ?: ""
                findViewById<TextView>(R.id.sunrise)!!.text = current.getSunRiseTime()
                // Temperature, range, humidity and air-quality views are filled only when the main
                // block exists; otherwise they keep their earlier values.
                current.main?.let {
                    // Temperature
                    findViewById<TextView>(R.id.tv_cur_temp)!!.text =
                        TemperatureUtil.toDisplayIntValue(it.temp.toInt(), this)
                    // Temperature range
                    findViewById<TextView>(R.id.tv_cur_temp_range)!!.text = it.getRangTempDes()
                    // Humidity
                    val humidityDes = it.getHumidityDes(this)
                    if (humidityDes != null) {
                        findViewById<TextView>(R.id.humidity)!!.text = humidityDes
                    }
                    val aqiBg = it.getGradientBg(this)
                    val aqi = it.getAqi(this)
                    // The air-quality badge is shown only when a gradient background is available,
                    // and its text comes from getAqi.
                    if (aqiBg != null) {
                        findViewById<TextView>(R.id.aqi)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.aqi)!!.setBackgroundDrawable(aqiBg)
                        findViewById<TextView>(R.id.aqi)!!.text = aqi
                    } else {
                        findViewById<TextView>(R.id.aqi)!!.visibility = View.GONE
                    }
                }
                current.wind?.let {
                    val windDes = it.getWindDes(this)
                    if (windDes != null) {
                        findViewById<TextView>(R.id.wind)!!.text = windDes
                    }
                }
                // On a forced result, if tv_location still shows a city other than
                // CityLocator.lastCity, notification 1108 is cancelled through both
                // NotificationManagerCompat and APNS, and APNS failures are ignored. This
                // comparison must run before tv_location is overwritten further down.
                if (isForced) {
                    if (findViewById<TextView>(R.id.tv_location)!!.text.toString() != CityLocator.lastCity) {
                        val nm = NotificationManagerCompat.from(this)
                        nm.cancel(1108)
                        APNS.currentNotificationId = 1108
                        try {
                            APNS.cancelNotification(1108)
                        } catch (ignored: Throwable) {

                        }
                    }
                }
                // Today weather details
                lifecycleScope.launch {
                    loadTodayWeatherDetails(todayList)
                }
                // Tomorrow's weather
                if (nextList.size > 1) {
                    val it: WeatherInfo? = nextList[1]
                    if (it != null) {
                        findViewById<TextView>(R.id.tomorrow_weather)!!.text = it.weather?.main ?: ""
                        findViewById<AppCompatImageView>(R.id.icon_tomorrow_weather)!!.setImageResource(it.getResId())
                        it.main?.let { main ->
                            findViewById<TextView>(R.id.tom_tmp_range)!!.text = main.getRangTempDes()
                            val aqiBg = main.getGradientBg(this)
                            val aqi = main.getAqi(this)
                            if (aqiBg != null) {
                                findViewById<TextView>(R.id.tom_aqi)!!.setBackgroundDrawable(aqiBg)
                                findViewById<TextView>(R.id.tom_aqi)!!.text = aqi
                            }
                        }
                    }
                }
                // Load next days weather details
                lifecycleScope.launch {
                    loadNextWeatherDetails(nextList)
                }
                // Update location
                findViewById<TextView>(R.id.tv_location)!!.text = CityLocator.lastCity
                if (isForced) {
                    findViewById<SwipeRefreshLayout>(R.id.sr_layout)!!.isRefreshing = false
                }
            },
            { _: Int ->
                findViewById<SwipeRefreshLayout>(R.id.sr_layout)!!.isRefreshing = false
            }
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.setLightStatusBar(this, false)
    }

    /**
     * A setup hook from BaseActivity. It shows the cached city name and the temperature unit
     * before any fetch has run.
     */
    override fun onCreate2(savedInstanceState: Bundle?) {
        setStatusBarColor(AppR.color.nj)
        initViews()
        AppUtils.logEvent2("sum_weather_use")
        // Display last opened city
        findViewById<TextView>(R.id.tv_location)!!.text = CityLocator.lastCity
        // Temperature unit
        findViewById<TextView>(R.id.tv_cur_temp_unit)!!.text = TemperatureUtil.getTempUnit(this)
        // Forecast title
        findViewById<TextView>(R.id.tv_next_title)!!.text = getString(AppR.string.bl, 5)
        findViewById<SwipeRefreshLayout>(R.id.sr_layout)!!.setOnRefreshListener {
            // Pull to refresh fetches with fromInit false and does not relocate.
            refreshWeatherFromPull(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops locating while the screen is not in front; onResume starts it again through
        // checkPermission.
        CityLocator.locationService.stop()
    }

    override fun onResume() {
        super.onResume()
        // Drops any recheck still pending from a settings launch, because the delayed check below
        // covers it.
        AppRuntime.mainHandler.removeCallbacks(refreshRunnable)
        if (needsInit && AnalyticsReporter.isNetworkAvailable()) {
            needsInit = false
            initData()
        }
        if (!needsInit) {
            lifecycleScope.launch {
                // Waits 500 ms after resuming before checking. The wait runs inside
                // lifecycleScope, so it is cancelled along with the activity.
                delay(500)
                checkPermission(false)
            }
        }
    }

    /**
     * Tests a screen point against the view's on-screen rectangle, edges included, using the
     * measured size. For example, a view at (0,400) sized 1080x300 contains (500,700) but not
     * (500,701). A null view gives false.
     */
    fun isPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) {
            return false
        }
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        val location = IntArray(2)
        view.getLocationOnScreen(location) // 这个是全屏的location
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        //判断点按位置，是否在控件内
        var isHeight = false
        if (top <= y && y <= bottom) {
            isHeight = true
        }
        return isHeight && x >= left && x <= right
    }
}

/**
 * Wraps the recheck as a Runnable so the same object can be posted to and removed from the main
 * handler; while pending it holds a reference to the activity.
 */
class RelocationCheckTask(private val activity: WeatherDetailActivity) : Runnable {
    override fun run() {
        activity.checkPermission(false)
    }
}

/**
 * The pull-to-refresh path.
 */
private fun refreshWeatherFromPull(activity: WeatherDetailActivity) {
    activity.requestWeather(false)
}

/**
 * Turns today's hourly list into DayWeatherPoint entries. The first column's stamp is a fixed
 * string and the others show the hour as H:00. Every column gets the same width, and the vertical
 * positions are scaled between padded temperature bounds.
 */
private fun WeatherDetailActivity.loadTodayWeatherDetails(weatherList: List<WeatherInfo>) {

    // The list is saved through GsonUtils before the empty check, so an empty list is saved too.
    GsonUtils.getInstance().saveList(weatherList)

    val viewWeather = findViewById<DayWeatherView>(R.id.day_weather_view)!!

    if (weatherList.isEmpty()) {
        return
    }

    // Update views
    val size = weatherList.size
    viewWeather.mPoints.clear()
    // Column width is the view's current width split evenly; for example, 1080 px and 24 entries
    // give 45 px per column.
    viewWeather.columnWidth = viewWeather.width / (size * 1f)

    // Both bounds start at 0. maxTemp therefore never goes below 0, while index 0 always resets
    // minTemp, so minTemp can be above 0.
    var maxTemp = 0
    var minTemp = 0
    var maxIndex = 0

    var x = 0f
    // compact is turned on if any entry has air-quality text.
    viewWeather.compact = false
    weatherList.forEachIndexed { index, it ->
        val stamp = if (index == 0) {
            viewWeather.context.getString(AppR.string.ay)
        } else {
            it.showHour.toString() + ":00"
        }
        val title = it.weather?.main ?: ""
        val temperature = it.main?.temp?.roundToInt() ?: 0
        if (temperature > maxTemp) {
            maxTemp = temperature
            maxIndex = index
        }
        if (index == 0 || temperature < minTemp) {
            minTemp = temperature
        }
        val aqiColor = it.main?.getAqiColor(viewWeather.context)
            ?: ContextCompat.getColor(viewWeather.context, AppR.color.cc)
        val aqi = it.main?.getAqi(viewWeather.context) ?: ""
        if (!TextUtils.isEmpty(aqi)) {
            viewWeather.compact = true
        }
        val windSpeed = it.wind?.speed?.toInt() ?: 0
        var windDes = it.wind?.getWindDes(viewWeather.context) ?: ""

        val point = DayWeatherPoint(stamp, it.getResId(), title, temperature, aqiColor, windSpeed, windDes)
        // The point's precipitation field holds the column's left x, and uvIndex holds its center
        // x.
        point.precipitation = x
        point.uvIndex = x + (viewWeather.columnWidth / 2)
        point.extraText = aqi

        x += viewWeather.columnWidth
        viewWeather.mPoints.add(point)
    }

    var range: Int
    var yOff: Int = 0
    // Pads the bounds: max gains 10, and min becomes 0 when it lies in 0..9 and otherwise drops by
    // 10. For example, temperatures 12, 15, 9 give max 15 at index 1 and min 9, padded to 25 and
    // 0, so range is 25.
    if (maxTemp >= 10) {
        maxTemp += 10
    } else {
        maxTemp += 10
    }
    if (minTemp in 0..9) {
        minTemp = 0
    } else {
        minTemp -= 10
    }
    range = maxTemp - minTemp
    yOff = minTemp

    viewWeather.mPoints.forEachIndexed { index, it ->
        val y = if (range == 0) {
            viewWeather.chartHeight / 2
        } else {
            viewWeather.chartHeight - ((it.temperature - yOff).toFloat() / range) * viewWeather.chartHeight
        }
        it.humidity = viewWeather.chartTop + y
        // Only the column at maxIndex sets the area gradient, which runs from its y to dpToPx(68)
        // + chartHeight. maxIndex is the first column above all earlier ones, so it stays 0 when
        // no temperature exceeds 0.
        if (index == maxIndex) {
            val gradient = LinearGradient(
                0f, it.humidity, 0f, dpToPx(68) + viewWeather.chartHeight,
                ContextCompat.getColor(viewWeather.context, AppR.color.ec),
                ContextCompat.getColor(viewWeather.context, AppR.color.ea),
                Shader.TileMode.CLAMP
            )
            viewWeather.areaPaint.shader = gradient
        }
    }
    // Flags the view's cache and requests a redraw; postInvalidate can be called from any thread.
    viewWeather.cacheDirty = true
    viewWeather.postInvalidate()

}

/**
 * Builds the multi-day bar chart: up to five entries from the list, possibly preceded by a cached
 * day, each drawn as a vertical bar from its min to its max temperature.
 */
private fun WeatherDetailActivity.loadNextWeatherDetails(weatherList: List<WeatherInfo>) {

    val weathers = mutableListOf<WeatherInfo>()
    GsonUtils.getInstance().saveList(weatherList)

    // Only the first five entries are kept.
    weatherList.forEachIndexed { index, it -> if (index < 5) weathers.add(it) }

    // The cached current and last weather are read as JSON from PreferenceStore; a parse exception
    // yields null, and then no extra day is added.
    val currentWeather = try {
        val currentWeatherJson = PreferenceStore.getInstance().getString("KEY_CACHE_WEATHER_CURRENT", "")
        GsonUtils.getInstance().fromJson(currentWeatherJson, WeatherInfo::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    // Both cached entries get the stored timezone offset through setInfo before their days are
    // compared.
    currentWeather?.setInfo(PreferenceStore.getInstance().getInt("KEY_WEATHER_CURRENT_TIMEZONE_OFFSET"))
    val todayWeather = try {
        val todayWeatherJson = PreferenceStore.getInstance().getString("KEY_CACHE_WEATHER_LAST", "")
        GsonUtils.getInstance().fromJson(todayWeatherJson, WeatherInfo::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    todayWeather?.setInfo(PreferenceStore.getInstance().getInt("KEY_WEATHER_CURRENT_TIMEZONE_OFFSET"))

    // When isOneDayOffset reports that the cached current weather is one day from the cached day's
    // dt, that cached day goes first, giving up to six columns, and highlightFirst is set.
    // Prepending also requires todayWeather to be non-null.
    val firstDayYesterday = currentWeather?.isOneDayOffset(todayWeather?.dt ?: 0L) ?: false
    if (firstDayYesterday && todayWeather != null) {
        weathers.add(0, todayWeather)
    }
    val viewWeek = findViewById<WeekWeatherView>(R.id.week_weather_view)!!
    // highlightFirst is set before the empty check, so it is updated even when nothing is drawn.
    viewWeek.highlightFirst = firstDayYesterday
    if (weathers.isEmpty()) {
        return
    }

    // Update views
    val size = weathers.size
    viewWeek.points.clear()
    viewWeek.columnWidth = viewWeek.width / (size * 1f)
    viewWeek.roundedBars = false
    var x = 0f
    var maxTemp = 0
    var minTemp = 0
    weathers.forEachIndexed { index, it ->
        val stamp = when (index) {
            0 -> {
                if (firstDayYesterday) {
                    viewWeek.context.getString(AppR.string.b8)
                } else {
                    viewWeek.context.getString(AppR.string.b2)
                }
            }
            1 -> {
                if (firstDayYesterday) {
                    viewWeek.context.getString(AppR.string.b2)
                } else {
                    viewWeek.context.getString(AppR.string.b3)
                }
            }
            2 -> {
                if (firstDayYesterday) {
                    viewWeek.context.getString(AppR.string.b3)
                } else {
                    viewWeek.context.getString(it.showWeekDayResId)
                }
            }
            else -> {
                viewWeek.context.getString(it.showWeekDayResId)
            }
        }
        val title = it.weather?.main ?: ""
        val minTemperature = (it.main?.tempMin ?: 0f)
        val maxTemperature = (it.main?.tempMax ?: 0f)
        // maxTemp starts at 0 and only rises, so it is never below 0, while the first entry always
        // resets minTemp. Both are rounded to whole degrees.
        if (maxTemperature > maxTemp) {
            maxTemp = maxTemperature.roundToInt()
        }
        if (index == 0 || minTemperature < minTemp) {
            minTemp = minTemperature.roundToInt()
        }
        val aqiColor = it.main?.getAqiColor(viewWeek.context)
            ?: ContextCompat.getColor(viewWeek.context, AppR.color.cc)
        val aqi = it.main?.getAqi(viewWeek.context) ?: ""
        if (!TextUtils.isEmpty(aqi)) {
            viewWeek.roundedBars = true
        }
        val windSpeed = it.wind?.speed?.toInt() ?: 0
        var windDes = it.wind?.getWindDes(viewWeek.context) ?: ""
        val point = WeekWeatherPoint(
            stamp, it.getResId(), title,
            minTemperature, maxTemperature,
            aqiColor, windSpeed, windDes
        )
        // humidity holds the column's left x, and visibility holds its center x.
        point.humidity = x
        point.visibility = x + (viewWeek.columnWidth / 2)
        // Colors are chosen by sign: all at or above 0, all at or below 0, or crossing 0. A day
        // with min and max both 0 passes the first two tests and keeps the colors from the second.
        if (minTemperature >= 0) {
            point.tintColor = ContextCompat.getColor(viewWeek.context, AppR.color.n0)
            point.textColor = ContextCompat.getColor(viewWeek.context, AppR.color.mx)
        }
        if (maxTemperature <= 0) {
            point.tintColor = ContextCompat.getColor(viewWeek.context, AppR.color.mz)
            point.textColor = ContextCompat.getColor(viewWeek.context, AppR.color.mw)
        }
        if (maxTemperature > 0 && minTemperature < 0) {
            point.tintColor = ContextCompat.getColor(viewWeek.context, AppR.color.n1)
            point.textColor = ContextCompat.getColor(viewWeek.context, AppR.color.my)
        }
        point.extraText = aqi

        x += viewWeek.columnWidth
        viewWeek.points.add(point)
    }
    var range: Int
    // For example, bounds 2 and 12 give range 10. A day from 4 to 10 then has its bottom at 0.8 of
    // viewHeight and its top at 0.2, each plus offset.
    range = maxTemp - minTemp

    // offset is kept clear at both the top and the bottom of barHeight, so the bars span
    // viewHeight = barHeight - 2 * offset.
    val offset = dpToPx(6) + dpToPx(25) + dpToPx(4)
    val viewHeight = viewWeek.barHeight - offset * 2
    viewWeek.points.forEach {
        // Bottom of the bar follows the minimum temperature, top follows the maximum
        val y1 = (if (range == 0) viewHeight / 2 else viewHeight - ((it.minTemperature - minTemp) / range) * viewHeight) + offset
        val y2 = viewWeek.barTop + y1
        // uvIndex is a y 16 dp below the bar's bottom, and pressure is a y 12 dp above its top.
        // bounds is a 6 dp wide rectangle centered on the column, running from y4 at the top to y2
        // at the bottom.
        it.uvIndex = y2 + dpToPx(16)
        val y3 = (if (range == 0) viewHeight / 2 else viewHeight - ((it.maxTemperature - minTemp) / range) * viewHeight) + offset
        val y4 = viewWeek.barTop + y3
        it.pressure = y4 - dpToPx(12)
        it.bounds.left = it.visibility - dpToPx(3)
        it.bounds.top = y4
        it.bounds.right = it.visibility + dpToPx(3)
        it.bounds.bottom = y2
    }
    viewWeek.dirty = true
    viewWeek.postInvalidate()
}

/**
 * Opens GuideUsageActivity with TYPE_WEATHER; onPermissionDialogConfirm posts it 88 ms after
 * opening the app details screen.
 */
private fun openUsageGuideDelayed(activity: WeatherDetailActivity) {
    GuideUsageActivity.start(activity, TYPE_WEATHER)
}

/**
 * Opens GuideUsageActivity with TYPE_ORDINARY on the second branch of onPermissionDialogConfirm.
 */
private fun openUsageGuide(activity: WeatherDetailActivity) {
    GuideUsageActivity.start(activity, TYPE_ORDINARY)
}

/**
 * The confirm action of the location dialog. If the pending step is the permission request, it
 * opens the app details screen, then posts the usage guide and a one-second recheck. On ROMs
 * matched by the RomUtils check it does the same with the ordinary guide type; otherwise it only
 * starts locating, with an empty callback.
 */
private fun onPermissionDialogConfirm(dialog: ConfirmDialog, activity: WeatherDetailActivity, view: View) {
    dialog.dismiss()
    if (activity.locationState == STATE_LOCATION_TASK) {
        PermissionsHelper.openAppDetails(activity, 10086, activity.packageName)
        AppRuntime.mainHandler.postDelayed({ openUsageGuideDelayed(activity) }, 88)
        AppRuntime.mainHandler.postDelayed(activity.refreshRunnable, 1000)
        return
    }
    if (RomUtils.isVivo()) {
        PermissionsHelper.openAppDetails(activity, -1, activity.packageName)
        AppRuntime.mainHandler.postDelayed({ openUsageGuide(activity) }, 88)
        AppRuntime.mainHandler.postDelayed(activity.refreshRunnable, 1000)
    } else {
        CityLocator.startLocating(activity) {
        }
    }
}

/**
 * Guide types passed to GuideUsageActivity.start.
 */
private const val TYPE_WEATHER = 8

private const val TYPE_ORDINARY = 0

/**
 * Values of locationState, each naming the step the user was last sent to; STATE_NONE means
 * nothing is pending.
 */
private const val STATE_NONE = -1

private const val STATE_GPS_OPEN_TASK = 0

private const val STATE_LOCATION_TASK = 1

private const val STATE_WIFI_TASK = 2
