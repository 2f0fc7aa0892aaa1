package com.ralvanix.assist.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ralvanix.assist.base.common.UserModel;
import com.ralvanix.assist.notification.service.TimeTickerService;
import com.ralvanix.assist.notification.ui.NotificationSettingActivity;
import com.ralvanix.assist.notification.ui.newui.NoticePopupsTest;
import com.ralvanix.assist.push.FCMService;
import com.ralvanix.assist.service.KeepLiveService;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.depthclean.DeepScanFlow;
import com.ralvanix.assist.ui.depthclean.DepthCleanActivity;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.assist.ui.security.SafetyScanTest;
import com.ralvanix.news.weather.heart.eraser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.main.core.util.HomeInitializer;
import app.threat.scan.ThreatScanner;
import app.tracking.EventTracker;
import app.util.PreferenceStore;
import lib.support.app.page.user.UserStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What shows the popups: the device's events, the app's alarms and the server's pushes. */
@RunWith(RobolectricTestRunner.class)
public class PopupTriggersTest {

    private static final String PKG = "com.example.notes";

    private final NoticePopupsTest popups = new NoticePopupsTest();
    private Application app;
    private NotificationManager notifications;
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // the home start's fixture with the sound a popup's post plays
        popups.setUp();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The settings store outlives one test: every switch on, no popup shown lately.
        for (String key : new String[]{"clean_switch", "security_switch", "charging_improver_switch", "last_check_push_time"}) {
            PreferenceStore.getInstance().remove(key);
        }
    }

    @After
    public void tearDown() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        popups.tearDown();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** Installs the app (its package file, if given) as the device does, and waits for the install's check. */
    public static void installApp(String pkg, String label, File apk) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk == null ? null : apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle();
        // the check runs on the io scheduler and releases its engine on the main thread
        for (int i = 0; i < 400 && ThreatScanner.INSTANCE.getEngine() != null; i++) {
            Thread.sleep(25);
            idle();
        }
        assertNull(ThreatScanner.INSTANCE.getEngine());
    }

    private void assertStarted(Class<?> service) {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull(service.getName(), started);
        } while (started.getComponent() == null || !service.getName().equals(started.getComponent().getClassName()));
    }

    /** Home, the service it starts and the notification service that one starts, as the program runs them. */
    private void startServices() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertStarted(KeepLiveService.class);
        services.add(Robolectric.buildService(KeepLiveService.class).create());
        assertStarted(TimeTickerService.class);
        services.add(Robolectric.buildService(TimeTickerService.class).create());
    }

    /** A charge of less than a minute (the device's clock runs on). */
    private void charge() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
    }

    @Test
    public void installingAnAppShowsTheInstallPopup() throws Exception {
        installApp(PKG, "Notes", null);
        Notification posted = shadowOf(notifications).getNotification(1101);
        assertNotNull(posted);
        assertEquals(app.getString(R.string.a40), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Notes", ((TextView) posted.bigContentView.apply(app, null).findViewById(R.id.aic)).getText().toString());

        // its removal shows the uninstall popup
        PreferenceStore.getInstance().remove("last_check_push_time");
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        idle();
        assertEquals(app.getString(R.string.a4c),
                shadowOf(notifications).getNotification(1101).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void installingAnAppCarryingAThreatShowsTheVirusPopup() throws Exception {
        installApp(PKG, "Notes", SafetyScanTest.packageCarryingTheTestFile(tmp.newFile("notes.apk")));
        assertNull(shadowOf(notifications).getNotification(1101));
        Notification posted = shadowOf(notifications).getNotification(1103);
        assertNotNull(posted);
        assertEquals(app.getString(R.string.a41), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Notes · EICAR-Test-File",
                ((TextView) posted.bigContentView.apply(app, null).findViewById(R.id.aic)).getText().toString());
    }

    @Test
    public void unpluggingAfterAChargeShowsTheChargePopup() {
        startServices();
        charge();
        Notification posted = shadowOf(notifications).getNotification(1101);
        assertNotNull(posted);
        assertEquals(app.getString(R.string.ahw, "0 min"), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void switchesOffHoldThePopupsBack() throws Exception {
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_junk_files).performClick();
        settings.findViewById(R.id.layout_charging_monitoring).performClick();

        installApp(PKG, "Notes", null);
        startServices();
        charge();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    private JsonElement heartbeatOfHour(int hour) {
        JsonArray events = EventTracker.instance.store.takeAll();
        for (JsonElement event : events) {
            if ("HeartbeatEvent".equals(event.getAsJsonObject().get("type").getAsString())
                    && event.getAsJsonObject().get("hour").getAsInt() == hour) {
                return event;
            }
        }
        return null;
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction())) {
                assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void freshStartSignsUpAndTheHeartbeatAlarmReportsOnThatUser() throws Exception {
        // a fresh install: no user yet, and this process has not done the home's start-up work
        UserStore.saveUser(null);
        Field initialized = HomeInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);

        Robolectric.buildActivity(MainActivity.class).setup();
        DeepScanFlow.runUntil(() -> UserStore.getUser() != null);
        assertEquals(1, popups.home.server.users.size());
        String snid = popups.home.server.users.values().iterator().next().snid;
        assertEquals(snid, UserStore.getUser().snid);
        ShadowAlarmManager.ScheduledAlarm next = alarm("heartbeat");
        assertNotNull(next);
        assertEquals(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1), next.getTriggerAtMs(), 60_000L);

        // the alarm goes off an hour later (the user's registration an hour back): the hour is reported with the snid
        UserModel user = UserStore.getUser();
        user.register_time -= TimeUnit.HOURS.toMillis(1);
        UserStore.saveUser(user);
        EventTracker.instance.store.takeAll();
        next.operation.send();
        idle();
        JsonElement heartbeat = heartbeatOfHour(1);
        assertNotNull(heartbeat);
        assertEquals(snid, heartbeat.getAsJsonObject().get("snid").getAsString());
        assertTrue(alarm("heartbeat").getTriggerAtMs() > next.getTriggerAtMs());
    }

    @Test
    public void pushMessagePostsItsNotification() {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("function_module", "NORMAL_PUSH").putExtra("msg_type", "1")
                .putExtra("title", "Storage report").putExtra("content", "Your weekly report is ready");
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);

        Notification posted = null;
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            posted = notification;
        }
        assertNotNull(posted);
        assertEquals("Storage report", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your weekly report is ready", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void deepScanFinishedInTheBackgroundShowsTheCleanOverPopup() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            DeepScanFlow.write("Download/report.pdf", 1200);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            BatteryFlow.tap(main.get().findViewById(com.ralvanix.assist.R.id.j_));
            ActivityController<DepthCleanActivity> hub = Robolectric.buildActivity(DepthCleanActivity.class,
                    shadowOf(main.get()).getNextStartedActivity()).setup();
            // the user leaves the app while the scan runs
            hub.pause().stop();
            main.pause().stop();
            DeepScanFlow.runUntil(() -> hub.get().presenter.getViewState() == 2);

            Notification posted = shadowOf(notifications).getNotification(1101);
            assertNotNull(posted);
            assertEquals(app.getString(R.string.a3v), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }
}
