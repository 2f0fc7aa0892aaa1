package app.activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Ends a stream once its page is destroyed. Returned by the pages' bindToLifecycle() family and
 * passed to compose(); a Single still waiting at that point fails with CancellationException.
 */
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

    private final Observable<?> stop;

    /**
     * stop must emit when the page is destroyed, and replay that to late subscribers, as the
     * pages' BehaviorSubject does.
     */
    public LifecycleTransformer(Observable<?> stop) {
        this.stop = stop;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(stop);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.takeUntil(stop.firstOrError());
    }
}
