package com.ralvanix.assist.ui.clean;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.assist.ui.depthclean.DeepScanFlow;
import com.ralvanix.assist.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.net.ApiManager;
import app.scan.gate.AppUtils;
import app.storage2.CacheConstants;
import app.trash.TrashManager;
import app.util.PreferenceStore;
import app.util.SizeFormatter;
import app.util.size.SizeInfo;
import standin.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Junk Files from the home screen: the real scan of what the device holds, then Clean to the result. */
@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {

    /** The media provider's files table; queries run as SQL on it. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT,"
                    + " _size INTEGER, title TEXT, date_added INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the rule import, the scan and the clean run on background threads
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    public static File write(File root, String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    public static RecyclerView layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** Starts the home screen against the server stand-in, once the start has imported the rule library. */
    public static MainActivity startMain(Intent intent) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitFor(() -> PreferenceStore.getInstance().getLong("version_garbage", -1L) > 0
                && PreferenceStore.getInstance().getLong("version_ads_garbage", -1L) > 0);
        return main;
    }

    /** Taps Junk Files and waits for the scan of the list it opens. */
    static TrashListActivity openJunkList(MainActivity main) throws InterruptedException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.j5).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        TrashListActivity list = Robolectric.buildActivity(TrashListActivity.class, next).setup().get();
        waitFor(() -> !list.presenter.isScanning);
        return list;
    }

    /** Adds the APK to the media provider's files, as the media scanner would. */
    public static void indexApk(File apk, String title) {
        ContentValues row = new ContentValues();
        row.put("_data", apk.getAbsolutePath());
        row.put("mime_type", "application/vnd.android.package-archive");
        row.put("_size", apk.length());
        row.put("title", title);
        row.put("date_added", 1L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
    }

    /** The row of rows whose text view named nameId reads name. */
    static View row(RecyclerView rows, int nameId, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(nameId);
            if (text != null && name.contentEquals(text.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static PackageInfo app(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void junkFilesScansTheStorageListsWhatItFoundAndCleansIt() throws Exception {
        File root = new File(CacheConstants.storageRoot);
        File apk = write(root, "Download/old-game.apk", 3000);
        File log = write(root, "logs/crash.log", 1000);
        File tmp = write(root, "tmp/cache.tmp", 500);
        File thumb = write(root, "DCIM/.thumbnails/t1.jpg", 800);
        File leftover = write(root, "Android/data/com.example.removed/files/save.dat", 600);
        File kept = write(root, "Android/data/com.example.game/files/save.dat", 700);
        // the game's other cache types: a cache folder and a loose log
        File gameCache = write(root, "Android/data/com.example.game/cache/img.bin", 400);
        File gameLog = write(root, "Android/data/com.example.game/files/debug.log", 300);
        File emptyDir = new File(root, "LOST.DIR");
        assertTrue(emptyDir.mkdirs());

        // two user apps; the rule library names their junk (/logs, /tmp)
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(app("com.example.game", "Game"));
        pm.installPackage(app("com.example.notes", "Notes"));
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), app("com.example.oldgame", "Old Game"));
        // what the media scanner indexed
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        indexApk(apk, "old-game");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppServer server = AppServer.start();
        System.setProperty(ApiManager.PROPERTY_BASE_URL, server.baseUrl());
        TrashListActivity list = openJunkList(startMain(null));
        TrashManager presenter = list.presenter;

        List<Integer> types = new ArrayList<>();
        for (TrashGroup group : presenter.groups) {
            types.add(group.type);
        }
        // app cache, empty folders, residual, APKs, thumbnails
        assertEquals(Arrays.asList(33, 2, 3, 4, 5), types);
        long dirSize = emptyDir.length();
        // cache sizes count 1.2 times what the files hold
        long gameSize = 1200L + 480L + 360L;
        assertEquals(gameSize + 600L, presenter.groups.get(0).totalSize);
        assertEquals(600L, presenter.groups.get(2).totalSize);
        assertEquals(3000L, presenter.groups.get(3).totalSize);
        assertEquals("Old Game", presenter.groups.get(3).childList.get(0).name);
        assertEquals(800L, presenter.groups.get(4).totalSize);
        long total = gameSize + 600L + dirSize + 600L + 3000L + 800L;
        assertEquals(SizeFormatter.toSizeInfo(total).toText(), ((TextView) list.findViewById(R.id.tv_trash_size)).getText()
                + ((TextView) list.findViewById(R.id.tv_trash_unit)).getText().toString());
        RecyclerView rows = layOut(list.findViewById(R.id.trash_list));
        assertEquals(5, rows.getAdapter().getItemCount());
        View apkRow = rows.getLayoutManager().findViewByPosition(3);
        assertEquals(list.getString(R.string.wt), ((TextView) apkRow.findViewById(R.id.tv_trash_group_name)).getText().toString());
        assertEquals(SizeFormatter.toSizeInfo(3000L).toText(),
                ((TextView) apkRow.findViewById(R.id.tv_trash_group_size)).getText().toString());

        // App cache opens into its apps, the game into its cache types
        BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(0));
        BatteryFlow.tap(row(layOut(rows), R.id.tv_trash_child_name, "Game"));
        RecyclerView cacheTypes = row(layOut(rows), R.id.tv_trash_child_name, "Game").findViewById(R.id.rv_trash_child_details);
        assertEquals(3, cacheTypes.getAdapter().getItemCount());
        // Log files ticked off: the selected size drops by theirs
        BatteryFlow.tap(row(cacheTypes, R.id.tv_trash_detail_name, "Log files").findViewById(R.id.iv_trash_detail_select));
        assertEquals(total - 1200L, presenter.chooseSize);
        // the loose log's detail put on the white list leaves the list
        cacheTypes = row(layOut(rows), R.id.tv_trash_child_name, "Game").findViewById(R.id.rv_trash_child_details);
        BatteryFlow.tap(row(cacheTypes, R.id.tv_trash_detail_name, list.getString(R.string.w0)));
        BatteryFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.aez));
        assertNotNull(TrashWhiteListInfoDaoHelper.getInstance().query(gameLog.getAbsolutePath(), "com.example.game"));
        assertEquals(total - 1200L - 360L, presenter.chooseSize);
        cacheTypes = row(layOut(rows), R.id.tv_trash_child_name, "Game").findViewById(R.id.rv_trash_child_details);
        assertEquals(2, cacheTypes.getAdapter().getItemCount());
        // the notes' only cache type deleted from its dialog: its files go now, and the app leaves the list
        BatteryFlow.tap(row(layOut(rows), R.id.tv_trash_child_name, "Notes"));
        cacheTypes = row(layOut(rows), R.id.tv_trash_child_name, "Notes").findViewById(R.id.rv_trash_child_details);
        BatteryFlow.tap(row(cacheTypes, R.id.tv_trash_detail_name, "Temporary files"));
        BatteryFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertFalse(tmp.exists());
        assertNull(row(layOut(rows), R.id.tv_trash_child_name, "Notes"));
        assertEquals(total - 1200L - 360L - 600L, presenter.chooseSize);

        // Clean opens the clean screen, which deletes the junk and, its animation over, opens the result
        list.findViewById(R.id.btn_trash_clean).performClick();
        TrashCleanAnimationActivity clean = Robolectric.buildActivity(TrashCleanAnimationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        DeepScanFlow.runUntil(() -> shadowOf(clean).peekNextStartedActivity() != null);
        File[] junk = {apk, gameCache, tmp, thumb, leftover.getParentFile().getParentFile(), emptyDir};
        assertTrue(Arrays.stream(junk).noneMatch(File::exists));
        // an installed app's own data is no leftover; what was kept stays
        assertTrue(kept.exists() && log.exists() && gameLog.exists());
        TrashCleanResultActivity result = Robolectric.buildActivity(TrashCleanResultActivity.class,
                shadowOf(clean).getNextStartedActivity()).setup().get();
        SizeInfo size = SizeFormatter.formatSize(total - 1200L - 360L - 600L);
        assertEquals(result.getString(R.string.vj) + " " + AppUtils.formatSizeInfo(size) + size.unit,
                ((TextView) result.findViewById(R.id.trash_size)).getText().toString());
        server.stop();
    }
}
