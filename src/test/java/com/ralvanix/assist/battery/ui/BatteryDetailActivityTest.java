package com.ralvanix.assist.battery.ui;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvanix.assist.battery.R;
import com.ralvanix.assist.battery.ui.dialog.ModeDialog;
import com.ralvanix.assist.battery.ui.loss.LossActivity;
import com.ralvanix.assist.battery.ui.mode.ModeActivity;
import com.ralvanix.assist.battery.ui.mode.TimingSetActivity;
import com.ralvanix.assist.battery.widget.ModeLayout;
import com.ralvanix.assist.battery.widget.TimePickerView;
import com.ralvanix.assist.ui.battery.BatteryFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.util.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BatteryDoctor home (opened by the Battery Saver scan) and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class BatteryDetailActivityTest {

    private BatteryFlow flow;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver settings = app.getContentResolver();

    @Before
    public void setUp() throws Exception {
        flow = new BatteryFlow();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
    }

    @After
    public void tearDown() {
        flow.close();
    }

    private static <T> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity((Class) type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private ModeActivity openModes() throws Exception {
        BatteryDetailActivity detail = flow.openDetail();
        BatteryFlow.tap(detail.findViewById(R.id.tvModeBtn));
        return open(ModeActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static View pageView(androidx.fragment.app.FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void usingAModeWritesItsSystemSettings() throws Exception {
        ModeActivity modes = openModes();
        ModeLayout list = pageView(modes, com.ralvanix.assist.battery.ui.mode.ModeFragment.class).findViewById(R.id.modeLayout);
        // the second mode, long standby
        BatteryFlow.tap(list.getChildAt(1));
        ModeDialog dialog = null;
        for (Fragment fragment : modes.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ModeDialog) {
                dialog = (ModeDialog) fragment;
            }
        }
        BatteryFlow.tap(dialog.getView().findViewById(R.id.btn_use_mode));

        assertEquals(77, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(1, PreferenceStore.getInstance().getInt("battery_mode", -1));
    }

    @Test
    public void aTimedSwitchIsStoredAndAppliedInItsWindow() throws Exception {
        ModeActivity modes = openModes();
        TabLayout tabs = modes.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        BatteryFlow.tap(pageView(modes, battery.mode.ui.ModeChangeFragment.class).findViewById(R.id.ll_mode_timing));
        TimingSetActivity timing = open(TimingSetActivity.class, shadowOf(modes).getNextStartedActivity());

        // A window from an hour ago to an hour ahead, in long standby (the screen's default).
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        ((TimePickerView) timing.findViewById(R.id.start_time)).setCurrentHour((hour + 23) % 24, false);
        ((TimePickerView) timing.findViewById(R.id.end_time)).setCurrentHour((hour + 1) % 24, false);
        BatteryFlow.tap(timing.findViewById(R.id.start_btn));

        assertEquals((hour + 23) % 24, PreferenceStore.getInstance().getInt("battery_timing_start_hour", -1));
        assertEquals(1, PreferenceStore.getInstance().getInt("battery_timing_mode", -1));
        assertEquals(77, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(timing.isFinishing());
    }

    private void battery(int percent, boolean plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        ShadowLooper.idleMainLooper();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aChargeSeenByTheMonitorIsListedInTheHistory() throws Exception {
        // A full battery when the home opens (its health is estimated then), then a charge.
        battery(100, false);
        BatteryDetailActivity detail = flow.openDetail();
        battery(40, true);
        battery(95, false);

        BatteryFlow.tap(detail.findViewById(R.id.layout_record));
        LossActivity loss = open(LossActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals(1, ((ViewPager) loss.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(shows(pageView(loss, com.ralvanix.assist.battery.ui.loss2.HistoryRecordFragment.class), "Charged from 40% to 95%"));
    }
}
