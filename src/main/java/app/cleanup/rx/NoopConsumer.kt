/*
 * Rx success callback that discards each value it receives.
 */
package app.cleanup.rx

internal val NoopConsumer: (Any) -> Unit = { }
