/*
 * Callback with a no-data result signal and a variant carrying an optional message.
 */
package app.cache.garbage

interface ActionCallback {
    fun onResult()
    fun onResultMessage(message: String?)
}
