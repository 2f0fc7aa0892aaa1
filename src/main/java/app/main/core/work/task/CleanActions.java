package app.main.core.work.task;

import rx.functions.Action1;

/** Shared callbacks for clean jobs run on RxJava 1. */
public final class CleanActions {
    /** Receives the end of a background delete on the main thread; the files are gone already. */
    public static final Action1<Object> ON_NEXT = result -> {
    };

    private CleanActions() {
    }
}
