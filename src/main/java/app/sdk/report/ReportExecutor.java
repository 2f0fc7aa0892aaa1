package app.sdk.report;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The threads report uploads (and the report layer's own start) run on, in queue order. */
public class ReportExecutor {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "ad-report");
                thread.setDaemon(true);
                return thread;
            });
}
