/*
 * Rx error callback that only prints each throwable's stack trace.
 */
package app.cleanup.rx

internal val ErrorLogConsumer: (Throwable) -> Unit = { it.printStackTrace() }
