package app.cache.garbage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one item per key: the key is computed from each added item, and the first item added
 * under a key stays. map holds the kept items in the order they were added.
 */
public class ModelDeduper<T> {

    /** Computes the key under which an item is deduplicated. */
    public interface KeyFunction<T> {
        String keyOf(T item);
    }

    public final Map<String, T> map = new LinkedHashMap<>();
    private final KeyFunction<T> keyFunction;

    public ModelDeduper(KeyFunction<T> keyFunction) {
        this.keyFunction = keyFunction;
    }

    public void add(T item) {
        String key = keyFunction.keyOf(item);
        if (!map.containsKey(key)) {
            map.put(key, item);
        }
    }
}
