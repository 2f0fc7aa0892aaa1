package com.ralvanix.assist.ui.special.clean;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.clean.JunkScanTest;
import com.ralvanix.assist.ui.depthclean.DeepScanFlow;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.news.weather.heart.eraser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

import app.cache.garbage.TrashScanner;
import app.storage2.StoragePaths;
import app.util.SizeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App Cleaning from the home entry, on a chat app's folders the test writes. */
@RunWith(RobolectricTestRunner.class)
public class AppCleaningTest {
    private static final String MEDIA = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";

    private static String category(AppSpecialCleanNewActivity page, int name, long size, int count) {
        return page.getString(R.string.app_clean_category, page.getString(name), SizeFormatter.toSizeInfo(size).toText(), count);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theChatAppsMediaAreListedByCategoryChosenPhotosGoToTheBinAndTheJunkIsCleaned() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            BatteryFlow.installApp("com.whatsapp", 0);
            File photo = new File(DeepScanFlow.ROOT, MEDIA + "IMG-0001.jpg");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            File voice = DeepScanFlow.write(MEDIA + "PTT-0001.mp3", 3000);
            File doc = DeepScanFlow.write(MEDIA + "report.pdf", 1000);
            // the rule library names the app's log folder as its cache
            File log = DeepScanFlow.write("Android/data/com.whatsapp/files/Logs/app.log", 700);

            MainActivity main = JunkScanTest.startMain(null);
            BatteryFlow.tap(main.findViewById(R.id.aie));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(AppSpecialCleanNewActivity.class.getName(), next.getComponent().getClassName());
            AppSpecialCleanNewActivity page = Robolectric.buildActivity(AppSpecialCleanNewActivity.class, next).setup().get();
            // the scan takes at least five seconds
            Thread.sleep(4500);
            DeepScanFlow.runUntil(() -> !page.scanning);

            assertEquals(category(page, R.string.app_clean_images, photo.length(), 1), text(page, R.id.tv_app_clean_images));
            assertEquals(category(page, R.string.app_clean_voice, 3000L, 1), text(page, R.id.tv_app_clean_voice));
            assertEquals(category(page, R.string.app_clean_files, 1000L, 1), text(page, R.id.tv_app_clean_files));
            assertEquals(SizeFormatter.toSizeInfo(photo.length() + 3000L + 1000L + 700L).toText(), text(page, R.id.tv_app_clean_size));
            assertEquals(page.getString(R.string.app_clean_junk, SizeFormatter.toSizeInfo(700L).toText()), text(page, R.id.cb_app_clean_junk));

            // Images: choose the photo and delete it
            BatteryFlow.tap(page.findViewById(R.id.tv_app_clean_images));
            next = shadowOf(page).getNextStartedActivity();
            assertEquals(AppSpecialMediaChooseActivity.class.getName(), next.getComponent().getClassName());
            AppSpecialMediaChooseActivity choose = Robolectric.buildActivity(AppSpecialMediaChooseActivity.class, next).setup().get();
            RecyclerView rows = JunkScanTest.layOut(choose.findViewById(R.id.nd));
            // one section per app, folded: a tap unfolds it
            assertEquals(1, rows.getAdapter().getItemCount());
            BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(0));
            JunkScanTest.layOut(rows);
            assertEquals(2, rows.getAdapter().getItemCount());
            BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(1));
            BatteryFlow.tap(choose.findViewById(R.id.btn_bottom_del));
            DialogFragment tip = null;
            for (Fragment f : choose.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) {
                    tip = (DialogFragment) f;
                }
            }
            tip.getView().findViewById(R.id.btn_confirm).performClick();
            DeepScanFlow.runUntil(() -> !photo.exists());
            assertTrue(new File(StoragePaths.trashDir, "8_____" + TrashScanner.encodePath(photo.getAbsolutePath())).exists());
            DeepScanFlow.runUntil(() -> text(page, R.id.tv_app_clean_images).equals(category(page, R.string.app_clean_images, 0L, 0)));
            assertTrue(voice.exists() && doc.exists());

            // Files: choose the document and share it with an app that takes files of any type
            ComponentName files = new ComponentName("com.example.files", "com.example.files.Receive");
            ShadowPackageManager packages = shadowOf(page.getPackageManager());
            packages.addActivityIfNotPresent(files);
            IntentFilter any = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
            any.addDataType("*/*");
            any.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(files, any);
            BatteryFlow.tap(page.findViewById(R.id.tv_app_clean_files));
            AppSpecialMediaChooseActivity share = Robolectric.buildActivity(AppSpecialMediaChooseActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            rows = JunkScanTest.layOut(share.findViewById(R.id.nd));
            BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(0));
            JunkScanTest.layOut(rows);
            BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(1));
            BatteryFlow.tap(share.findViewById(R.id.cl_send));
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

            // Clean: the junk goes and the result page shows its size
            BatteryFlow.tap(page.findViewById(R.id.btn_app_clean));
            next = shadowOf(page).getNextStartedActivity();
            assertEquals(AppSpecialCleanResultActivity.class.getName(), next.getComponent().getClassName());
            AppSpecialCleanResultActivity result = Robolectric.buildActivity(AppSpecialCleanResultActivity.class, next).setup().get();
            DeepScanFlow.runUntil(() -> result.findViewById(R.id.hookview).getVisibility() == View.GONE);
            assertFalse(log.exists());
            assertEquals(result.getString(R.string.app_clean_done, SizeFormatter.toSizeInfo(700L).toText()), text(result, R.id.trash_size));
            assertTrue(voice.exists());
        }
    }
}
