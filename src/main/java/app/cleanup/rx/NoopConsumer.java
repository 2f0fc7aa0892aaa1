package app.cleanup.rx;

import k.a.t.e;

/**
 * Shared stateless instance whose accept ignores every value it receives.
 */
public final class NoopConsumer implements e {

    public static final NoopConsumer INSTANCE = new NoopConsumer();

    private NoopConsumer() {
    }

    @Override
    public final void accept(Object obj) {
    }
}
