package com.ralvanix.assist.ui.battery;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.news.weather.heart.eraser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryResultActivityTest {

    @Test
    public void backWaitsForTheCheckAnimationThenClosesThePage() throws InterruptedException {
        Intent intent = new Intent().putExtra("intent_param_appnum", 3);
        BatteryResultActivity activity = Robolectric.buildActivity(BatteryResultActivity.class, intent).setup().get();
        assertEquals("3 power-draining apps stopped", ((TextView) activity.findViewById(R.id.trash_size)).getText().toString());

        // back is held while the finish layer covers the page
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        LottieAnimationView hook = activity.findViewById(R.id.hookview);
        // the animation file is read on a background thread and handed to the main thread
        for (int i = 0; i < 200 && hook.getComposition() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // the two-second check mark, then one second until the finish layer goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.findViewById(R.id.cl_finish).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
