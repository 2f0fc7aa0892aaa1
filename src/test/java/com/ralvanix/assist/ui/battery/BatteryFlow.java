package com.ralvanix.assist.ui.battery;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.assist.battery.data.PhoneStatusManager;
import com.ralvanix.assist.battery.ui.BatteryDetailActivity;
import com.ralvanix.assist.ui.StartChainTest;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.news.weather.heart.eraser.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.util.PreferenceStore;
import lib.shared.core.scheduler.BatteryScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The way to the battery screens as the user goes: Home, the Battery Saver entry, the scan. */
public final class BatteryFlow implements AutoCloseable {

    /** The home start's fixture: the device's storage, the app's server, the click throttle. */
    private final StartChainTest home = new StartChainTest();
    /** The pages the scan opened at its end: the BatteryDoctor home and the result over it. */
    public Intent detailIntent;
    public Intent resultIntent;

    /** A device whose battery settings were never touched. */
    public BatteryFlow() throws Exception {
        home.setUp();
        // The settings store and the battery state outlive one test.
        for (String key : new String[]{"battery_mode", "is_estimate_health", "battery_health",
                "low_battery_value", "battery_timing_start_hour"}) {
            PreferenceStore.getInstance().remove(key);
        }
        PhoneStatusManager.INSTANCE.setStartChargeTime(0L);
    }

    public static void installApp(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps a view after the click throttle's interval. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Home, Battery Saver, and the scan run to its end; returns the scan screen. */
    public BatteryScanActivity scanFromHome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        tap(main.findViewById(R.id.j9));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BatteryScanActivity.class.getName(), next.getComponent().getClassName());

        BatteryScanActivity scan = Robolectric.buildActivity(BatteryScanActivity.class, next).setup().get();
        LottieAnimationView anim = scan.findViewById(R.id.lat_anim);
        // the animation file is read on a background thread and handed to the main thread
        for (int i = 0; i < 200 && anim.getComposition() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // the scan is the two-second animation: let it run to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Intent started; (started = shadowOf(scan).getNextStartedActivity()) != null; ) {
            String name = started.getComponent().getClassName();
            if (name.equals(BatteryDetailActivity.class.getName())) {
                detailIntent = started;
            } else if (name.equals(BatteryResultActivity.class.getName())) {
                resultIntent = started;
            }
        }
        return scan;
    }

    /** The BatteryDoctor home, as the scan's end opens it. */
    public BatteryDetailActivity openDetail() throws InterruptedException {
        scanFromHome();
        BatteryDetailActivity detail = Robolectric.buildActivity(BatteryDetailActivity.class, detailIntent).setup().get();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    @Override
    public void close() {
        BatteryScheduler.getInstance().controller().stop(RuntimeEnvironment.getApplication());
        home.tearDown();
    }
}
