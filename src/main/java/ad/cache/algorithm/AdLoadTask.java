package ad.cache.algorithm;

import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

/**
 * A placement's loader as the facades and loader caches drive it; the three cache loaders
 * (waterfall, mix, mix-lite) implement it for the strategy loaders of each format.
 */
public interface AdLoadTask {
    /** Starts a round for the listener; with autoLoad the loader keeps the cache filled. */
    void load(boolean autoLoad, OptAdLoadListener listener);

    boolean isAutoLoad();

    /** Resumes auto-loading (after a pause). */
    void startAutoLoad(boolean internal);

    /** Stops for good: no refill, no refresh. */
    void stopAutoLoad();

    /** Stops the rounds but keeps the auto-load wish, so startAutoLoad resumes it. */
    void pauseAutoLoad();

    boolean isLoadComplete();

    /** The strategy this loader runs (ControllerData.STRATEGY_MODE_*); a changed config swaps the loader. */
    int getStrategyMode();

    /** The listener of the last load, null after release. */
    OptAdLoadListener getListener();

    /** Stops and forgets the listener. */
    void release();
}
