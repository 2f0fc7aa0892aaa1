package app.util

import android.content.Context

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

    /** A/B tests of the push checks are off, so their 10-second throttle applies. */
    const val ENABLE_AB_TEST = false

    /** Whether a push on a channel without vibration still vibrates (0: it does not). */
    @JvmStatic
    fun getShakeControl(): Int = 1

    /** How many of the app's push notifications may show at once. */
    @JvmStatic
    fun getAtSameNum(): Int = 3

    @JvmStatic
    fun getInstance(): RemoteConfig = this

    /** Readies the remote values: the library holds its defaults at once (nothing is fetched). */
    fun init(context: Context?) {
        initialized = true
    }
}
