package app.cache.garbage

import io.reactivex.functions.Consumer

/** Receives the events of one class from the event bus, or the error that ended the stream. */
interface EventCallback<T> {
    fun onEvent(event: T)
    fun onError(error: Throwable) {}
}

/** Hands each bus event to its callback. */
class BusEventConsumer<T>(private val callback: EventCallback<T>?) : Consumer<T> {
    override fun accept(t: T) {
        callback?.onEvent(t)
    }
}

/** Hands the error that ended a bus subscription to its callback. */
class BusErrorConsumer<T>(private val callback: EventCallback<T>?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        callback?.onError(t)
    }
}
