/*
 * Declares a single open action that takes no arguments.
 */
package app.cache.garbage

interface Openable {
    fun open()
}
