package app.event;

/**
 * Posted on the event bus once the user has picked a new app language.
 */
public final class LanguageChangedEvent {
}
