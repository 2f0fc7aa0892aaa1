package app.event;

/** Posted when a clean starts (running) or has ended. */
public class CleanStateEvent {
    public final boolean running;

    public CleanStateEvent(boolean running) {
        this.running = running;
    }
}
