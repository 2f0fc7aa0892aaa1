package app.event;

/**
 * Posted on the event bus to rebuild the home screen (MainActivity restarts itself on it).
 */
public final class ResetEvent {
}
