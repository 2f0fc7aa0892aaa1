package app.cache.scan;

import io.reactivex.functions.Consumer;

/**
 * A second singleton RxJava error Consumer that, like ErrorIgnoringConsumer, does nothing with the
 * Throwable it receives.
 */
public final class ErrorIgnoringConsumerAlt implements Consumer<Throwable> {
    public static final ErrorIgnoringConsumerAlt INSTANCE = new ErrorIgnoringConsumerAlt();

    private ErrorIgnoringConsumerAlt() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
