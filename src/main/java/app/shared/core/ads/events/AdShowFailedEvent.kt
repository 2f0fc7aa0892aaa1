package app.shared.core.ads.events

/** Posted on the app's EventBus when an ad of the type failed to show. */
data class AdShowFailedEvent(val adType: Int)
