package app.core.main.event;

/**
 * Posted on the event bus to close the feature pages still open (result and detail screens finish
 * themselves on it).
 */
public final class FinishPageEvent {
}
