package app.activity;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * Base of the presenters: holds the view through a SoftReference, so a presenter that outlives
 * its screen does not keep it alive; read it again with {@code ref.get()} in every callback.
 * {@code appContext} is the Application, never the view's Activity.
 */
public class SoftRefHolder<V> {

    public SoftReference<V> ref;
    public Context appContext;

    public SoftRefHolder(V view) {
        this.ref = new SoftReference<>(view);
        this.appContext = AppRuntime.getInstance().application;
    }
}
