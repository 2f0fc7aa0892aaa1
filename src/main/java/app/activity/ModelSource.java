package app.activity;

/**
 * A screen seen by its presenter: observe() gives the transformer that ends a presenter's stream
 * once the screen is destroyed, so a presenter never delivers to a dead page.
 */
public interface ModelSource<E> {
    <T> LifecycleTransformer<T> observe();
}
