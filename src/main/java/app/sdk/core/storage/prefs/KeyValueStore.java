package app.sdk.core.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** The ad SDK's own preferences; objects are stored as JSON. */
public class KeyValueStore {
    public static SharedPreferences prefs;
    public static final Gson gson = new Gson();

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_sdk_kv", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }

    public static void putString(String key, String value) {
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs == null ? def : prefs.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        if (prefs != null) prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs == null ? def : prefs.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        if (prefs != null) prefs.edit().putLong(key, value).apply();
    }

    public static double getDouble(String key, double def) {
        return prefs == null ? def : Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(def)));
    }

    public static void putDouble(String key, double value) {
        if (prefs != null) prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static <T> T getObject(String key, Class<T> type) {
        String json = getString(key, null);
        try {
            return json == null ? null : gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putObject(String key, Object value) {
        putString(key, value == null ? null : gson.toJson(value));
    }
}
