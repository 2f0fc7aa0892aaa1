package app.cache.scan;

import io.reactivex.functions.Consumer;

/**
 * Singleton RxJava Consumer for Throwable that discards every error it is given, for use as an
 * error handler.
 */
public final class ErrorIgnoringConsumer implements Consumer<Throwable> {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    private ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
