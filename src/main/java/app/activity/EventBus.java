package app.activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus on RxJava 2. Events go to every current subscriber of {@code bus}
 * (subscribe with {@code bus.ofType(X.class)} or {@link #toObservable(Class)}).
 * A sticky event is also kept, one per class, and handed to later subscribers of
 * {@link #toObservableSticky(Class)} until {@link #removeStickyEvent(Class)}.
 * All the static handles below are the same instance.
 */
public final class EventBus {

    public static final EventBus INSTANCE = new EventBus();
    public static final EventBus instance = INSTANCE;

    /** Serialized, so events can be posted from any thread. */
    public final Subject<Object> bus = PublishSubject.create().toSerialized();

    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /** Null events are dropped, since RxJava 2 does not allow them. */
    public void post(Object event) {
        if (event != null) {
            bus.onNext(event);
        }
    }

    /** Keeps the event as the sticky one of its class, then posts it. */
    public void postSticky(Object event) {
        if (event == null) {
            return;
        }
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /** Emits the sticky event of this class first, if there is one at subscription, then live events. */
    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        return Observable.defer(() -> {
            Observable<T> live = bus.ofType(eventType);
            Object sticky = stickyEvents.get(eventType);
            return sticky == null ? live : live.startWith(eventType.cast(sticky));
        });
    }

    /** Returns the removed sticky event, or null. */
    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventType.cast(stickyEvents.remove(eventType));
    }

    public static final class Holder {
        public static final EventBus INSTANCE = EventBus.INSTANCE;
        public static final EventBus instance = EventBus.INSTANCE;

        private Holder() {
        }
    }

    public static final class InstanceHolder {
        public static final EventBus INSTANCE = EventBus.INSTANCE;

        private InstanceHolder() {
        }
    }
}
