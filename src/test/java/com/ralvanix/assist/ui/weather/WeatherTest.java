package com.ralvanix.assist.ui.weather;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvanix.assist.R;
import com.ralvanix.assist.data.model.weather.WeatherInfo;
import com.ralvanix.assist.notification.WeatherPushManager;
import com.ralvanix.assist.notification.ui.NotificationSettingActivity;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.assist.ui.weather.widget.WeekWeatherView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.cache.garbage.TemperatureUtil;
import app.common.util.ArrayUtils;
import app.net.ApiManager;
import app.util.ClickUtils;
import app.util.GsonUtils;
import app.util.PreferenceStore;
import kotlin.Unit;
import standin.server.AppServer;
import standin.server.WeatherAnswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weather: the home view, the weather screen and the weather push, on the device's location. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private static final double LAT = 48.8566;
    private static final double LON = 2.3522;

    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        server = AppServer.start();
        System.setProperty(ApiManager.PROPERTY_BASE_URL, server.baseUrl());
        // The settings store and the click throttle outlive one test's application: start afresh.
        Field prefs = PreferenceStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(PreferenceStore.getInstance(), null);
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // a connected network, and the device's location
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the weather is fetched on the io scheduler and shown on the main thread
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The stand-in's temperature at the test location for the time of the fetched reading (°F). */
    private static float temperatureNow() {
        String current = PreferenceStore.getInstance().getString("KEY_CACHE_WEATHER_CURRENT", "");
        return (float) WeatherAnswer.temperature(LAT, LON, GsonUtils.parseObject(WeatherInfo.class, current).getDt());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeWeatherShowsTheLocalReadingAndOpensTheWeek() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View weather = main.findViewById(R.id.layout_home_weather);
        waitFor(() -> weather.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, weather.getVisibility());
        assertEquals(WeatherAnswer.placeName(LAT, LON), text(main.getWindow().getDecorView(), R.id.tv_home_weather_city));
        assertEquals(TemperatureUtil.formatTempWithUnit(ArrayUtils.toDoubleValue(temperatureNow()), app),
                text(main.getWindow().getDecorView(), R.id.tv_home_weather_temp));

        weather.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), next.getComponent().getClassName());
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, next).setup().get();
        SwipeRefreshLayout refresh = detail.findViewById(R.id.sr_layout);
        waitFor(() -> !refresh.isRefreshing());

        View root = detail.getWindow().getDecorView();
        assertEquals(WeatherAnswer.placeName(LAT, LON), text(root, R.id.tv_location));
        assertEquals(TemperatureUtil.toDisplayIntValue((int) temperatureNow(), detail), text(root, R.id.tv_cur_temp));
        WeekWeatherView week = detail.findViewById(R.id.week_weather_view);
        // the current day and the four after it
        assertEquals(5, week.getPoints().size());
        assertEquals(detail.getString(R.string.b2), week.getPoints().get(0).getTime());
        assertEquals(detail.getString(R.string.b3), week.getPoints().get(1).getTime());
    }

    @Test
    public void todayPushPostsTheFetchedWeather() throws Exception {
        boolean[] shown = new boolean[1];
        WeatherPushManager.getInstance().pushTodayWeather(false, false, () -> Unit.INSTANCE, () -> {
            shown[0] = true;
            return Unit.INSTANCE;
        });
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getNotification(1108) != null);

        assertTrue(shown[0]);
        Notification notification = shadowOf(notifications).getNotification(1108);
        assertNotNull(notification);
        View content = notification.contentView.apply(app, null);
        assertEquals(TemperatureUtil.toDisplayIntValue((int) temperatureNow(), app), text(content, R.id.aob));
        // the device's locale is en-US: the unit is Fahrenheit
        assertEquals("\u2109", text(content, R.id.ar_));
    }

    @Test
    public void aReadingFromYesterdayLeadsTheWeek() throws Exception {
        // the last reading, fetched a day ago, is still stored
        PreferenceStore.getInstance().putString("KEY_CACHE_WEATHER_CURRENT",
                "{\"dt\":" + (System.currentTimeMillis() / 1000L - 86400L) + "}");
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        SwipeRefreshLayout refresh = detail.findViewById(R.id.sr_layout);
        waitFor(() -> !refresh.isRefreshing());

        WeekWeatherView week = detail.findViewById(R.id.week_weather_view);
        assertEquals(6, week.getPoints().size());
        assertEquals(detail.getString(R.string.b8), week.getPoints().get(0).getTime());
        assertEquals(detail.getString(R.string.b2), week.getPoints().get(1).getTime());
    }

    @Test
    public void weatherSwitchOffHoldsThePushBack() throws Exception {
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_weather).performClick();
        assertFalse(((android.widget.CompoundButton) settings.findViewById(R.id.cb_weather)).isChecked());

        boolean[] failed = new boolean[1];
        WeatherPushManager.getInstance().pushTodayWeather(false, false, () -> {
            failed[0] = true;
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getNotification(1108) != null);

        assertTrue(failed[0]);
        assertNull(shadowOf(notifications).getNotification(1108));
        assertEquals(0, server.requestCount);
    }

    @Test
    public void failedFetchStopsTheRefreshWithNothingShown() throws Exception {
        server.stop();
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        SwipeRefreshLayout refresh = detail.findViewById(R.id.sr_layout);
        waitFor(() -> !refresh.isRefreshing());

        // the screen asked (it has a network) and the failure ended the refresh
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.tv_cur_temp));
    }
}
