package com.ralvanix.assist.ui.cpu;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TempActivityTest {

    @Test
    public void scanListsTheRunningAppThenCoolingOpensTheResult() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
        // the scan runs on the IO dispatcher (about five seconds) and reports on the main thread
        for (int i = 0; i < 400 && activity.isScanning; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isScanning);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_anim).getVisibility());
        assertEquals(1, activity.appList.size());
        assertEquals("com.example.game", activity.appList.get(0).getPackageName());
        RecyclerView list = activity.findViewById(R.id.rv_app);
        // header, the app, footer
        assertEquals(3, list.getAdapter().getItemCount());

        activity.findViewById(R.id.ll_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TempResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("intent_param_appnum", 0));
        assertTrue(activity.isFinishing());
    }
}
