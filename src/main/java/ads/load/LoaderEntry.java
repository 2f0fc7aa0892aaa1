/*
 * Pairs a placement ID with a cache entry; the entry starts null and is set by assigning the
 * public field.
 */
package ads.load;

import sdk.internal.ads.cache.model.holder.CacheEntry;

public class LoaderEntry {
    public String placementId;

    public CacheEntry entry;

    public LoaderEntry(String placementId) {
        this.placementId = placementId;
    }
}
