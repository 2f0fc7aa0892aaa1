package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.activity.AppRuntime;

/**
 * The app's key-value settings, in one SharedPreferences file of the Application.
 * Getters return the default when the key is missing or holds another type; setters apply
 * asynchronously. Objects are stored as JSON (Gson) together with their class name, so
 * {@link #getObject(String)} can rebuild them without being told the type.
 */
public final class PreferenceStore {

    private static final String FILE_NAME = "app_preference_store";
    private static final String OBJECT_CLASS = "class";
    private static final String OBJECT_DATA = "data";

    private final Gson gson = new Gson();
    private volatile SharedPreferences prefs;

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Opens the file with the given context's application context. Safe to call from every
     * attachBaseContext; only the first call with a non-null context has an effect. Without it,
     * the Application from AppRuntime is used.
     */
    public void init(Context context) {
        if (prefs != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        open(app != null ? app : context);
    }

    private synchronized SharedPreferences open(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private SharedPreferences prefs() {
        SharedPreferences p = prefs;
        if (p != null) {
            return p;
        }
        Context app = AppRuntime.getInstance().application;
        if (app == null) {
            throw new IllegalStateException("PreferenceStore used before the Application was set");
        }
        return open(app);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** Same as {@link #getString(String, String)}. */
    public String getStringFromPrefs(String key, String defValue) {
        return getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Returns a modifiable copy; an empty set when the key is missing. */
    public Set<String> getStringSet(String key) {
        try {
            Set<String> stored = prefs().getStringSet(key, Collections.emptySet());
            return stored == null ? new HashSet<>() : new HashSet<>(stored);
        } catch (ClassCastException e) {
            return new HashSet<>();
        }
    }

    /** Stores a copy of the set, so later changes to the caller's set are not written. */
    public void putStringSet(String key, Set<String> values) {
        prefs().edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    /** Stores the object as JSON with its class name; a null value removes the key. */
    public void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty(OBJECT_CLASS, value.getClass().getName());
        wrapper.add(OBJECT_DATA, gson.toJsonTree(value));
        putString(key, gson.toJson(wrapper));
    }

    /** Rebuilds what {@link #putObject(String, Object)} stored, or returns null. */
    public Object getObject(String key) {
        String json = getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JsonObject wrapper = JsonParser.parseString(json).getAsJsonObject();
            Class<?> type = Class.forName(wrapper.get(OBJECT_CLASS).getAsString(), true,
                    PreferenceStore.class.getClassLoader());
            JsonElement data = wrapper.get(OBJECT_DATA);
            return gson.fromJson(data, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static final class Holder {
        static final PreferenceStore INSTANCE = new PreferenceStore();
    }
}
