package ads.sdk.core.algorithm.banner;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.cache.algorithm.AdLoadTask;
import ad.cache.algorithm.AdCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.banner.BannerAdPool;
import sdk.internal.ads.cache.model.holder.BannerCacheEntry;

/** Mix strategy loader (banner): bid branch and instance groups in one round. */
public class MixLoader extends AdCacheLoader<BannerCacheEntry, BannerAdPool> implements AdLoadTask {

    public MixLoader(String placementId) {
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
