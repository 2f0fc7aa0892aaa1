/*
 * RxJava 1 error handler that does nothing, so a failing stream ends quietly.
 */
package app.junk.scan;

import rx.functions.Action1;

public final class IgnoreErrorAction implements Action1<Throwable> {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    @Override
    public final void call(Throwable th) {
    }
}
