package mediation.ads.sdk.util.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs ad callbacks and shows on the main thread. */
public class TaskExecutor {
    public static volatile TaskExecutor instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
