package app.util

/**
 * Remote-config state shared by the views that read switches: whether the remote values are
 * ready, and the last read switch value with the time it was read.
 */
object RemoteConfig {
    /** Set once the remote configuration has been fetched; switches read as off before that. */
    @JvmField
    var initialized = false

    /** The last switch value read, reused for an hour after lastPushTime. */
    @JvmField
    var cachedBoolean: Boolean? = null

    /** When cachedBoolean was last refreshed, in milliseconds. */
    @JvmField
    var lastPushTime = 0L
}
