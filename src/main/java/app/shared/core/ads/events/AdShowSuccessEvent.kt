package app.shared.core.ads.events

/** Posted on the app's EventBus when an ad of the type was shown. */
data class AdShowSuccessEvent(val adType: Int)
