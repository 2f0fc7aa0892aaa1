package app.stats

/**
 * How many interstitial ads the cleaning screens have shown. Incremented after each shown ad and
 * reset to 0 when a new scan starts.
 */
object StatsCounter {
    @JvmField
    var count = 0
}
