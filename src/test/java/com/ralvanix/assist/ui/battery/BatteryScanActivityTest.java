package com.ralvanix.assist.ui.battery;

import android.app.Activity;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.news.weather.heart.eraser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.shared.core.scheduler.BatteryScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryScanActivityTest {

    @Test
    public void theEndOfTheScanAnimationOpensTheQueuedResultAndCloses() throws InterruptedException {
        List<Activity> launchedFrom = new ArrayList<>();
        BatteryScheduler.getInstance().setPendingBatteryScan(launchedFrom::add);

        BatteryScanActivity activity = Robolectric.buildActivity(BatteryScanActivity.class).setup().get();
        LottieAnimationView anim = activity.findViewById(R.id.lat_anim);
        // the animation file is read on a background thread and handed to the main thread
        for (int i = 0; i < 200 && anim.getComposition() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // the scan is the two-second animation: let it run to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, launchedFrom.size());
        assertTrue(activity.isFinishing());
    }

    @After
    public void forgetTheQueuedResult() {
        BatteryScheduler.getInstance().setPendingBatteryScan(null);
    }
}
