package app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON reading and writing with one shared Gson, for small records kept in preferences.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();
    private static final GsonUtils INSTANCE = new GsonUtils();

    private GsonUtils() {
    }

    /** The same reading and writing for callers that hold an instance (the weather cache). */
    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(clazz, json);
    }

    /** The object of the given type read from json; null when json is null or empty. */
    public <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public String serialize(Object object) {
        return toJson(object);
    }

    public String saveList(List<?> list) {
        return toJson(list);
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
