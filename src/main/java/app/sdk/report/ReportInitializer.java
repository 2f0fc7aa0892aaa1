/*
 * Starts the report module on the report executor, one run at a time, then hands control back to
 * ad initialization through the InitTask it was given.
 */
package app.sdk.report;

import android.content.Context;

import app.sdk.init.AdInitializer;
import app.sdk.init.InitTask;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReportInitializer {
    /**
     * Set only after the config holder and the report store are both initialized.
     */
    public static final AtomicBoolean initDone = new AtomicBoolean(false);
    /**
     * A call that finds a run in progress does nothing, including no callback; the flag is cleared
     * afterwards, so a later call runs again.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);

    public interface InitCallback {
    }

    /**
     * The callback must be an InitTask, since it is cast to one. Debug logging can be switched on
     * here but never off.
     */
    public static void start(Context context, boolean enableDebug, int executorCount, InitCallback callback, ReportListener listener) {
        if (enableDebug) {
            ReportLogger.enabled = enableDebug;
        }
        // Zero or negative counts fall back to 5.
        int count = executorCount <= 0 ? 5 : executorCount;
        ReportConfigHolder.Holder.INSTANCE.reportListener = listener;
        Runnable initTask = () -> {
            try {
                if (running.compareAndSet(false, true)) {
                    ReportConfigHolder.Holder.INSTANCE.init(context);
                    ReportConfigHolder.Holder.INSTANCE.setExecutorCount(count);
                    ReportDatabase.ReportStore.INSTANCE.init(context);
                    initDone.set(true);
                    if (callback != null) {
                        InitTask task = (InitTask) callback;
                        AdInitializer adInitializer = task.adInitializer;
                        adInitializer.reportReady = true;
                        AdInitializer.startAdInit(adInitializer, task.context, task.debug, task.fromIdCallback);
                    }
                }
            } catch (Exception e) {
                // Ad initialization still starts after a failure, but reportReady stays unset.
                if (callback != null) {
                    InitTask task = (InitTask) callback;
                    AdInitializer.startAdInit(task.adInitializer, task.context, task.debug, task.fromIdCallback);
                }
            } finally {
                running.set(false);
            }
        };
        ReportExecutor.executor.execute(initTask);
    }
}
