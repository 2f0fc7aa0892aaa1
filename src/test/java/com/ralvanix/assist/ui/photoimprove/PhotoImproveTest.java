package com.ralvanix.assist.ui.photoimprove;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.clean.JunkScanTest;
import com.ralvanix.assist.ui.depthclean.DeepScanFlow;
import com.ralvanix.assist.ui.imageclean.ImageCleanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import app.cache.garbage.NetworkPermissionUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo improve from its guide (no given screen opens it): a camera JPEG chosen, recompressed in place. */
@RunWith(RobolectricTestRunner.class)
public class PhotoImproveTest {

    @Test
    public void improvingAPhotoMakesItSmallerAndReportsTheSaving() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            Robolectric.setupContentProvider(JunkScanTest.MediaProvider.class, "media");
            // a 1000 x 800 camera photo, a gradient with grain, at full quality
            File photo = new File(DeepScanFlow.ROOT, "DCIM/Camera/park.jpg");
            photo.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
            Random grain = new Random(1);
            for (int y = 0; y < 800; y++) {
                for (int x = 0; x < 1000; x++) {
                    int v = Math.min(255, x / 4 + grain.nextInt(16));
                    bitmap.setPixel(x, y, Color.rgb(v, y * 255 / 800, 128));
                }
            }
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ImageCleanTest.index(photo);
            long before = photo.length();

            PhotoImproveGuideNewActivity guide = Robolectric.buildActivity(PhotoImproveGuideNewActivity.class).setup().get();
            BatteryFlow.tap(guide.findViewById(R.id.btnStart));
            PhotoImproveSelectActivity select = Robolectric.buildActivity(PhotoImproveSelectActivity.class,
                    shadowOf(guide).getNextStartedActivity()).setup().get();
            RecyclerView photos = select.findViewById(R.id.rvGallery);
            DeepScanFlow.runUntil(() -> photos.getAdapter().getItemCount() == 1);
            BatteryFlow.tap(JunkScanTest.layOut(photos).getLayoutManager().findViewByPosition(0));
            BatteryFlow.tap(select.findViewById(R.id.btnStart));

            PhotoImproveActivity improve = Robolectric.buildActivity(PhotoImproveActivity.class,
                    shadowOf(select).getNextStartedActivity()).setup().get();
            DeepScanFlow.runUntil(() -> improve.getAdapter() != null && improve.getAdapter().getCount() == 1);
            // the settings dialog: the hardest compression (quality 70) for every photo
            BatteryFlow.tap(improve.findViewById(R.id.layoutInfo));
            java.util.List<androidx.fragment.app.Fragment> shown = improve.getSupportFragmentManager().getFragments();
            View dialog = ((DialogFragment) shown.get(shown.size() - 1)).getView();
            BatteryFlow.tap(dialog.findViewById(R.id.ivSet4));
            BatteryFlow.tap(dialog.findViewById(R.id.btn_confirm));
            assertTrue(((TextView) improve.findViewById(R.id.tvCompress)).getText().toString().startsWith("70"));
            BatteryFlow.tap(improve.findViewById(R.id.btnStart));
            DeepScanFlow.runUntil(() -> shadowOf(improve).peekNextStartedActivity() != null);

            long after = photo.length();
            assertTrue(after + " of " + before, after > 0 && after < before);
            Intent result = shadowOf(improve).getNextStartedActivity();
            PhotoImproveResultActivity page = Robolectric.buildActivity(PhotoImproveResultActivity.class, result).setup().get();
            assertEquals(NetworkPermissionUtils.getStorageSizeSpannable(before - after).toString(),
                    ((TextView) page.findViewById(R.id.tvSize)).getText().toString());
            assertEquals(page.getString(R.string.photo_improve_result, 1), ((TextView) page.findViewById(R.id.tvCount)).getText().toString());
        }
    }
}
