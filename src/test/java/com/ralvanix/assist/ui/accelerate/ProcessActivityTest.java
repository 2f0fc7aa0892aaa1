package com.ralvanix.assist.ui.accelerate;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ralvanix.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.process.ProcessCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProcessActivityTest {

    @Test
    public void scanListsTheInstalledAppAndCleanOpensTheResult() throws Exception {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.notes";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.example.notes";
        packageInfo.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        ProcessCache.INSTANCE.setProcessResult(null);

        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tv_count);
        // the scan runs on a background dispatcher for about three seconds and reports on the main thread
        for (int i = 0; i < 400 && activity.isScanning; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", count.getText().toString());
        assertEquals("Notes", activity.processList.get(0).getAppName());

        activity.findViewById(R.id.btn_clean).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("intent_param_amount_app", 0));
        assertTrue(activity.isFinishing());
    }
}
