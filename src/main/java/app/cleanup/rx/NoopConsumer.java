/*
 * Shared stateless Rx consumer that ignores every value it receives; one instance serves all
 * subscribers.
 */
package app.cleanup.rx;

import io.reactivex.functions.Consumer;

public final class NoopConsumer implements Consumer<Object> {

    public static final NoopConsumer INSTANCE = new NoopConsumer();

    private NoopConsumer() {
    }

    @Override
    public final void accept(Object obj) {
    }
}
