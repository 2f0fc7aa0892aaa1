package ad.cache.algorithm;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

/** Runs a cache loader's serial load off the main thread (waterfall, mix or mix-lite loader). */
public class SerialLoadTask implements Runnable {
    public final AbstractCacheLoader<?, ?> waterfallLoader;
    public final AdCacheLoader<?, ?> mixLoader;
    public final AbstractCacheLoader2<?, ?> mixLiteLoader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public SerialLoadTask(AbstractCacheLoader<?, ?> loader, Context context) {
        this.waterfallLoader = loader;
        this.mixLoader = null;
        this.mixLiteLoader = null;
        this.context = context;
        this.rule = null;
    }

    public SerialLoadTask(AbstractCacheLoader2<?, ?> loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.waterfallLoader = null;
        this.mixLoader = null;
        this.mixLiteLoader = loader;
        this.context = context;
        this.rule = rule;
    }

    public SerialLoadTask(AdCacheLoader<?, ?> loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.waterfallLoader = null;
        this.mixLoader = loader;
        this.mixLiteLoader = null;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void run() {
        if (waterfallLoader != null) {
            waterfallLoader.loadSerially(context);
        } else if (mixLoader != null) {
            mixLoader.loadSerial(context, rule);
        } else {
            mixLiteLoader.loadSerially(context, rule);
        }
    }
}
