/*
 * Declares three completion hooks, for success, failure and cancellation, none of which carries
 * data.
 */
package app.cache.garbage

interface Callback {
    fun onSuccess()
    fun onFailure()
    fun onCancel()
}
