package app.cache.scan;

import k.a.t.e;

/**
 * Shared consumer that discards any error passed to it.
 */
public final class ErrorIgnoringConsumerAlt implements e<Throwable> {
    public static final ErrorIgnoringConsumerAlt INSTANCE = new ErrorIgnoringConsumerAlt();

    private ErrorIgnoringConsumerAlt() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
