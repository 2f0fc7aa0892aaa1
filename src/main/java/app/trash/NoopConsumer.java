/*
 * Stateless Consumer that discards every item; the private constructor leaves INSTANCE as the only
 * instance.
 */
package app.trash;

import io.reactivex.functions.Consumer;

public final class NoopConsumer implements Consumer {
    public static final NoopConsumer INSTANCE = new NoopConsumer();

    private NoopConsumer() {
    }

    @Override
    public final void accept(Object it) {
    }
}
