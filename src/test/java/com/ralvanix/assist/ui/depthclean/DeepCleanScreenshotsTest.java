package com.ralvanix.assist.ui.depthclean;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.clean.JunkScanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.cache.garbage.TrashScanner;
import app.storage2.StoragePaths;
import app.scan.gate.AppUtils;
import app.util.SizeFormatter;
import app.util.size.SizeInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticking the screenshots in Deep Scan and cleaning moves them to the recycle bin, then shows the size. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanScreenshotsTest {

    @Test
    public void cleaningTheScreenshotsMovesThemToTheRecycleBinAndShowsTheSize() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            File photo = DeepScanFlow.write("DCIM/Camera/beach.jpg", 3000);
            File first = DeepScanFlow.write("Pictures/Screenshots/s1.png", 2000);
            File second = DeepScanFlow.write("Pictures/Screenshots/s2.png", 2500);
            DepthCleanActivity hub = flow.openHub();

            // the screenshots group (row 1): tick the whole group, then Clean and confirm
            RecyclerView group = JunkScanTest.layOut(DeepScanFlow.row(hub, 1).findViewById(R.id.a7j));
            BatteryFlow.tap(group.getLayoutManager().findViewByPosition(0).findViewById(R.id.j3));
            BatteryFlow.tap(hub.findViewById(R.id.btn_clean));
            DialogFragment confirm = (DialogFragment) hub.getSupportFragmentManager().getFragments().get(
                    hub.getSupportFragmentManager().getFragments().size() - 1);
            BatteryFlow.tap(confirm.getView().findViewById(R.id.btn_confirm));

            Intent clean = shadowOf(hub).getNextStartedActivity();
            assertEquals(4500L, clean.getLongExtra("intent_trash_result_size", 0L));
            DepthCleanAnimationActivity animation =
                    Robolectric.buildActivity(DepthCleanAnimationActivity.class, clean).setup().get();
            DeepScanFlow.runUntil(() -> shadowOf(animation).peekNextStartedActivity() != null);
            Intent result = shadowOf(animation).getNextStartedActivity();

            for (File screenshot : new File[]{first, second}) {
                assertFalse(screenshot.exists());
                assertTrue(new File(StoragePaths.trashDir, "7_____" + TrashScanner.encodePath(screenshot.getAbsolutePath())).exists());
            }
            assertTrue(photo.exists());
            DepthCleanResultActivity page = Robolectric.buildActivity(DepthCleanResultActivity.class, result).setup().get();
            String shown = ((TextView) page.findViewById(R.id.trash_size)).getText().toString();
            SizeInfo size = SizeFormatter.formatSizeBytes(4500L);
            assertTrue(shown, shown.startsWith(AppUtils.formatSizeInfo(size) + size.unit));
        }
    }
}
