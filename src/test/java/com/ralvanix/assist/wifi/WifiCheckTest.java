package com.ralvanix.assist.wifi;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.StartChainTest;
import com.ralvanix.assist.ui.home.MainActivity;
import com.ralvanix.assist.ui.wifi.WifiResultActivity;
import com.ralvanix.assist.wifi.ui.network.wifi.WifiSafeguard2Activity;
import com.ralvanix.assist.wifi.ui.network.wifi.WifiShareInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.dialog.NetworkErrorDialog;
import app.util.ClickUtils;

import static com.ralvanix.assist.ui.battery.BatteryFlow.tap;
import static com.ralvanix.assist.ui.clean.JunkScanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi check from the network error popup's fix, on a Wi-Fi whose subnet is the loopback range. */
@RunWith(RobolectricTestRunner.class)
public class WifiCheckTest {

    private static final int LOOPBACK_1 = 0x0100007F;

    private final StartChainTest home = new StartChainTest();
    /** A phone on the Wi-Fi, answering on its sync port. */
    private ServerSocket phone;

    @Before
    public void setUp() throws Exception {
        home.setUp();
        // The popup's click throttle keeps its last time across tests; each test's clock starts again at zero.
        Field lastClick = ClickUtils.class.getDeclaredField("lastDoubleClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        phone = new ServerSocket(62078, 8, InetAddress.getByName("127.0.0.23"));
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
        home.tearDown();
    }

    /** Connects to "TestNet": its access point's encryption, the DHCP's gateway 127.0.0.1 (a /24) and DNS server. */
    private static void connect(String capabilities, int dns) {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("TestNet");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult accessPoint = new ScanResult();
        accessPoint.SSID = "TestNet";
        accessPoint.BSSID = "02:00:00:00:00:01";
        accessPoint.capabilities = capabilities;
        shadowOf(wifi).setScanResults(Collections.singletonList(accessPoint));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = LOOPBACK_1;
        dhcp.netmask = 0x00FFFFFF;
        dhcp.dns1 = dns;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** Home, the popup's fix (MainActivity with mode 46), the check run to its end: the result page. */
    private WifiResultActivity checkFromTheErrorPopup() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        NetworkErrorDialog popup = new NetworkErrorDialog();
        popup.show(main.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();
        tap(popup.getView().findViewById(R.id.btnConfirm));
        Intent fix = shadowOf(main).getNextStartedActivity();
        assertEquals(46, fix.getIntExtra("intent_param_mode", 0));

        MainActivity fixing = Robolectric.buildActivity(MainActivity.class, fix).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent check = shadowOf(fixing).getNextStartedActivity();
        assertEquals(WifiSafeguard2Activity.class.getName(), check.getComponent().getClassName());

        WifiSafeguard2Activity checking = Robolectric.buildActivity(WifiSafeguard2Activity.class, check).setup().get();
        waitFor(checking::isFinishing);
        Intent result = shadowOf(checking).getNextStartedActivity();
        assertEquals(WifiResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(WifiResultActivity.class, result).setup().get();
    }

    @Test
    public void safeWifiShowsTheDevicesItsScanFound() throws Exception {
        connect("[WPA2-PSK-CCMP][ESS]", LOOPBACK_1);
        WifiResultActivity result = checkFromTheErrorPopup();
        assertTrue(result.getIntent().getBooleanExtra("WIFI_TYPE", false));
        assertEquals(View.GONE, result.findViewById(R.id.layout_psw).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_connected_devices).getVisibility());

        tap(result.findViewById(R.id.view_wifi));
        Intent next = shadowOf(result).getNextStartedActivity();
        WifiShareInfoActivity devices = Robolectric.buildActivity(WifiShareInfoActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = devices.findViewById(R.id.rvWifiShareInfo);
        boolean listed = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView ip = list.getChildAt(i).findViewById(R.id.tv_device_ip);
            listed |= ip.getText().toString().equals("127.0.0.23");
        }
        assertTrue(listed);
    }

    @Test
    public void openWifiWithoutDnsShowsThoseRisks() throws Exception {
        connect("", 0);
        WifiResultActivity result = checkFromTheErrorPopup();
        assertFalse(result.getIntent().getBooleanExtra("WIFI_TYPE", true));
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_psw).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_dns).getVisibility());
        // the app's server answered the link probe
        assertEquals(View.GONE, result.findViewById(R.id.layout_enable).getVisibility());
    }
}
