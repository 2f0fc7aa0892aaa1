package com.ralvanix.assist.ui.depthclean;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.data.model.IntelligentInfo;
import com.ralvanix.assist.ui.clean.JunkScanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.scan.gate.AppUtils;
import app.util.SizeFormatter;
import app.util.size.SizeInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Deep Scan from the home screen lists what the storage holds by category. */
@RunWith(RobolectricTestRunner.class)
public class DeepScanTest {

    @Test
    public void deepScanListsTheStorageByCategory() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            DeepScanFlow.write("DCIM/Camera/beach.jpg", 3000);
            DeepScanFlow.write("Pictures/Screenshots/s1.png", 2000);
            DeepScanFlow.write("Pictures/Screenshots/s2.png", 2500);
            DeepScanFlow.write("Movies/trip.mkv", 4000);
            DeepScanFlow.write("Recordings/memo.mp3", 1500);
            DeepScanFlow.write("Download/report.pdf", 1200);
            DeepScanFlow.write("bluetooth/card.txt", 800);
            DeepScanFlow.write("Backups/phone.bin", 10 * 1024 * 1024 + 1);

            DepthCleanActivity hub = flow.openHub();

            List<String> titles = new ArrayList<>();
            List<Long> sizes = new ArrayList<>();
            for (IntelligentInfo group : hub.groups) {
                titles.add(group.getTitle());
                sizes.add(group.getTotalSize());
            }
            assertEquals(Arrays.asList("Photos", "Screenshots", "Videos", "Voice notes"), titles);
            assertEquals(Arrays.asList(3000L, 4500L, 4000L, 1500L), sizes);
            // the further finds: large files (1), downloads and Bluetooth (4)
            assertEquals(10 * 1024 * 1024 + 1, hub.presenter.getItemStats().get(1).getSize());
            assertEquals(1, hub.presenter.getItemStats().get(1).getCount());
            assertEquals(2000L, hub.presenter.getItemStats().get(4).getSize());
            assertEquals(4 + 6, hub.adapter.getData().size());

            long total = 3000 + 4500 + 4000 + 1500 + hub.presenter.getTotalSize();
            SizeInfo shown = SizeFormatter.toSizeInfo(total);
            assertEquals(AppUtils.formatSizeInfo(shown) + shown.unit,
                    ((TextView) hub.findViewById(R.id.trash_size)).getText().toString()
                            + ((TextView) hub.findViewById(R.id.trash_size_type)).getText());
        }
    }

    @Test
    public void everyApkFoundIsListedInItsGroup() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(JunkScanTest.MediaProvider.class, "media");
            for (int i = 1; i <= 4; i++) {
                File apk = DeepScanFlow.write("Download/game" + i + ".apk", 1000 * i);
                PackageInfo info = new PackageInfo();
                info.packageName = "com.example.game" + i;
                info.versionName = "1.0";
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = info.packageName;
                info.applicationInfo.nonLocalizedLabel = "Game " + i;
                shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
                JunkScanTest.indexApk(apk, "game" + i);
            }

            DepthCleanActivity hub = flow.openHub();
            int apkType = IntelligentInfo.Companion.getITEM_TYPE_APK();
            IntelligentInfo apks = hub.groups.stream().filter(group -> group.getGroupType() == apkType).findFirst().get();
            assertEquals(4, apks.getList().size());
            for (IntelligentInfo row : apks.getList()) {
                assertEquals(apkType, row.getItemType());
            }
        }
    }
}
