package app.stats

/**
 * Process-wide counters of the cleaning flows: count is the interstitials shown since the current
 * flow (a scan) began, which the flow resets at its start; adShownCount counts the ads shown on
 * the cleaning-animation screens.
 */
object StatsCounter {
    @JvmField
    var count = 0

    @JvmField
    var adShownCount = 0
}
