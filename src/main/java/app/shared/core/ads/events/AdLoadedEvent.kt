package app.shared.core.ads.events

/** Posted on the app's EventBus when a placement loaded its first ad. */
data class AdLoadedEvent(val adType: Int, val placementId: String?)
