package app.cache.core.event;

/**
 * Posted on the event bus for each amount of junk found or removed: size in bytes, and whether it
 * was counted while cleaning (true) or while scanning (false).
 */
public class CleanEvent {
    public final long size;
    public final boolean cleaning;

    public CleanEvent(long size, boolean cleaning) {
        this.size = size;
        this.cleaning = cleaning;
    }

    public CleanEvent(long size) {
        this(size, false);
    }
}
