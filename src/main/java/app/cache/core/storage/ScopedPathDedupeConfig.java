package app.cache.core.storage;

import app.cache.garbage.ModelDeduper;

/**
 * Deduplication of stored special-clean paths narrowed to one cache type: two paths are the same
 * when their text is.
 */
public final class ScopedPathDedupeConfig {
    public static final ModelDeduper.KeyFunction<String> defaultConfig = path -> path;

    private ScopedPathDedupeConfig() {
    }
}
