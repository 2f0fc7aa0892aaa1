package com.ralvanix.assist.ui.imageclean;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.depthclean.DeepScanFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recycle bin, opened from the image clean hub, on screenshots the hub moved there. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {

    @Test
    public void theRecycleBinRestoresOnePhotoAndDeletesAnotherForGood() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            long now = System.currentTimeMillis();
            File kept = ImageCleanTest.photo("Pictures/Screenshots/s1.png", true, now - 1000);
            File dropped = ImageCleanTest.photo("Pictures/Screenshots/s2.png", true, now - 2000);
            ImageCleanMainActivity hub = ImageCleanTest.openImageClean();
            ImageCleanTest.moveToBin(hub, kept, dropped);

            BatteryFlow.tap(hub.findViewById(R.id.p_title_bar_right_btn));
            Intent open = shadowOf(hub).getNextStartedActivity();
            TrashActivity bin = Robolectric.buildActivity(TrashActivity.class, open).setup().get();
            DeepScanFlow.runUntil(() -> bin.getSelectedPaths().isEmpty() && bin.getTrashItems().size() == 3);
            // a header, then the files as they were moved in: tick the first, restore it
            RecyclerView grid = bin.findViewById(R.id.rvTrash);
            String first = ((TrashActivity.TrashItem) bin.getTrashItems().get(1)).getPath();
            File restored = first.equals(ImageCleanTest.inBin(kept).getAbsolutePath()) ? kept : dropped;
            File deleted = restored == kept ? dropped : kept;
            ImageCleanTest.tick(grid, R.id.s1, 1);
            BatteryFlow.tap(bin.findViewById(R.id.cl_recover));
            DeepScanFlow.runUntil(() -> bin.getTrashItems().size() == 2);
            assertTrue(restored.exists());
            assertFalse(ImageCleanTest.inBin(restored).exists());

            // the other one ticked and deleted for good
            ImageCleanTest.tick(grid, R.id.s1, 1);
            BatteryFlow.tap(bin.findViewById(R.id.cl_delete));
            ImageCleanTest.confirm(bin);
            // only the header is left
            DeepScanFlow.runUntil(() -> bin.getTrashItems().size() == 1);
            assertFalse(ImageCleanTest.inBin(deleted).exists());
            assertFalse(deleted.exists());

            // back on the hub, the restored photo is in its group again
            bin.onBackPressed();
            shadowOf(hub).receiveResult(open, Activity.RESULT_OK, shadowOf(bin).getResultIntent());
            assertEquals(Collections.singletonList(restored), ImageCleanTest.group(hub, 1).getFiledata());
        }
    }
}

