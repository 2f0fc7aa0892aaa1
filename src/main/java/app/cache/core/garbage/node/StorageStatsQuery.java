package app.cache.core.garbage.node;

import android.content.Context;

/**
 * Size and delete of a path under Android/data from API 30, where java.io.File cannot see other
 * apps' folders: it goes through the document tree the user granted (see CacheNode).
 */
public class StorageStatsQuery {
    private final CacheNode node;

    public StorageStatsQuery(Context context, String path) {
        this.node = new CacheNode(path, 0);
    }

    /** The bytes of all files at and below the path; 0 when it cannot be read. */
    public long length() {
        return node.exists() ? node.totalLength() : 0;
    }

    /** Deletes the path with everything below it. */
    public void delete() {
        if (node.exists()) {
            node.delete();
        }
    }
}
