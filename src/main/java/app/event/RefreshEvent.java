package app.event;

/**
 * A page command posted on the event bus: the More page posts
 * type 32 to send the user back to the home page, 12 brings the More page to its top.
 */
public final class RefreshEvent {
    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
