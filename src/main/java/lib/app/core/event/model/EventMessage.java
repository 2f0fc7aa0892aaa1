package lib.app.core.event.model;

/**
 * A message posted on the app's event bus; action names what happened (for example "start" once
 * the server session id is known).
 */
public class EventMessage {
    public String action;
}
