package com.ralvanix.assist.ui.appmanage;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.clean.JunkScanTest;
import com.ralvanix.assist.ui.depthclean.DeepScanFlow;
import com.ralvanix.news.weather.heart.eraser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.util.UUID;

import app.util.SizeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app manager (no given screen starts it: README): its installed-apps tab and its APK tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppManageTest.StatsByUid.class)
public class AppManageTest {

    /** Robolectric keeps the apps' storage figures by package; the app manager asks by uid. */
    @Implements(StorageStatsManager.class)
    public static class StatsByUid extends ShadowStorageStatsManager {
        @Implementation
        protected StorageStats queryStatsForUid(UUID volume, int uid) throws Exception {
            for (PackageInfo info : RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0)) {
                if (info.applicationInfo != null && info.applicationInfo.uid == uid) {
                    try {
                        return queryStatsForPackage(volume, info.packageName, Process.myUserHandle());
                    } catch (PackageManager.NameNotFoundException e) {
                        // another package of this uid
                    }
                }
            }
            throw new PackageManager.NameNotFoundException();
        }
    }

    private static int rowOf(RecyclerView rows, int textId, String text) {
        JunkScanTest.layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(textId);
            if (name != null && text.contentEquals(name.getText())) {
                return rows.getChildAdapterPosition(rows.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + text + " of " + rows.getChildCount());
    }

    @Test
    public void theInstalledAppsAreListedAndUninstallAsksForTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.chat")
                        .setFirstTimeStamp(now - 7200000L).setLastTimeStamp(now).build());
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        chat.applicationInfo.uid = 10123;
        StorageVolume volume = new StorageVolumeBuilder("primary", app.getFilesDir(), "Internal",
                Process.myUserHandle(), "mounted").setIsPrimary(true).build();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(volume);
        StorageStats size = new StorageStats();
        size.codeBytes = 5000000L;
        // the app's data, of which its cache is a part
        size.dataBytes = 300000L;
        size.cacheBytes = 100000L;
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(UUID.fromString(volume.getUuid()),
                "com.example.chat", Process.myUserHandle(), size);
        shadowOf(app.getPackageManager()).installPackage(chat);
        // the app is running already: the system tells it of the install
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        shadowOf(Looper.getMainLooper()).idle();

        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        AppManageFragment page = (AppManageFragment) activity.getPagerAdapter().getItem(0);
        DeepScanFlow.runUntil(() -> !page.appAdapter.getData().isEmpty());

        RecyclerView rows = page.mRecyclerView;
        android.view.View chatRow = rows.getLayoutManager().findViewByPosition(rowOf(rows, R.id.tv_app_name, "Chat"));
        assertEquals(SizeFormatter.toSizeInfo(5300000L).toText(), ((TextView) chatRow.findViewById(R.id.tv_app_size)).getText().toString());
        BatteryFlow.tap(chatRow);
        assertTrue(page.mBtnUninstall.isEnabled());
        BatteryFlow.tap(page.mBtnUninstall);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.chat", uninstall.getDataString());
    }

    @Test
    public void theApkTabListsAnApkShowsItsInfoAndDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = DeepScanFlow.write("Download/old-game.apk", 3000);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.oldgame";
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Old Game";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
        Robolectric.setupContentProvider(JunkScanTest.MediaProvider.class, "media");
        JunkScanTest.indexApk(apk, "old-game");

        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        ApkManageFragment page = (ApkManageFragment) activity.getPagerAdapter().getItem(1);
        DeepScanFlow.runUntil(() -> page.presenter.apkTrash != null && !page.loading);

        RecyclerView rows = page.getView().findViewById(R.id.rv_apk);
        int position = rowOf(rows, R.id.tv_apk_name, "Old Game");
        BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(position));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(apk.getAbsolutePath(), ((TextView) shown.findViewById(R.id.amn)).getText().toString());
        shown.dismiss();

        BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.iv_apk_choose));
        BatteryFlow.tap(page.getView().findViewById(R.id.btn_apk_delete));
        BatteryFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.gt));
        DeepScanFlow.runUntil(() -> !apk.exists());
        JunkScanTest.layOut(rows);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertFalse(apk.exists());
    }
}
