package ads.sdk.core.algorithm.load;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.cache.algorithm.AdLoadTask;
import ad.cache.algorithm.AbstractCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.load.AppOpenAdPool;
import sdk.internal.ads.cache.model.holder.CacheEntry;

/** Waterfall strategy loader: layers tried in order. */
public class WaterfallLoader extends AbstractCacheLoader<CacheEntry, AppOpenAdPool> implements AdLoadTask {

    public WaterfallLoader(String placementId) {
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
        autoRefresh = autoLoad;
        loadListener = listener;
        startWork(false);
    }

    @Override
    public boolean isAutoLoad() {
        return autoRefresh;
    }

    @Override
    public void startAutoLoad(boolean internal) {
        autoRefresh = true;
        startWork(internal);
    }

    @Override
    public void stopAutoLoad() {
        autoRefresh = false;
        stopWork();
    }

    @Override
    public void pauseAutoLoad() {
        stopWork();
    }

    @Override
    public void release() {
        autoRefresh = false;
        loadListener = null;
        stopWork();
    }

    @Override
    public OptAdLoadListener getListener() {
        return loadListener;
    }
}
