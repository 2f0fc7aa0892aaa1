package app.sdk.ads.core.flush;

import ad.sdk.core.load.TaskScheduler;
import app.sdk.core.storage.prefs.KeyValueStore;

/**
 * Writes the ad key-value store to disk off the caller's thread: after the waterfall resets its
 * stored records, they must not be lost to a kill before the deferred write ran.
 */
public class FlushScheduler {
    public static final FlushScheduler INSTANCE = new FlushScheduler();

    public static FlushScheduler getInstance() {
        return INSTANCE;
    }

    public void flush() {
        if (KeyValueStore.prefs == null) {
            return;
        }
        TaskScheduler.executor.execute(() -> KeyValueStore.prefs.edit().commit());
    }
}
