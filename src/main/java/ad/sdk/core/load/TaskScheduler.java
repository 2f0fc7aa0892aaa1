package ad.sdk.core.load;

import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK's worker pool: loader rounds (which block on latches) and delayed refresh/fallback
 * tasks run here, off the main thread.
 */
public class TaskScheduler {
    public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(8, r -> {
        Thread thread = new Thread(r, "ad-task");
        thread.setDaemon(true);
        return thread;
    });

    static {
        executor.setRemoveOnCancelPolicy(true);
    }

    public static RunnableScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return (RunnableScheduledFuture<?>) executor.schedule(runnable, delay, unit);
    }

    public static void cancelTask(RunnableScheduledFuture<?> task) {
        if (task != null) {
            task.cancel(false);
        }
    }
}
