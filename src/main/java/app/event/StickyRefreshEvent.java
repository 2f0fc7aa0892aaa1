package app.event;

/**
 * Posted sticky on the event bus for the home screen; the home screen removes it on delivery so
 * it is handled once.
 */
public final class StickyRefreshEvent {
}
