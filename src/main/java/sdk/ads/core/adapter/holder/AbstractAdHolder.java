package sdk.ads.core.adapter.holder;

/** Holds one network ad object of type T while it is shown. */
public abstract class AbstractAdHolder<T> {
    public T ad;
}
