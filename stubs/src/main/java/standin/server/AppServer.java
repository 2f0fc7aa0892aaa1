package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's own server (app.net.ApiManager): a plain HTTP server on this machine's
 * loopback address answering the version check, the scan whitelist, the weather, feedback,
 * sign-up, event upload and push token.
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
 * <p>
 * {@code POST feedback/add} keeps the form fields of a request that holds feedback (field
 * "feedback", or "content" as AppUtils.submitFeedback names it) in {@link #feedback}; a request
 * without answers code 1. {@code POST user/snid} (form fields data, the Base64 request model, and
 * sign) signs the install up: the install is known by its request's secretkey, its snid is made
 * from that key and its register time is when it was first seen, so the same install gets the same
 * user again ({@link #users}). {@code POST event/upload} (a JSON array) keeps the events in
 * {@link #events}; {@code POST push/token} keeps the form field token in {@link #pushTokens}.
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
    /** Each feedback request's form fields. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    /** The signed-up users by their install's key. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Each uploaded event's JSON. */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final List<String> pushTokens = new CopyOnWriteArrayList<>();

    /** A user the server signed up (UserModel's fields). */
    public static final class User {
        public final String userid;
        public final String token;
        public final String snid;
        public final long registerTime;

        User(String userid, String key) {
            this.userid = userid;
            token = UUID.randomUUID().toString();
            snid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            registerTime = System.currentTimeMillis();
        }
    }

    private static final String FAILED = "{\"code\":1,\"msg\":\"%s\"}";
    private static final String OK = "{\"code\":0,\"msg\":\"ok\"}";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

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
        } else if (target.startsWith("/feedback/add")) {
            Map<String, String> form = formOf(body);
            if (isEmpty(form.get("feedback")) && isEmpty(form.get("content"))) {
                return String.format(FAILED, "no feedback");
            }
            feedback.add(form);
            return OK;
        } else if (target.startsWith("/user/snid")) {
            return userJson(formOf(body));
        } else if (target.startsWith("/event/upload")) {
            try {
                JSONArray batch = new JSONArray(body);
                for (int i = 0; i < batch.length(); i++) {
                    events.add(batch.get(i).toString());
                }
            } catch (JSONException e) {
                return String.format(FAILED, "no events");
            }
            return OK;
        } else if (target.startsWith("/push/token")) {
            String token = formOf(body).get("token");
            if (isEmpty(token)) {
                return String.format(FAILED, "no token");
            }
            pushTokens.add(token);
            return OK;
        }
        return null;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The fields of an application/x-www-form-urlencoded or multipart/form-data body. */
    public static Map<String, String> formOf(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        if (body.startsWith("--") && body.contains("\r\n")) {
            // multipart: each part between the delimiter lines is its headers, a blank line, its value
            String delimiter = "\r\n" + body.substring(0, body.indexOf("\r\n"));
            for (String part : ("\r\n" + body).split(Pattern.quote(delimiter))) {
                int blank = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(blank < 0 ? "" : part.substring(0, blank));
                if (name.find()) {
                    form.put(name.group(1), part.substring(blank + 4));
                }
            }
            return form;
        }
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

    /** The sign-up answer (ResponseModel of UserModel) for the install the request data names. */
    public String userJson(Map<String, String> form) {
        String key;
        try {
            key = new JSONObject(new String(Base64.getDecoder().decode(form.get("data")),
                    StandardCharsets.UTF_8)).optString("secretkey");
        } catch (RuntimeException | JSONException e) {
            key = "";
        }
        if (key.isEmpty()) {
            return String.format(FAILED, "no install");
        }
        User user = users.computeIfAbsent(key, k -> new User(String.valueOf(users.size() + 1), k));
        return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"snid\":\"" + user.snid
                + "\",\"register_time\":" + user.registerTime + "}}";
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
