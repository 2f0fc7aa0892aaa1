package ads.sdk.core.algorithm.banner;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.cache.algorithm.AdLoadTask;
import ad.cache.algorithm.AbstractCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.banner.BannerAdPool;
import sdk.internal.ads.cache.model.holder.BannerCacheEntry;

/** Waterfall strategy loader: layers tried in order. */
public class WaterfallLoader extends AbstractCacheLoader<BannerCacheEntry, BannerAdPool> implements AdLoadTask {

    public WaterfallLoader(String placementId) {
        super(placementId);
    }

    @Override
    public BannerCacheEntry createAd(Context context, long time, String adUnitId, String placementId, OptAdInfoInner adInfo, AdLoadCallback callback) {
        BannerCacheEntry entry = new BannerCacheEntry(placementId, adInfo);
        entry.loadCallback = callback;
        return entry;
    }

    @Override
    public BannerAdPool getCacheManager() {
        return BannerAdPool.getInstance();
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
