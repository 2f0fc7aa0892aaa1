package standin.server;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's own server (app.net.ApiManager): a plain HTTP server on this machine's
 * loopback address answering the version check and the scan whitelist.
 * <p>
 * {@code POST app/version} (form fields version_name and version_code) is answered from the
 * request: an install whose
 * version code is at least {@link #latestVersionCode} is the latest (no update); an older one is
 * told about {@link #latestVersionName} with {@link #updateMethod} and {@link #forceType}. With the
 * default latestVersionCode of -1 the asked version itself counts as the latest. Point the app's
 * base URL setting (preference "api_base_url" or system property "app.api.base_url") at
 * {@link #baseUrl()}.
 * <p>
 * {@code POST config/whitelist} answers the scan whitelist (app.cache.garbage.DataManager.Config)
 * held in {@link #ignoredPackages}, {@link #ignoredTypes} and {@link #paths} (empty by default).
 * <p>
 * {@code POST weather/now} (form fields lat and lon) answers the weather there ({@link WeatherAnswer}).
 * <p>
 * {@code GET sys/ping} answers that the server is reached (the Wi-Fi check's link probe).
 */
public class AppServer extends LoopbackServer {
    public volatile long latestVersionCode = -1;
    public volatile String latestVersionName = "";
    public volatile int updateMethod = 2;
    public volatile int updateType = 0;
    public volatile int forceType = 0;
    public volatile String title = "";
    public volatile String content = "";
    public volatile String redirectUrl = "";
    public final List<String> ignoredPackages = new CopyOnWriteArrayList<>();
    public final Map<Integer, List<String>> ignoredTypes = new ConcurrentHashMap<>();
    public final Map<Integer, List<String>> paths = new ConcurrentHashMap<>();

    public AppServer() throws IOException {
    }

    /** Starts answering on a daemon thread; returns the server. */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        server.startThread("app-server");
        return server;
    }

    @Override
    protected String respond(String target, String body) throws IOException {
        if (target.startsWith("/app/version")) {
            return versionJson(formOf(body));
        } else if (target.startsWith("/config/whitelist")) {
            return whiteListJson();
        } else if (target.startsWith("/weather/now")) {
            return WeatherAnswer.json(formOf(body), System.currentTimeMillis() / 1000);
        } else if (target.startsWith("/sys/ping")) {
            return "{\"code\":0,\"success\":true}";
        }
        return null;
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    public static Map<String, String> formOf(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The version answer (ResponseModel of VersionModel) for the asked version. */
    public String versionJson(Map<String, String> form) {
        String askedName = form.containsKey("version_name") ? form.get("version_name") : "";
        long askedCode;
        try {
            askedCode = Long.parseLong(form.get("version_code"));
        } catch (RuntimeException e) {
            askedCode = 0;
        }
        boolean latest = latestVersionCode < 0 || askedCode >= latestVersionCode;
        StringBuilder json = new StringBuilder("{\"code\":0,\"msg\":\"ok\",\"data\":{");
        json.append("\"version\":\"").append(escape(latest ? askedName : latestVersionName)).append('"')
                .append(",\"isLastest\":").append(latest)
                .append(",\"updateMethod\":").append(latest ? 0 : updateMethod)
                .append(",\"updateType\":").append(latest ? 0 : updateType)
                .append(",\"forceType\":").append(latest ? 0 : forceType)
                .append(",\"title\":\"").append(escape(title)).append('"')
                .append(",\"content\":\"").append(escape(content)).append('"')
                .append(",\"redirectUrl\":\"").append(escape(redirectUrl)).append("\"}}");
        return json.toString();
    }

    /** The scan whitelist answer (ResponseModel of DataManager.Config). */
    public String whiteListJson() {
        StringBuilder json = new StringBuilder("{\"code\":0,\"msg\":\"ok\",\"data\":{\"ignoredPackages\":");
        appendList(json, ignoredPackages);
        json.append(",\"ignoredTypes\":");
        appendMap(json, ignoredTypes);
        json.append(",\"paths\":");
        appendMap(json, paths);
        return json.append("}}").toString();
    }

    private static void appendMap(StringBuilder json, Map<Integer, List<String>> map) {
        json.append('{');
        boolean first = true;
        for (Map.Entry<Integer, List<String>> entry : map.entrySet()) {
            if (!first) {
                json.append(',');
            }
            first = false;
            json.append('"').append(entry.getKey()).append("\":");
            appendList(json, entry.getValue());
        }
        json.append('}');
    }

    private static void appendList(StringBuilder json, List<String> list) {
        json.append('[');
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append('"').append(escape(list.get(i))).append('"');
        }
        json.append(']');
    }
}
