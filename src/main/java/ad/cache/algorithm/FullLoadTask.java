package ad.cache.algorithm;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

/** Runs a waterfall loader's full load (it blocks while waiting) off the main thread. */
public class FullLoadTask implements Runnable {
    public final AbstractCacheLoader<?, ?> loader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public FullLoadTask(AbstractCacheLoader<?, ?> loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void run() {
        loader.loadStartTime(context, rule);
    }
}
