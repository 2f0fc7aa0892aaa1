package ad.cache.algorithm;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

/** Runs a cache loader's serial load off the main thread (waterfall or mix loader). */
public class SerialLoadTask implements Runnable {
    public final AbstractCacheLoader<?, ?> waterfallLoader;
    public final AdCacheLoader<?, ?> mixLoader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public SerialLoadTask(AbstractCacheLoader<?, ?> loader, Context context) {
        this.waterfallLoader = loader;
        this.mixLoader = null;
        this.context = context;
        this.rule = null;
    }

    public SerialLoadTask(AdCacheLoader<?, ?> loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.waterfallLoader = null;
        this.mixLoader = loader;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void run() {
        if (waterfallLoader != null) {
            waterfallLoader.loadSerially(context);
        } else {
            mixLoader.loadSerial(context, rule);
        }
    }
}
