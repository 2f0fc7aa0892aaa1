package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.activity.AppRuntime;

/**
 * Runs work later on the main thread, so the caller's current step finishes first.
 */
public final class DelayedAction {

    private DelayedAction() {
    }

    /** Posts action to the main thread; what it throws there is printed and dropped. */
    public static void runSafely(Function0<Unit> action) {
        if (action == null) {
            return;
        }
        AppRuntime.post(() -> {
            try {
                action.invoke();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
