package com.ralvanix.assist.ui.home;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.SplashActivity;
import com.ralvanix.assist.ui.accelerate.ProcessActivity;
import com.ralvanix.assist.ui.battery.BatteryScanActivity;
import com.ralvanix.assist.ui.clean.TrashListActivity;
import com.ralvanix.assist.ui.cpu.TempActivity;
import com.ralvanix.assist.ui.imageclean.ImageCleanScanActivity;
import com.ralvanix.assist.ui.security.SecurityScanActivity;
import com.ralvanix.assist.ui.setting.FeedbackActivity;
import com.ralvanix.assist.ui.special.clean.AppSpecialCleanNewActivity;
import com.ralvanix.assist.widget.FeatureCardView;
import com.ralvanix.assist.wifi.DataUsageTest;
import com.ralvanix.assist.wifi.ui.network.flowmonitoring.FlowMonitoring2Activity;
import com.ralvanix.assist.wifi.ui.network.wifi.WifiSafeguard2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page's feature cards, MainActivity's jump modes and the home screen's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeJumpsTest {

    private final DataUsageTest usage = new DataUsageTest();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the home, the app server, and what the data usage screen asks first (location, usage access)
        usage.setUp();
        usage.allowUsageAccess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        usage.tearDown();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    private String startedBy(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachCardShownOpensItsScreen() {
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(3, SecurityScanActivity.class);
        screens.put(11, TempActivity.class);
        screens.put(5, BatteryScanActivity.class);
        screens.put(13, FlowMonitoring2Activity.class);
        screens.put(14, FlowMonitoring2Activity.class);
        screens.put(15, AppSpecialCleanNewActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle();
        ViewGroup cards = main.findViewById(R.id.layout_feature_cards);
        assertEquals(MainFragment.Companion.getCARD_MODES().length, cards.getChildCount());
        int tested = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            FeatureCardView card = (FeatureCardView) cards.getChildAt(i);
            Class<?> screen = screens.get(card.getType());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            card.findViewById(R.id.tv_feature_card_btn).performClick();
            // the card starts MainActivity with its mode
            Intent jump = shadowOf(main).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), jump.getComponent().getClassName());
            MainActivity jumped = Robolectric.buildActivity(MainActivity.class, jump).setup().get();
            idle();
            assertEquals("card " + card.getType(), screen.getName(), startedBy(jumped));
            tested++;
        }
        assertEquals(screens.size(), tested);
    }

    @Test
    public void aJumpForEachMappedModeOpensItsScreen() {
        int[] modes = {3, 4, 13, 14, 15, 19, 30};
        Class<?>[] screens = {SecurityScanActivity.class, TrashListActivity.class, FlowMonitoring2Activity.class,
                FlowMonitoring2Activity.class, AppSpecialCleanNewActivity.class, WifiSafeguard2Activity.class,
                FlowMonitoring2Activity.class};
        for (int i = 0; i < modes.length; i++) {
            Intent intent = new Intent(app, MainActivity.class).putExtra("intent_param_mode", modes[i]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            idle();
            assertEquals("mode " + modes[i], screens[i].getName(), startedBy(main));
        }
        String[] pages = {"Accelerate", "Feedback", "TrashList"};
        Class<?>[] pageScreens = {ProcessActivity.class, FeedbackActivity.class, TrashListActivity.class};
        for (int i = 0; i < pages.length; i++) {
            Intent intent = new Intent(app, MainActivity.class).putExtra("extra_jump_page", pages[i]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            idle();
            assertEquals(pages[i], pageScreens[i].getName(), startedBy(main));
        }
    }

    @Test
    public void eachShortcutActionOpensItsScreen() {
        String[] actions = {"Home_JunkFiles", "Home_PhoneBoost", "Safety_Detection", "CPU_Cooling", "PowerSaving",
                "APPSPECIAL", "ImageClean"};
        Class<?>[] screens = {TrashListActivity.class, ProcessActivity.class, SecurityScanActivity.class,
                TempActivity.class, BatteryScanActivity.class, AppSpecialCleanNewActivity.class, ImageCleanScanActivity.class};
        for (int i = 0; i < actions.length; i++) {
            // a shortcut starts the splash with its action (MainActivity.initData)
            Intent shortcut = new Intent(app, SplashActivity.class).setAction("com.ralvanix.assist.shortcut." + actions[i]);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
            idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            idle();
            assertEquals(actions[i], screens[i].getName(), startedBy(main));
        }
    }
}
