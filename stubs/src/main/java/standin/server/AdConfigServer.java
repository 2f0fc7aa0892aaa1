package standin.server;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the ad config server (the mediation library's "config" request): a plain HTTP
 * server on this machine's loopback address. {@code GET|POST /config?placements=a,b} is answered
 * with one waterfall rule per asked placement: one instance (one group each, in this order, at
 * falling prices) of each configured network that serves the placement's format, and the list of
 * all networks with their sdk keys. The ad type of a placement comes from the types the starter
 * gives (default 2, interstitial); a mixed banner/native placement (7) lists the networks' native
 * instances, then their banners. Point the SDK's ad URL setting at {@link #baseUrl()}.
 */
public class AdConfigServer extends LoopbackServer {
    public static final int ADMOB = 4;
    public static final int PANGLE = 6;
    public static final int APPLOVIN = 9;
    public static final int META = 11;
    public static final int INMOBI = 13;
    public static final int BIGO = 19;
    public static final int MAX = 20;
    public static final int TOPON = 26;
    public static final int A4G = 28;
    /** Every network the app mediates (AdMob, AppLovin, Bigo, MAX and A4G only start: they serve no format). */
    public static final List<Integer> ALL = Arrays.asList(PANGLE, INMOBI, META, TOPON, ADMOB, APPLOVIN, BIGO, MAX, A4G);

    public final Map<String, Integer> placementTypes = new HashMap<>();
    /** The networks whose instances the rules list, in waterfall order. */
    public final List<Integer> networks = new ArrayList<>(ALL);
    public int instancesPerNetwork = 1;
    /** All of a rule's instances in one group (loaded at once) instead of one group each. */
    public boolean oneGroup;

    public AdConfigServer(Map<String, Integer> placementTypes) throws IOException {
        if (placementTypes != null) {
            this.placementTypes.putAll(placementTypes);
        }
    }

    /** Starts answering on a daemon thread; returns the server. */
    public static AdConfigServer start(Map<String, Integer> placementTypes) throws IOException {
        AdConfigServer server = new AdConfigServer(placementTypes);
        server.startThread("ad-config-server");
        return server;
    }

    /** The ad types of a network's instances: banners (1, 8), native (3), interstitial (2), rewarded (4), app open (5). */
    public static List<Integer> formats(int network) {
        switch (network) {
            case PANGLE:
            case TOPON:
                return Arrays.asList(1, 2, 3, 4, 5, 8);
            case INMOBI:
                return Arrays.asList(1, 2, 3, 4, 8);
            case META:
                return Arrays.asList(3, 4);
            default:
                return new ArrayList<>();
        }
    }

    /** The unit id of the rule's index-th instance: InMobi's placements are numbers, the others' names. */
    protected String unitId(String placement, int network, int index) {
        return network == INMOBI ? String.valueOf(100L * (1 + Math.floorMod(placement.hashCode(), 100000)) + index)
                : placement + "-" + network + "-" + index;
    }

    @Override
    protected String respond(String target, String body) throws IOException {
        return target.startsWith("/config") ? configJson(placementsOf(target)) : null;
    }

    public static List<String> placementsOf(String target) throws UnsupportedEncodingException {
        List<String> placements = new ArrayList<>();
        int q = target.indexOf('?');
        if (q < 0) {
            return placements;
        }
        for (String pair : target.substring(q + 1).split("&")) {
            if (pair.startsWith("placements=")) {
                for (String name : URLDecoder.decode(pair.substring(11), "UTF-8").split(",")) {
                    if (!name.isEmpty()) {
                        placements.add(name);
                    }
                }
            }
        }
        return placements;
    }

    /** The config answer for the asked placements. */
    public String configJson(List<String> placements) {
        StringBuilder json = new StringBuilder();
        json.append("{\"code\":0,\"success\":true,\"request_id\":\"standin-").append(requestCount)
                .append("\",\"data\":{\"adns\":[");
        for (int n = 0; n < ALL.size(); n++) {
            json.append(n > 0 ? "," : "").append("{\"adn_id\":").append(ALL.get(n))
                    .append(",\"sdk_key\":\"standin-").append(ALL.get(n)).append("\"}");
        }
        json.append("],\"placements\":[");
        for (int p = 0; p < placements.size(); p++) {
            String placement = placements.get(p);
            Integer type = placementTypes.get(placement);
            int adType = type == null ? 2 : type;
            json.append(p > 0 ? "," : "").append("{\"placement_id\":\"").append(escape(placement))
                    .append("\",\"ad_type\":").append(adType)
                    .append(",\"rules\":[{\"rule_id\":").append(p + 1).append(",\"abt_id\":0")
                    .append(",\"settings\":{\"mode\":1,\"inventory_limit\":1,\"concurrency_limit\":1}")
                    .append(",\"groups\":[").append(groupsJson(placement, p, adType)).append("]}]}");
        }
        return json.append("]}}").toString();
    }

    /** The rule's groups: its instances, best paid first. */
    public String groupsJson(String placement, int p, int adType) {
        List<Integer> instanceTypes = adType == 7 ? Arrays.asList(3, 1) : Arrays.asList(adType);
        List<String> instances = new ArrayList<>();
        long firstId = 100L * (1 + Math.floorMod(placement.hashCode(), 100000));
        for (int instanceType : instanceTypes) {
            for (int network : networks) {
                for (int i = 0; formats(network).contains(instanceType) && i < instancesPerNetwork; i++) {
                    instances.add("{\"instance_id\":" + (firstId + instances.size()) + ",\"adn_id\":" + network
                            + ",\"ad_unit_id\":\"" + escape(unitId(placement, network, instances.size())) + "\",\"ad_type\":" + instanceType
                            + ",\"bid_type\":0,\"ecpm\":" + 10.0 / (instances.size() + 1) + ",\"weight\":1.0}");
                }
            }
        }
        StringBuilder groups = new StringBuilder();
        for (int g = 0; g < instances.size(); g++) {
            boolean open = g == 0 || !oneGroup;
            if (open) {
                groups.append(g > 0 ? "]}," : "").append("{\"group_id\":").append((p + 1) * 100 + g).append(",\"instances\":[");
            } else {
                groups.append(',');
            }
            groups.append(instances.get(g));
        }
        return instances.isEmpty() ? "" : groups.append("]}").toString();
    }
}
