package app.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide holder of the Application and of one main-thread Handler.
 * The Application calls {@link #init(Application)} first thing in onCreate; until then
 * {@link #getInstance()} falls back to the framework's current Application.
 * {@code application}, {@code context} and {@code appContext} all hold the same Application.
 */
public final class AppRuntime {

    /** Handler on the main looper; {@code handler} is the same object. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;

    public volatile Application application;
    public volatile Context context;
    public volatile Context appContext;

    private AppRuntime() {
    }

    /** Stores the Application; later calls replace it. A null argument is ignored. */
    public static void init(Application app) {
        if (app == null) {
            return;
        }
        AppRuntime runtime = Holder.INSTANCE;
        runtime.application = app;
        runtime.context = app;
        runtime.appContext = app;
    }

    public static AppRuntime getInstance() {
        AppRuntime runtime = Holder.INSTANCE;
        if (runtime.application == null) {
            init(currentApplication());
        }
        return runtime;
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    /** Runs at once when already on the main thread, otherwise posts to the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static final class Holder {
        public static final AppRuntime INSTANCE = new AppRuntime();

        private Holder() {
        }
    }

    /** Same instance as {@link Holder#INSTANCE}. */
    public static final class InstanceHolder {
        public static final AppRuntime INSTANCE = Holder.INSTANCE;

        private InstanceHolder() {
        }
    }
}
