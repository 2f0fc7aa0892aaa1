package app.event;

import java.util.List;

/**
 * Posted by a deep-scan page when what it lists changes: type is the further find (0 app files,
 * 1 large files, 2 APK files, 4 downloads, 5 recycle bin); size and count are what was cleaned,
 * or, when total is set, what is left.
 */
public class CleanResult {
    public final int type;
    public final long size;
    public final int count;
    public final boolean total;
    public List<String> paths;

    public CleanResult(int type, long size, int count) {
        this(type, size, count, false);
    }

    public CleanResult(int type, long size, int count, boolean total) {
        this.type = type;
        this.size = size;
        this.count = count;
        this.total = total;
    }
}
