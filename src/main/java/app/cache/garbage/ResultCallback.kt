/*
 * Receives a result as a code and a message, either of which may be null.
 */
package app.cache.garbage

interface ResultCallback {
    fun onResult(code: Int?, message: String?)
}
