package ads.sdk.core.algorithm.load;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.cache.algorithm.AdLoadTask;
import ad.cache.algorithm.AbstractCacheLoader2;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.load.AppOpenAdPool;
import sdk.internal.ads.cache.model.holder.CacheEntry;

/** Mix-lite strategy loader (app-open). */
public class MixLiteLoader extends AbstractCacheLoader2<CacheEntry, AppOpenAdPool> implements AdLoadTask {

    public MixLiteLoader(String placementId) {
        super(placementId);
    }

    @Override
    public CacheEntry createAd(Context context, long time, String adUnitId, String placementId, OptAdInfoInner adInfo, AdLoadCallback callback) {
        CacheEntry entry = new CacheEntry(placementId, adInfo);
        entry.loadCallback = callback;
        return entry;
    }

    @Override
    public AppOpenAdPool getCacheManager() {
        return AppOpenAdPool.getInstance();
    }

    @Override
    public void load(boolean autoLoad, OptAdLoadListener listener) {
        autoMode = autoLoad;
        this.listener = listener;
        startWork(false);
    }

    @Override
    public boolean isAutoLoad() {
        return autoMode;
    }

    @Override
    public void startAutoLoad(boolean internal) {
        autoMode = true;
        startWork(internal);
    }

    @Override
    public void stopAutoLoad() {
        autoMode = false;
        stopWork();
    }

    @Override
    public void pauseAutoLoad() {
        stopWork();
    }

    @Override
    public void release() {
        autoMode = false;
        listener = null;
        stopWork();
    }

    @Override
    public OptAdLoadListener getListener() {
        return listener;
    }
}
