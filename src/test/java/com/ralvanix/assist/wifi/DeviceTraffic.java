package com.ralvanix.assist.wifi;

import android.content.Context;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's traffic as the system's network statistics service hands it to NetworkStatsManager:
 * what each app (uid) sent and received on a network type at a time. Robolectric has no such
 * service; install() puts this one in its place before the app asks for NetworkStatsManager.
 */
public final class DeviceTraffic {

    private final List<long[]> uses = new ArrayList<>();

    public static DeviceTraffic install() {
        DeviceTraffic traffic = new DeviceTraffic();
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(
                DeviceTraffic.class.getClassLoader(), new Class<?>[]{INetworkStatsSession.class},
                (proxy, method, args) -> method.getName().startsWith("get") && method.getReturnType() == NetworkStats.class
                        ? traffic.stats((NetworkTemplate) args[0], (long) args[1], (long) args[2]) : null);
        INetworkStatsService service = (INetworkStatsService) Proxy.newProxyInstance(
                DeviceTraffic.class.getClassLoader(), new Class<?>[]{INetworkStatsService.class},
                (proxy, method, args) -> method.getName().startsWith("openSession") ? session : null);
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, service);
        return traffic;
    }

    /** bytes received by uid on networkType (0 mobile, 1 Wi-Fi) at time. */
    public void add(int uid, int networkType, long time, long bytes) {
        uses.add(new long[]{uid, networkType, time, bytes});
    }

    private NetworkStats stats(NetworkTemplate template, long start, long end) {
        int type = template.getMatchRule() == NetworkTemplate.MATCH_WIFI ? 1 : 0;
        NetworkStats stats = new NetworkStats(SystemClock.elapsedRealtime(), 1);
        for (long[] use : uses) {
            if (use[1] == type && use[2] >= start && use[2] < end) {
                stats = stats.addEntry(new NetworkStats.Entry("test0", (int) use[0], NetworkStats.SET_DEFAULT,
                        NetworkStats.TAG_NONE, NetworkStats.METERED_NO, NetworkStats.ROAMING_NO,
                        NetworkStats.DEFAULT_NETWORK_YES, use[3], 1, 0, 0, 0));
            }
        }
        return stats;
    }
}
