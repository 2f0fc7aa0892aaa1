package app.cache.scan;

import k.a.t.e;

/**
 * Shared consumer that discards any error passed to it.
 */
public final class ErrorIgnoringConsumer implements e<Throwable> {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    private ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
