package com.ralvanix.assist.ui;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvanix.assist.R;
import com.ralvanix.assist.notification.ui.NotificationSettingActivity;
import com.ralvanix.assist.ui.accelerate.ProcessActivity;
import com.ralvanix.assist.ui.battery.BatteryScanActivity;
import com.ralvanix.assist.ui.browser.BrowserWebActivity;
import com.ralvanix.assist.ui.clean.TrashListActivity;
import com.ralvanix.assist.ui.clean.TrashWhiteListActivity;
import com.ralvanix.assist.ui.cpu.TempActivity;
import com.ralvanix.assist.ui.depthclean.DeepScanFlow;
import com.ralvanix.assist.ui.dialog.PrivacyPolicyDialog;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.assist.ui.home.MainFragment;
import com.ralvanix.assist.ui.permission.PermissionControlActivity;
import com.ralvanix.assist.ui.security.SecurityIgnoreListActivity;
import com.ralvanix.assist.ui.setting.AboutActivity;
import com.ralvanix.assist.ui.setting.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.dialog.TemperatureDialog;
import app.language.LanguagePopup;
import app.net.ApiManager;
import app.util.ClickUtils;
import app.util.PreferenceStore;
import standin.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: Splash, then MainActivity with the home tab, the privacy dialog, home entries,
 * the Tools tab and its feedback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    public AppServer server;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        server = AppServer.start();
        System.setProperty(ApiManager.PROPERTY_BASE_URL, server.baseUrl());
        // The click throttle's last time outlives one test's clock, which starts again at zero.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static MainActivity startMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    @Test
    public void splashOpensMainActivityShowingTheHomeTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        Fragment shown = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof MainFragment);
        TextView status = shown.getView().findViewById(R.id.tv_home_ball_status);
        assertTrue(status.getText().length() > 0);
    }

    private MainActivity main;

    private PrivacyPolicyDialog privacyDialogInPrivacyRegion() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        // The settings store outlives one test's application: start without consent.
        PreferenceStore.getInstance().putBoolean("is_agreed_privacy_policy", false);
        main = startMain();
        PrivacyPolicyDialog dialog = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrivacyPolicyDialog) {
                dialog = (PrivacyPolicyDialog) fragment;
            }
        }
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void privacyDialogContinueRecordsConsent() {
        PrivacyPolicyDialog dialog = privacyDialogInPrivacyRegion();
        dialog.getView().findViewById(R.id.confirm_button).performClick();
        idle();
        assertTrue(PreferenceStore.getInstance().getBoolean("is_agreed_privacy_policy", false));
        assertFalse(main.isFinishing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void privacyDialogDeclineClosesTheApp() {
        PrivacyPolicyDialog dialog = privacyDialogInPrivacyRegion();
        dialog.getView().findViewById(R.id.cancel_button).performClick();
        idle();
        assertFalse(PreferenceStore.getInstance().getBoolean("is_agreed_privacy_policy", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void junkFilesEntryOpensTheJunkList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        main.findViewById(R.id.j5).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TrashListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("extra_from", 0));
    }

    @Test
    public void toolEntriesOpenTheirScreens() {
        MainActivity main = startMain();
        int[] entries = {R.id.j6, R.id.j8, R.id.j9};
        Class<?>[] screens = {ProcessActivity.class, TempActivity.class, BatteryScanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Step past the click throttle between two taps.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void toolsTabItemsOpenWhatTheirHandlerNames() {
        MainActivity main = startMain();
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        // the feedback item (v_item10) opens in feedbackSendsWhatWasTypedAndCloses
        int[] items = {R.id.v_item0, R.id.v_item1, R.id.v_item4, R.id.v_item5, R.id.v_item8,
                R.id.v_item2, R.id.v_item9};
        Class<?>[] screens = {TrashWhiteListActivity.class, SecurityIgnoreListActivity.class,
                NotificationSettingActivity.class, PermissionControlActivity.class,
                AboutActivity.class, BrowserWebActivity.class, BrowserWebActivity.class};
        for (int i = 0; i < items.length; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            main.findViewById(items[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.v_item3).performClick();
        idle();
        boolean temperatureShown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            temperatureShown |= fragment instanceof TemperatureDialog;
        }
        assertTrue(temperatureShown);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.v_item6).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof LanguagePopup && popup.isShowing());
    }

    /** Home, the Tools tab, its feedback item. */
    private static FeedbackActivity openFeedback() {
        MainActivity main = startMain();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        idle();
        main.findViewById(R.id.v_item10).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        // Step past the click throttle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return feedback;
    }

    @Test
    public void feedbackSendsWhatWasTypedAndCloses() throws Exception {
        FeedbackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("Die Suche übersieht Downloads");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("user@example.com");
        feedback.findViewById(R.id.btn_submit).performClick();
        DeepScanFlow.runUntil(feedback::isFinishing);
        assertEquals(1, server.feedback.size());
        String sent = server.feedback.get(0).get("feedback");
        assertTrue(sent, sent.contains("\"content\":\"Die Suche übersieht Downloads\"")
                && sent.contains("\"contactInfo\":\"user@example.com\""));
    }

    @Test
    public void emptyFeedbackShowsItsToastAndSendsNothing() {
        FeedbackActivity feedback = openFeedback();
        feedback.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.feedback.isEmpty());
    }
}
