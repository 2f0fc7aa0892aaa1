package app.core.common.data.cache

import java.util.concurrent.ConcurrentHashMap

/** Keeps data a page cannot put in its saved state (large lists) in memory for its next instance. */
object DataCache {
    private val data = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun putData(key: String, value: Any) {
        data[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getData(key: String): T? = data[key] as T?
}
