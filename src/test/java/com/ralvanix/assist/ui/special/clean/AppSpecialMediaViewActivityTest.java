package com.ralvanix.assist.ui.special.clean;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralvanix.assist.R;
import com.ralvanix.assist.bean.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.cache.garbage.TrashScanner;
import app.storage2.StoragePaths;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSpecialMediaViewActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the delete runs on the io scheduler and reports on the main thread
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static DialogFragment shownDialog(AppSpecialMediaViewActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void deleteMovesThePhotoToTheRecycleBinAfterConfirmingAndClosesTheView() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
        dir.mkdirs();
        File photo = new File(dir, "IMG-0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Media media = new Media(photo.getAbsolutePath(), photo.getName(), photo.lastModified(), photo.length(), 1);

        // the extras ActivityNavigator.openMediaView puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSpecialMediaViewActivity.class);
        intent.putExtra("intent_app_special_image_calculate_type", 0);
        intent.putExtra("intent_app_special_image_info", media);
        intent.putExtra("is_zq", true);
        intent.putExtra("extra_by_type", 0);
        intent.putExtra("intent_app_special_show_type", 0);
        AppSpecialMediaViewActivity activity = Robolectric.buildActivity(AppSpecialMediaViewActivity.class, intent).setup().get();
        assertTrue(activity.isPhoto);

        activity.findViewById(R.id.jc).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DialogFragment tip = shownDialog(activity);
        assertNotNull(tip);
        assertTrue(photo.exists());

        tip.getView().findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);

        assertFalse(photo.exists());
        // the recycle-bin copy is named category, "_____", then the encoded original path
        assertTrue(new File(StoragePaths.trashDir, "8_____" + TrashScanner.encodePath(photo.getAbsolutePath())).exists());
        assertTrue(activity.isFinishing());
    }
}
