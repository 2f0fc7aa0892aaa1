/*
 * Shared Rx error consumer that casts the signal to Throwable and takes no further action.
 */
package app.cleanup.rx;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Object> {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
