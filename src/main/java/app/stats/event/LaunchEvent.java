package app.stats.event;

/** Tracked when the app starts; name says how ("start"). */
public class LaunchEvent {
    public String name;
    public long time = System.currentTimeMillis();
}
