package com.jalvator.ads.optLib.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Runs a request off the main thread and delivers its answer on it; bound to a lifecycle owner,
 * the answer is dropped once the owner is destroyed.
 */
public class ResponseTransformer<T> implements ObservableTransformer<T, T>, LifecycleObserver {
    public final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroyed.onNext(Boolean.TRUE);
    }
}
