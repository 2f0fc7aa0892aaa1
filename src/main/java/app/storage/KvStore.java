package app.storage;

import app.util.PreferenceStore;

/**
 * Static access to single values of the app's settings ({@link PreferenceStore}).
 */
public final class KvStore {

    private KvStore() {
    }

    public static String getString(String key, String defValue) {
        return PreferenceStore.getInstance().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        PreferenceStore.getInstance().putString(key, value);
    }
}
