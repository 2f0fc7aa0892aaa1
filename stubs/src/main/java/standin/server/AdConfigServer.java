package standin.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the ad config server (the mediation library's "config" request): a plain HTTP
 * server on this machine's loopback address. {@code GET|POST /config?placements=a,b} is answered
 * with one rule per asked placement (waterfall mode, one group) whose instances are of the
 * stand-in network (platform 1000), with falling prices; the network itself is listed with its
 * sdk key. The ad type of a placement comes from the types the starter gives (default 2,
 * interstitial). Point the SDK's ad URL setting at {@link #baseUrl()}.
 */
public class AdConfigServer implements Runnable {
    public static final int STAND_IN_PLATFORM = 1000;

    public final ServerSocket socket;
    public final Map<String, Integer> placementTypes = new HashMap<>();
    public int instancesPerPlacement = 3;
    public volatile int requestCount;

    public AdConfigServer(Map<String, Integer> placementTypes) throws IOException {
        socket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        if (placementTypes != null) {
            this.placementTypes.putAll(placementTypes);
        }
    }

    /** Starts answering on a daemon thread; returns the server. */
    public static AdConfigServer start(Map<String, Integer> placementTypes) throws IOException {
        AdConfigServer server = new AdConfigServer(placementTypes);
        Thread thread = new Thread(server, "ad-config-server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                // closed or a broken client: next one
            }
        }
    }

    public void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        int contentLength = 0;
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                contentLength = Integer.parseInt(line.substring(15).trim());
            }
        }
        for (int i = 0; i < contentLength; i++) {
            in.read();
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        int status = 200;
        String body;
        if (target.startsWith("/config")) {
            requestCount++;
            body = configJson(placementsOf(target));
        } else {
            status = 404;
            body = "{\"code\":404,\"success\":false}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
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

    public static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
