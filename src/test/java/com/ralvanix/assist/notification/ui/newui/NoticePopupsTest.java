package com.ralvanix.assist.notification.ui.newui;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.assist.battery.ui.BatteryDetailActivity;
import com.ralvanix.assist.data.ThreatInfo;
import com.ralvanix.assist.notification.receiver.NotificationCleanReceiver;
import com.ralvanix.assist.notification.ui.NotifySplashActivity;
import com.ralvanix.assist.ui.StartChainTest;
import com.ralvanix.assist.ui.battery.BatteryScanActivity;
import com.ralvanix.assist.ui.clean.TrashListActivity;
import com.ralvanix.assist.ui.cpu.TempActivity;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.assist.ui.security.SecurityScanActivity;
import com.ralvanix.assist.ui.setting.FeedbackActivity;
import com.ralvanix.assist.ui.weather.WeatherDetailActivity;
import com.ralvanix.news.weather.heart.eraser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import app.core.main.notify.ui.popup.NotifyUsageActivity;
import app.core.main.notify.ui.popup.NotifyVirusActivity;
import app.notify.popup.ChargeEndScreenActivity;
import app.notify.popup.CleanerScreenActivity;
import app.notify.popup.CpuNotifyActivity;
import app.notify.popup.FlowNotifyActivity;
import app.notify.popup.NotifyInstallActivity;
import app.notify.popup.NotifySaverActivity;
import app.util.AppUtils;
import app.util.PreferenceStore;
import com.ralvanix.assist.base.utils.RomUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice popups: each show posts its notification, and a tap on it leads to its screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticePopupsTest {

    public final StartChainTest home = new StartChainTest();
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        home.setUp();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the popups' channel is silent, so each post plays the default notification sound itself
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        home.tearDown();
    }

    /** Runs a show past the gate's 10-second spacing and returns what it posted under the id. */
    private Notification show(Runnable show, int id) {
        notifications.cancelAll();
        PreferenceStore.getInstance().putLong("last_check_push_time", 0L);
        show.run();
        ShadowLooper.idleMainLooper();
        return shadowOf(notifications).getNotification(id);
    }

    private void assertPosts(Runnable show, int id, String title) {
        Notification posted = show(show, id);
        assertNotNull(title, posted);
        assertEquals(title, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // both views of the notification inflate, with the action's label
        for (View view : new View[]{posted.contentView.apply(app, null), posted.bigContentView.apply(app, null)}) {
            assertTrue(title, ((TextView) view.findViewById(R.id.aiz)).getText().length() > 0);
        }
    }

    private Runnable[] everyShow() {
        ThreatInfo threat = new ThreatInfo("com.example.bad", "Bad", "/data/app/bad.apk", "EICAR-Test-File");
        return new Runnable[]{
                () -> CpuNotifyActivity.show(app),
                () -> FlowNotifyActivity.show(app, false, 5L << 20),
                () -> NotifyInstallActivity.show(app, "Install", null),
                () -> NotifySaverActivity.show(app),
                () -> CleanerScreenActivity.show(app),
                () -> ChargeEndScreenActivity.show(app, 0L, 95 * 60_000L),
                () -> NotifyUsageActivity.show(app),
                () -> NotifyVirusActivity.show(app, "Install_VirusApp", threat),
                () -> NotifyUninstallActivity.show(app, "Uninstall", null),
                () -> NotifyWifiActivity.show(app, "HomeNet", new HashSet<>()),
        };
    }

    @Test
    public void eachShowPostsTheNotificationItBuilds() {
        Runnable[] shows = everyShow();
        int[] ids = {1101, 1101, 1101, 1101, 1101, 1101, 1101, 1103, 1101, 1101};
        String[] titles = {app.getString(R.string.a49), app.getString(R.string.a4i), app.getString(R.string.a40),
                app.getString(R.string.a44), app.getString(R.string.a46), app.getString(R.string.ahw, "1 h 35 min"),
                app.getString(R.string.aiq, RomUtils.formatDay(System.currentTimeMillis())),
                app.getString(R.string.a41), app.getString(R.string.a4c), app.getString(R.string.a4g)};
        for (int i = 0; i < shows.length; i++) {
            assertPosts(shows[i], ids[i], titles[i]);
        }
        // the Wi-Fi popup keeps the network it reported
        assertTrue(PreferenceStore.getInstance().getStringSet("KEY_TODAY_WIFI_ERROR_SET").contains("HomeNet"));
    }

    @Test
    public void notificationsOffShowNothing() {
        shadowOf(notifications).setNotificationsEnabled(false);
        for (Runnable show : everyShow()) {
            show(show, 1101);
            assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void dataPopupWaitsForTheScreen() {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        assertNull(show(() -> FlowNotifyActivity.show(app, true, 5L << 20), 1101));

        shadowOf(power).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        Notification posted = shadowOf(notifications).getNotification(1101);
        assertNotNull(posted);
        assertEquals(app.getString(R.string.a4j, AppUtils.formatSize(5L << 20)),
                ((TextView) posted.bigContentView.apply(app, null).findViewById(R.id.aj5)).getText().toString());
    }

    @Test
    public void swipingTheNotificationAwayReachesTheReceiver() throws Exception {
        Notification posted = show(() -> CleanerScreenActivity.show(app), 1101);
        Intent delete = shadowOf(posted.deleteIntent).getSavedIntent();
        assertEquals(NotificationCleanReceiver.class.getName(), delete.getComponent().getClassName());
        assertEquals(1101, delete.getIntExtra("notifyId", -1));

        posted.deleteIntent.send();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications).getNotification(1101));
    }

    @Test
    public void testScreenButtonPostsItsTypesPopup() {
        NotifyTestActivity screen = Robolectric.buildActivity(NotifyTestActivity.class).setup().get();
        // type 0: no popup carries it
        show(() -> screen.findViewById(R.id.tv_noti_1).performClick(), 1101);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        Notification junk = show(() -> screen.findViewById(R.id.tv_noti_3).performClick(), 1101);
        assertEquals(app.getString(R.string.a46), junk.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        PendingIntent action = PendingIntent.getActivity(app, 1101, new Intent(app, NotifySplashActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertEquals(2, shadowOf(action).getSavedIntent().getIntExtra("type", -1));

        // with the delay on, the uninstall popup (12) comes 3 s after the tap
        screen.findViewById(R.id.tv_noti_0).performClick();
        assertNull(show(() -> screen.findViewById(R.id.tv_noti_12).performClick(), 1101));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.a4c),
                shadowOf(notifications).getNotification(1101).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The notification's action as the user taps it: NotifySplashActivity, the splash, then home. */
    private MainActivity tap(Intent action) {
        NotifySplashActivity splashTap = Robolectric.buildActivity(NotifySplashActivity.class, action).setup().get();
        Intent launch = shadowOf(splashTap).getNextStartedActivity();
        com.ralvanix.assist.ui.SplashActivity splash =
                Robolectric.buildActivity(com.ralvanix.assist.ui.SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return home;
    }

    @Test
    public void junkPopupActionReachesTheJunkList() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNotNull(show(() -> CleanerScreenActivity.show(app), 1101));
        // the pending intent the notification's action and body carry
        PendingIntent action = PendingIntent.getActivity(app, 1101, new Intent(app, NotifySplashActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        Intent tapped = shadowOf(action).getSavedIntent();
        assertEquals(2, tapped.getIntExtra("type", -1));

        MainActivity main = tap(tapped);
        assertEquals(TrashListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the tap removed the notification
        assertNull(shadowOf(notifications).getNotification(1101));
    }

    @Test
    public void junkPopupCardTakesThePlaceOfItsNotification() {
        assertNotNull(show(() -> CleanerScreenActivity.show(app), 1101));
        // the gate's other way: the card itself
        new NotifyCleanerActivityCompanionShowClosure2(app).invoke();
        Intent card = shadowOf(app).getNextStartedActivity();
        CleanerScreenActivity popup = Robolectric.buildActivity(CleanerScreenActivity.class, card).setup().get();
        assertNull(shadowOf(notifications).getNotification(1101));
        assertEquals(app.getString(R.string.a46), ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        popup.findViewById(R.id.tv_clean).performClick();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(NotifySplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", -1));
    }

    @Test
    public void tapsOpenTheScreenTheirTypeNames() {
        int[] types = {5, 11, 17, 18, 22, 26, 27};
        Class<?>[] screens = {BatteryScanActivity.class, TempActivity.class, BatteryDetailActivity.class,
                SecurityScanActivity.class, FeedbackActivity.class, WeatherDetailActivity.class, BatteryDetailActivity.class};
        for (int i = 0; i < types.length; i++) {
            MainActivity main = tap(new Intent(app, NotifySplashActivity.class).putExtra("type", types[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
