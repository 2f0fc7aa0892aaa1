package standin.server;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the ad config server (the mediation library's "config" request): a plain HTTP
 * server on this machine's loopback address. {@code GET|POST /config?placements=a,b} is answered
 * with one rule per asked placement (waterfall mode, one group) whose instances are of the
 * stand-in network (platform 1000), with falling prices; the network itself is listed with its
 * sdk key. The ad type of a placement comes from the types the starter gives (default 2,
 * interstitial). Point the SDK's ad URL setting at {@link #baseUrl()}.
 */
public class AdConfigServer extends LoopbackServer {
    public static final int STAND_IN_PLATFORM = 1000;

    public final Map<String, Integer> placementTypes = new HashMap<>();
    public int instancesPerPlacement = 3;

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
                .append("\",\"data\":{\"adns\":[{\"adn_id\":").append(STAND_IN_PLATFORM)
                .append(",\"sdk_key\":\"standin\"}],\"placements\":[");
        long instanceId = 1;
        for (int p = 0; p < placements.size(); p++) {
            String placement = placements.get(p);
            Integer type = placementTypes.get(placement);
            int adType = type == null ? 2 : type;
            if (p > 0) {
                json.append(',');
            }
            json.append("{\"placement_id\":\"").append(escape(placement)).append("\",\"ad_type\":").append(adType)
                    .append(",\"rules\":[{\"rule_id\":").append(p + 1).append(",\"abt_id\":0")
                    .append(",\"settings\":{\"mode\":1,\"inventory_limit\":1,\"concurrency_limit\":1}")
                    .append(",\"groups\":[{\"group_id\":").append(p + 1).append(",\"instances\":[");
            for (int i = 0; i < instancesPerPlacement; i++) {
                if (i > 0) {
                    json.append(',');
                }
                json.append("{\"instance_id\":").append((p + 1) * 100 + instanceId + i)
                        .append(",\"adn_id\":").append(STAND_IN_PLATFORM)
                        .append(",\"ad_unit_id\":\"").append(escape(placement)).append('-').append(i)
                        .append("\",\"ad_type\":").append(adType)
                        .append(",\"bid_type\":0,\"ecpm\":").append(10.0 / (i + 1))
                        .append(",\"weight\":1.0}");
            }
            json.append("]}]}]}");
        }
        json.append("]}}");
        return json.toString();
    }
}
