package com.ralvanix.assist.wifi;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.StartChainTest;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.assist.wifi.ui.network.flowmonitoring.FlowMonitoring2Activity;
import com.ralvanix.assist.wifi.ui.network.flowmonitoring.FlowMonitoring2AppInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.concurrent.TimeUnit;

import app.dialog.MultiChoiceDialog;
import app.util.SizeFormatter;

import static com.ralvanix.assist.ui.battery.BatteryFlow.tap;
import static com.ralvanix.assist.ui.clean.JunkScanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Data usage, opened by MainActivity's mode 47 (what the network manager's permission dialog restarts with). */
@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {

    private static final String PKG = "com.example.video";
    private static final int UID = 10123;
    private static final long MB = 1024 * 1024;

    private final StartChainTest home = new StartChainTest();
    private Application app;

    @Before
    public void setUp() throws Exception {
        home.setUp();
        app = RuntimeEnvironment.getApplication();
        DeviceTraffic traffic = DeviceTraffic.install();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.uid = UID;
        info.applicationInfo.nonLocalizedLabel = "Video";
        shadowOf(app.getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        traffic.add(UID, 0, now - 1000, 5 * MB);
        traffic.add(UID, 1, now - 1000, 2 * MB);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
    }

    @After
    public void tearDown() {
        home.tearDown();
    }

    private void allowUsageAccess() {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(PKG)
                        .setFirstTimeStamp(now - TimeUnit.HOURS.toMillis(2)).setLastTimeStamp(now).build());
    }

    private MainActivity startMainWithMode47() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("intent_param_mode", 47);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return main;
    }

    /** The view id of a list's row after the list is laid out. */
    public static TextView row(RecyclerView list, int index, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(index).findViewById(id);
    }

    @Test
    public void listsTheAppsTrafficByNetworkAndOpensTheApp() throws Exception {
        allowUsageAccess();
        MainActivity main = startMainWithMode47();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FlowMonitoring2Activity.class.getName(), next.getComponent().getClassName());

        FlowMonitoring2Activity usage = Robolectric.buildActivity(FlowMonitoring2Activity.class, next).setup().get();
        waitFor(() -> usage.findViewById(R.id.scanView).getVisibility() == View.GONE);
        assertNotNull(usage.chart24.getData());
        assertEquals("Video", row(usage.appsMobileList, 0, R.id.tv_flow_app_name).getText().toString());
        assertEquals(SizeFormatter.formatSize(5 * MB).toText(),
                row(usage.appsMobileList, 0, R.id.tv_flow_app_size).getText().toString());

        tap(usage.findViewById(R.id.tvAppsWifi));
        assertEquals(View.VISIBLE, usage.appsWifiList.getVisibility());
        TextView wifiSize = row(usage.appsWifiList, 0, R.id.tv_flow_app_size);
        assertEquals(SizeFormatter.formatSize(2 * MB).toText(), wifiSize.getText().toString());

        tap((View) wifiSize.getParent());
        Intent detail = shadowOf(usage).getNextStartedActivity();
        assertEquals(FlowMonitoring2AppInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(UID, detail.getIntExtra("key_uid", 0));
    }

    @Test
    public void withoutUsageAccessThePermissionDialogAsks() {
        MainActivity main = startMainWithMode47();
        assertNull(shadowOf(main).getNextStartedActivity());
        boolean asked = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            asked |= fragment instanceof MultiChoiceDialog;
        }
        assertTrue(asked);
    }
}
