package com.ralvanix.assist.ui.imageclean;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.clean.JunkScanTest;
import com.ralvanix.assist.ui.depthclean.DeepScanFlow;
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.assist.widget.ImageCleanItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.cache.garbage.TrashScanner;
import app.storage2.StoragePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image clean from the home's jump page, on photos the test writes. */
@RunWith(RobolectricTestRunner.class)
public class ImageCleanTest {

    /** A 64 x 64 photo: a black and white checkerboard, or plain grey (no edges: blurry). */
    public static File photo(String path, boolean sharp, long modified) throws Exception {
        File file = new File(DeepScanFlow.ROOT, path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                bitmap.setPixel(x, y, !sharp ? Color.GRAY : (x / 8 + y / 8) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /** What the media store lists for a camera photo. */
    public static void index(File photo) {
        ContentValues row = new ContentValues();
        row.put("_data", photo.getAbsolutePath());
        row.put("mime_type", "image/jpeg");
        row.put("date_modified", photo.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Home opened on the "ImageClean" page, its scan to the end: the image clean hub. */
    static ImageCleanMainActivity openImageClean() throws Exception {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_jump_page", "ImageClean");
        MainActivity main = JunkScanTest.startMain(home);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageCleanScanActivity.class.getName(), scan.getComponent().getClassName());
        ImageCleanScanActivity scanning = Robolectric.buildActivity(ImageCleanScanActivity.class, scan).setup().get();
        DeepScanFlow.runUntil(() -> shadowOf(scanning).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ImageCleanMainActivity.class, shadowOf(scanning).getNextStartedActivity()).setup().get();
    }

    static ImageCleanItemView group(ImageCleanMainActivity hub, int mode) {
        LinearLayout groups = hub.findViewById(R.id.vgContainer);
        for (int i = 0; i < groups.getChildCount(); i++) {
            ImageCleanItemView view = (ImageCleanItemView) groups.getChildAt(i);
            if (view.getMode() == mode) {
                return view;
            }
        }
        throw new AssertionError("no group " + mode);
    }

    /** Taps the confirm button of the dialog shown last that has one. */
    static void confirm(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<androidx.fragment.app.Fragment> shown = screen.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View button = shown.get(i).getView() == null ? null : shown.get(i).getView().findViewById(R.id.btn_confirm);
            if (button != null) {
                BatteryFlow.tap(button);
                return;
            }
        }
        throw new AssertionError("no dialog to confirm");
    }

    /** Taps the check box of the grid's rows at the positions. */
    static void tick(RecyclerView grid, int checkBox, int... positions) {
        for (int position : positions) {
            JunkScanTest.layOut(grid);
            BatteryFlow.tap(grid.getLayoutManager().findViewByPosition(position).findViewById(checkBox));
        }
    }

    /** The screenshots group opened from the hub, its newest photos ticked, cleaned, and back to the hub. */
    static void moveToBin(ImageCleanMainActivity hub, File... moved) throws Exception {
        BatteryFlow.tap(group(hub, 1));
        Intent open = shadowOf(hub).getNextStartedActivity();
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, open).setup().get();
        // a date header, then the screenshots newest first
        for (int i = 0; i < moved.length; i++) {
            tick(list.findViewById(R.id.rvGallery), R.id.td, i + 1);
        }
        BatteryFlow.tap(list.findViewById(R.id.btnClean));
        confirm(list);
        DeepScanFlow.runUntil(() -> Arrays.stream(moved).noneMatch(File::exists) && list.getDeletedPaths().size() == moved.length);
        list.onBackPressed();
        shadowOf(hub).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    static File inBin(File photo) {
        return new File(StoragePaths.trashDir, "1_____" + TrashScanner.encodePath(photo.getAbsolutePath()));
    }

    @Test
    public void theScanGroupsThePhotosAndCleaningMovesTheChosenOnesToTheRecycleBin() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            long now = System.currentTimeMillis();
            Robolectric.setupContentProvider(JunkScanTest.MediaProvider.class, "media");
            File first = photo("DCIM/Camera/beach.jpg", true, now - 5000);
            File again = photo("DCIM/Camera/beach2.jpg", true, now - 6000);
            File fog = photo("DCIM/Camera/fog.jpg", false, now - 7000);
            for (File camera : new File[]{first, again, fog}) {
                index(camera);
            }
            File newer = photo("Pictures/Screenshots/s1.png", true, now - 1000);
            File older = photo("Pictures/Screenshots/s2.png", true, now - 2000);

            ImageCleanMainActivity hub = openImageClean();
            assertEquals(Collections.singletonList(fog), group(hub, 0).getFiledata());
            assertEquals(2, group(hub, 1).getFiledata().size());
            assertTrue(group(hub, 1).getFiledata().containsAll(Arrays.asList(newer, older)));
            ArrayList<String> similar = group(hub, 2).getSortedData().values().iterator().next();
            assertEquals(1, group(hub, 2).getSortedData().size());
            assertEquals(new java.util.HashSet<>(Arrays.asList(first.getPath(), again.getPath())), new java.util.HashSet<>(similar));
            assertEquals("Camera", group(hub, 6).getGalleryData().get(0).getName());
            assertEquals(3, group(hub, 6).getGalleryData().get(0).getFiles().size());

            // the newer screenshot ticked and cleaned: it is in the recycle bin, the other stays
            moveToBin(hub, newer);
            assertTrue(inBin(newer).exists());
            assertTrue(older.exists());
            assertFalse(inBin(older).exists());
            // back on the hub, the screenshots group holds the one left
            assertEquals(Collections.singletonList(older), group(hub, 1).getFiledata());
        }
    }

    @Test
    public void theSimilarPhotosRightButtonSelectsAllAndThenClearsAll() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            long now = System.currentTimeMillis();
            Robolectric.setupContentProvider(JunkScanTest.MediaProvider.class, "media");
            index(photo("DCIM/Camera/beach.jpg", true, now - 5000));
            index(photo("DCIM/Camera/beach2.jpg", true, now - 6000));
            ImageCleanMainActivity hub = openImageClean();
            BatteryFlow.tap(group(hub, 2));
            ImageListSortedActivity list = Robolectric.buildActivity(ImageListSortedActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
            Button clean = list.findViewById(R.id.btnClean);
            // all but the best of the pair are ticked at first
            assertTrue(clean.isEnabled());
            BatteryFlow.tap(list.findViewById(R.id.p_title_bar_right_btn));
            assertTrue(clean.isEnabled());
            BatteryFlow.tap(list.findViewById(R.id.p_title_bar_right_btn));
            assertFalse(clean.isEnabled());
        }
    }

