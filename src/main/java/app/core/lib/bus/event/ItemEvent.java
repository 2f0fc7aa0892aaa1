package app.core.lib.bus.event;

/** Posted on the event bus when a list's rows changed; shouldRefresh tells whether to redraw. */
public class ItemEvent {
    public final boolean refresh;

    public ItemEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
