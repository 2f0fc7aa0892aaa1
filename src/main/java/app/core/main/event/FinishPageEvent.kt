package app.core.main.event

/** Posted on the app's EventBus to close the open result pages; each one finishes on receipt. */
class FinishPageEvent
