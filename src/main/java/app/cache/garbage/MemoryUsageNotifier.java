package app.cache.garbage;

/** Holds the last memory usage percentage the scanner measured, for the views that show it. */
public final class MemoryUsageNotifier {
    public static final MemoryUsageNotifier INSTANCE = new MemoryUsageNotifier();

    public volatile int percent = -1;

    private MemoryUsageNotifier() {
    }

    public void update(int percent) {
        this.percent = percent;
    }
}
