package app.lib.core.state

/**
 * Process-wide record of the battery scan flow: scanCount counts within the current scan and the
 * scan screen resets it to 0 when a new scan starts, so earlier runs do not carry over.
 */
object ScanRecord {
    @JvmField
    var scanCount = 0
}
