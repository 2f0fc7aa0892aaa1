package app.junk.scan;

import k.a.t.e;

/**
 * Stateless singleton that receives a Throwable and discards it, so a failing stream ends without
 * any report.
 */
public final class IgnoreErrorConsumer implements e {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
