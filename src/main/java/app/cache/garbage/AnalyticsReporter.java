package app.cache.garbage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvanix.assist.base.utils.RomUtils;
import com.ralvanix.assist.base.utils.Utils;

/**
 * The app's analytics wrapper.
 * Events go to Firebase Analytics; the wrapper never throws.
 *
 * <p>Parameters follow the app's convention: key/value pairs are joined as "k1=v1;k2=v2;" and
 * sent as the single parameter "sub_behavior_id", so logEvent(name, k, v) and
 * logBehaviorEvent(name, "k=v;") produce the same event.
 *
 * <p>It also carries two small helpers its callers use next to their events: a network check and
 * a delayed run on the main thread.
 */
public final class AnalyticsReporter {

    /** Elapsed-realtime of the first splash start in this process; 0 until the splash sets it. */
    public static long startTime;

    private static final String PARAM_SUB_BEHAVIOR = "sub_behavior_id";
    /** Firebase limits parameter values to 100 characters. */
    private static final int MAX_PARAM_LENGTH = 100;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile FirebaseAnalytics analytics;

    private AnalyticsReporter() {
    }

    // ---------------------------------------------------------------- events

    /**
     * Logs an event. keyValues are alternating keys and values; a pair whose key is empty is
     * skipped and a trailing key without value is sent with an empty value.
     */
    public static void logEvent(String eventName, Object... keyValues) {
        if (keyValues == null || keyValues.length == 0) {
            send(null, eventName, null);
            return;
        }
        logBehaviorEvent(eventName, joinKeyValues(keyValues));
    }

    /**
     * Logs an event with its sub-behaviour id, e.g. ("In_App_Pop_Click", "Wi-Fi_Network_Error_Fix")
     * or a "k=v;k2=v2" property string. An empty id logs the bare event.
     */
    public static void logBehaviorEvent(String eventName, String subBehaviorId) {
        Bundle params = null;
        if (!TextUtils.isEmpty(subBehaviorId)) {
            params = new Bundle();
            params.putString(PARAM_SUB_BEHAVIOR, truncate(subBehaviorId));
        }
        send(null, eventName, params);
    }

    /**
     * Logs an ad event with the ad platform id as its sub-behaviour id ("" when unknown).
     */
    public static void logPlatformEvent(String eventName, Integer platformId) {
        logBehaviorEvent(eventName, platformId == null ? "" : String.valueOf(platformId));
    }

    /**
     * Logs an event through the given context, or the Application when it is null.
     */
    public static void trackEvent(Context context, String eventName) {
        send(context, eventName, null);
    }

    /**
     * Records a retention milestone ("user_day2_active", ...) as the user property
     * "retention_stage". The matching event itself is sent with trackEvent.
     */
    public static void logRetentionEvent(String milestone) {
        if (TextUtils.isEmpty(milestone)) {
            return;
        }
        FirebaseAnalytics fa = instance(null);
        if (fa != null) {
            try {
                fa.setUserProperty("retention_stage", truncate(milestone));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Logs a view of the home screen (Firebase "screen_view" with screen_name "Home").
     */
    public static void onHomeShown() {
        Bundle params = new Bundle();
        params.putString("screen_name", "Home");
        send(null, "screen_view", params);
    }

    /**
     * Sends the user's language attributes as user properties: the app language and the system
     * language.
     */
    public static void syncUser() {
        FirebaseAnalytics fa = instance(null);
        if (fa == null) {
            return;
        }
        try {
            fa.setUserProperty("app_language", RomUtils.getCurrentLanguageInfo().shortStr);
            fa.setUserProperty("sys_language", RomUtils.getCurrentLocale().getLanguage());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Drops the in-memory state (cached analytics instance and start time), e.g. before the
     * process is restarted. Events already logged are kept by Firebase.
     */
    public static void clearCache() {
        analytics = null;
        startTime = 0L;
    }

    // ---------------------------------------------------------------- helpers for callers

    /** Whether the device currently has a connected network with internet capability. */
    public static boolean isNetworkAvailable() {
        Context c = Utils.getApp();
        if (c == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
                return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            @SuppressWarnings("deprecation")
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The main-thread handler used for delayed work. */
    public static Handler defaultScope() {
        return MAIN;
    }

    /** Runs task on scope (the main thread when null) after delayMillis. */
    public static void runDelayed(Handler scope, long delayMillis, Runnable task) {
        if (task != null) {
            (scope != null ? scope : MAIN).postDelayed(task, delayMillis);
        }
    }

    // ---------------------------------------------------------------- internals

    private static FirebaseAnalytics instance(Context context) {
        if (context != null) {
            return FirebaseAnalytics.getInstance(context);
        }
        FirebaseAnalytics fa = analytics;
        if (fa == null) {
            Context app = Utils.getApp();
            if (app == null) {
                return null;
            }
            fa = FirebaseAnalytics.getInstance(app);
            analytics = fa;
        }
        return fa;
    }

    private static void send(Context context, String eventName, Bundle params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            FirebaseAnalytics fa = instance(context);
            if (fa != null) {
                fa.logEvent(eventName, params);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static String joinKeyValues(Object[] keyValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = keyValues[i] == null ? "" : String.valueOf(keyValues[i]);
            if (key.isEmpty()) {
                continue;
            }
            Object value = i + 1 < keyValues.length ? keyValues[i + 1] : null;
            sb.append(key).append('=').append(value == null ? "" : value).append(';');
        }
        return sb.toString();
    }

    private static String truncate(String value) {
        return value.length() > MAX_PARAM_LENGTH ? value.substring(0, MAX_PARAM_LENGTH) : value;
    }
}
