package ads.load;

import ads.sdk.core.cache.pool.entry.CacheEntry;

/**
 * Pairs a placement id with a cache entry; the entry stays null until assigned.
 */
public class LoaderEntry {
    public String placementId;

    public CacheEntry entry;

    public LoaderEntry(String placementId) {
        this.placementId = placementId;
    }
}
