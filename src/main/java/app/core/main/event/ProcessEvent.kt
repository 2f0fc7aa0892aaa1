package app.core.main.event

/** Posted on the app's EventBus to close the phone boost result page; it finishes on receipt. */
class ProcessEvent
