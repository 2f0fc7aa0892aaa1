package com.ralvanix.assist.ui.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.ralvanix.news.weather.heart.eraser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryScanActivityTest {

    @Test
    public void theScanFromHomeStopsTheRunningUserAppsAndShowsTheirCount() throws Exception {
        BatteryFlow.installApp("com.example.music", 0);
        BatteryFlow.installApp("com.example.chat", 0);
        BatteryFlow.installApp("com.example.asleep", ApplicationInfo.FLAG_STOPPED);
        BatteryFlow.installApp("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        try (BatteryFlow flow = new BatteryFlow()) {
            BatteryScanActivity scan = flow.scanFromHome();

            assertTrue(scan.isFinishing());
            assertNotNull(flow.detailIntent);
            assertEquals(2, flow.resultIntent.getIntExtra("intent_param_appnum", 0));
            ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            assertTrue(Arrays.asList("com.example.music", "com.example.chat").contains(shadowOf(manager).getBackgroundPackage()));

            BatteryResultActivity result = Robolectric.buildActivity(BatteryResultActivity.class, flow.resultIntent).setup().get();
            assertEquals("2 power-draining apps stopped", ((TextView) result.findViewById(R.id.trash_size)).getText().toString());
        }
    }
}
