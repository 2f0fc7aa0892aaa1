package app.cleanup.rx;

import k.a.t.e;

/**
 * Shared stateless instance; the value must be a Throwable, or the cast throws.
 */
public final class ErrorLogConsumer implements e {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
