package com.ralvanix.assist.ui.security;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.receiver.PopupTriggersTest;
import com.ralvanix.assist.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.cache.garbage.NetworkPermissionUtils;
import app.device.SafetyCheck;
import app.util.ClickUtils;
import app.util.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Safety Check: the home entry scans the installed apps; a threat found is listed and can be ignored. */
@RunWith(RobolectricTestRunner.class)
public class SafetyScanTest {

    /** The standard antivirus test file. */
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    private static final String PKG = "com.example.flashlight";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The click throttle's last time outlives one test's clock, which starts again at zero.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // The settings store outlives one test's application: no earlier result, nothing ignored.
        PreferenceStore.getInstance().putObject("scan_threat_info_list_new", null);
        PreferenceStore.getInstance().putObject("ignore_threat_info_list_new", null);

        ShadowEnvironment.addExternalDir("sdcard");
        // An app installed from outside a store whose package carries the test file.
        PopupTriggersTest.installApp(PKG, "Flashlight", packageCarryingTheTestFile(tmp.newFile("flashlight.apk")));
    }

    /** Writes an app's package (a manifest entry) carrying the test file to the given file. */
    public static File packageCarryingTheTestFile(File apk) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[] {3, 0, 8, 0});
            zip.putNextEntry(new ZipEntry("assets/eicar.com"));
            zip.write(EICAR.getBytes(StandardCharsets.US_ASCII));
        }
        return apk;
    }

    private static SecurityScanActivity runScan(Intent intent) throws InterruptedException {
        SecurityScanActivity scan = Robolectric.buildActivity(SecurityScanActivity.class, intent).setup().get();
        // the scan runs on the io scheduler and reports on the main thread
        for (int i = 0; i < 400 && scan.isScanning; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scan.isScanning);
        return scan;
    }

    private static RecyclerView.ViewHolder firstRow(SecurityScanActivity scan) {
        RecyclerView list = scan.findViewById(R.id.rv);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void safetyCheckEntryScansTheAppsAndListsTheThreat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.j7).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityScanActivity.class.getName(), next.getComponent().getClassName());

        SecurityScanActivity scan = runScan(next);
        RecyclerView list = scan.findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = firstRow(scan);
        assertEquals("Flashlight", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("EICAR-Test-File", ((TextView) row.itemView.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Threats found: 1", ((TextView) scan.findViewById(R.id.tv_threat_count)).getText().toString());
        // kept as the last scan's result: the home ball asks for a safety check
        assertTrue(SafetyCheck.hasRisk());

        scan.findViewById(R.id.tv_next).performClick();
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(SecurityRiskListActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void anIgnoredThreatIsNotReportedAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityScanActivity.class);
        SecurityScanActivity scan = runScan(intent);
        firstRow(scan).itemView.findViewById(R.id.tv_remove).performClick();
        assertEquals(0, ((RecyclerView) scan.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(PKG, NetworkPermissionUtils.getThreatList().get(0).getThreatInfo().getPackageName());
        assertFalse(SafetyCheck.hasRisk());

        SecurityScanActivity again = runScan(intent);
        assertTrue(again.isFinishing());
        Intent result = shadowOf(again).getNextStartedActivity();
        assertEquals(SecurityRiskListActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(SafetyCheck.hasRisk());
    }
}
