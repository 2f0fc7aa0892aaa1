package app.stats.event;

/** Tracked when a page (screen or notification) is shown; name is the page. */
public class PageEvent {
    public String name;
    public long time = System.currentTimeMillis();
}