    @Test
    public void aPhotoWhoseRecycleBinCopyFailsIsKept() throws Exception {
        File bin = new File(StoragePaths.trashDir);
        try (DeepScanFlow flow = new DeepScanFlow()) {
            File shot = photo("Pictures/Screenshots/s1.png", true, System.currentTimeMillis() - 1000);
            ImageCleanMainActivity hub = openImageClean();
            // a plain file where the recycle bin's folder goes: nothing can be copied into it
            assertTrue(bin.createNewFile());
            BatteryFlow.tap(group(hub, 1));
            ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
            RecyclerView grid = list.findViewById(R.id.rvGallery);
            tick(grid, R.id.td, 1);
            BatteryFlow.tap(list.findViewById(R.id.btnClean));
            confirm(list);
            DeepScanFlow.runUntil(() -> list.getSupportFragmentManager().getFragments().stream()
                    .noneMatch(shown -> shown instanceof ImageCleanDeleteProgressDialog));
            assertTrue(shot.exists());

            // the photo opened in the viewer and moved from there
            BatteryFlow.tap(grid.getLayoutManager().findViewByPosition(1));
            ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            BatteryFlow.tap(viewer.findViewById(R.id.cl_delete));
            confirm(viewer);
            for (int i = 0; i < 50 && !viewer.isFinishing(); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertFalse(viewer.isFinishing());
            assertTrue(shot.exists());
        } finally {
            bin.delete();
        }
    }
}
