package app.stats

/**
 * When the junk clean screen last asked for its interstitial; it skips one asked for within
 * 3 seconds of the last.
 */
object InterstitialTimer {
    @JvmField
    var lastRequestTime = 0L
}
