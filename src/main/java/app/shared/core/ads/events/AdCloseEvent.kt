package app.shared.core.ads.events

/** Posted on the app's EventBus when a shown ad was closed; positionId is its placement position. */
data class AdCloseEvent(val adType: Int, val positionId: String?)
