package ad.sdk.core.cache;

import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.internal.ads.cache.model.holder.AdHolder;

/**
 * Loaded ads of one format per placement, best price first. Expired ads are dropped on each read;
 * when a show takes an ad, the placement's loader is told (its reuse callback) so it can refill.
 */
public class AdCache<T extends AdHolder<?>> {

    /** A loader's hook: the cache of its placement lost an ad. True when a refill started. */
    public interface CacheReuseCallback {
        boolean reuse();
    }

    public final Map<String, CacheReuseCallback> callbacks = new ConcurrentHashMap<>();
    public final Map<String, List<T>> ads = new HashMap<>();
    /** Shows that found no ad, told once an ad for their placement arrives. */
    public final Map<String, OptAdRenderShowListener> waiting = new ConcurrentHashMap<>();

    /** Starts the pool; nothing runs until loaders put ads. */
    public void start() {
        refresh();
    }

    public void put(String placementId, T holder) {
        if (holder == null) {
            return;
        }
        OptAdRenderShowListener waiter;
        synchronized (ads) {
            List<T> list = ads.get(placementId);
            if (list == null) {
                list = new ArrayList<>();
                ads.put(placementId, list);
            }
            if (!list.contains(holder)) {
                list.add(holder);
            }
            Collections.sort(list, (a, b) -> Double.compare(b.getPrice(), a.getPrice()));
            waiter = holder.isValid() ? waiting.remove(placementId) : null;
        }
        if (waiter != null) {
            TaskExecutor.getInstance().post(waiter::onAdDelayReady);
        }
    }

    /** The valid ads of the placement, best first (expired and unloaded ones are dropped). */
    public List<T> getAdList(String placementId) {
        synchronized (ads) {
            List<T> list = ads.get(placementId);
            if (list == null) {
                return new ArrayList<>();
            }
            List<T> valid = new ArrayList<>();
            for (T holder : new ArrayList<>(list)) {
                if (holder.actualAd != null && holder.actualAd.isExpired()) {
                    list.remove(holder);
                } else if (holder.isValid()) {
                    valid.add(holder);
                }
            }
            return valid;
        }
    }

    /** The best ad of the placement without taking it, or null. */
    public T getAd(String placementId) {
        List<T> list = getAdList(placementId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The best ad of the placement for a show, or null; afterShow takes it out. */
    public T getEntry(String placementId) {
        return getAd(placementId);
    }

    /** The shown (or failed) ad leaves the cache and the placement's loader may refill. */
    public void afterShow(T holder) {
        removeAd(holder);
    }

    public void removeAd(T holder) {
        if (holder == null) {
            return;
        }
        synchronized (ads) {
            List<T> list = ads.get(holder.placementId);
            if (list != null) {
                list.remove(holder);
            }
        }
        notifyChanged(holder.placementId);
    }

    /** A show found no ad: its listener hears onAdDelayReady once one is put. */
    public void afterNoAd(String placementId, OptAdRenderShowListener listener) {
        if (listener != null) {
            waiting.put(placementId, listener);
        }
        notifyChanged(placementId);
    }

    /** Drops expired ads of every placement. */
    public void refresh() {
        List<String> placements;
        synchronized (ads) {
            placements = new ArrayList<>(ads.keySet());
        }
        for (String placementId : placements) {
            getAdList(placementId);
        }
    }

    /** Drops expired ads of every placement. */
    public void notifyChanged() {
        refresh();
    }

    /** Tells the placement's loader that its cache shrank. */
    public void notifyChanged(String placementId) {
        CacheReuseCallback callback = callbacks.get(placementId);
        if (callback != null) {
            callback.reuse();
        }
    }
}
