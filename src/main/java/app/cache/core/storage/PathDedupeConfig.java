package app.cache.core.storage;

import app.cache.garbage.ModelDeduper;

/** Deduplication of stored special-clean paths: two paths are the same when their text is. */
public final class PathDedupeConfig {
    public static final ModelDeduper.KeyFunction<String> defaultConfig = path -> path;

    private PathDedupeConfig() {
    }
}
