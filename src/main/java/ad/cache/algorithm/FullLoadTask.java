package ad.cache.algorithm;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

/** Runs a waterfall loader's full load (it blocks while waiting), or a mix or mix-lite loader's concurrent load, off the main thread. */
public class FullLoadTask implements Runnable {
    public final AbstractCacheLoader<?, ?> loader;
    public final AbstractCacheLoader2<?, ?> mixLiteLoader;
    public final AdCacheLoader<?, ?> mixLoader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public FullLoadTask(AbstractCacheLoader<?, ?> loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.mixLiteLoader = null;
        this.mixLoader = null;
        this.context = context;
        this.rule = rule;
    }

    public FullLoadTask(AbstractCacheLoader2<?, ?> loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = null;
        this.mixLiteLoader = loader;
        this.mixLoader = null;
        this.context = context;
        this.rule = rule;
    }

    public FullLoadTask(AdCacheLoader<?, ?> loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = null;
        this.mixLiteLoader = null;
        this.mixLoader = loader;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void run() {
        if (loader != null) {
            loader.loadStartTime(context, rule);
        } else if (mixLoader != null) {
            mixLoader.loadParallel(context, rule);
        } else {
            mixLiteLoader.loadAllConcurrently(context, rule);
        }
    }
}
