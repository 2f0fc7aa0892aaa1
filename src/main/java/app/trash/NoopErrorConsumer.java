/*
 * Error Consumer that swallows any Throwable; given as onError, it stops RxJava from treating the
 * error as unhandled.
 */
package app.trash;

import io.reactivex.functions.Consumer;

public final class NoopErrorConsumer implements Consumer<Throwable> {
    public static final NoopErrorConsumer INSTANCE = new NoopErrorConsumer();

    private NoopErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
