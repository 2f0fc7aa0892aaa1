package app.junk.scan;

import v.h.b_2;

/**
 * Stateless singleton error handler: the Throwable is cast and dropped, so failures pass silently.
 */
public final class IgnoreErrorAction implements b_2 {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    @Override
    public final void a(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
