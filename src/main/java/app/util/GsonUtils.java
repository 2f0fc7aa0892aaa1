package app.util;

import com.google.gson.Gson;

/**
 * JSON reading and writing with one shared Gson, for small records kept in preferences.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /** The object read from json, or null when json is empty or cannot be parsed as clazz. */
    public static <T> T parseObject(Class<T> clazz, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
