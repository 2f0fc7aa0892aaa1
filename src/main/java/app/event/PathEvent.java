package app.event;

/** Posted by the deep scan's walk for each folder it enters. */
public class PathEvent {
    public final String path;

    public PathEvent(String path) {
        this.path = path;
    }
}
