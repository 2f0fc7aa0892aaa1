package com.ralvanix.assist.base;

import android.app.Application;

import app.activity.ActivityStack;

/**
 * Base for the app's Application and for feature-module entry points such as WifiApp.
 *
 * <p>As the process Application it installs the shared helpers (see {@link #install}) and then
 * runs its own two hooks. A feature module is a plain instance the host creates and drives by
 * calling {@link #initApplication} and then {@link #onApplicationReady} with the real
 * Application; its onCreate never runs.
 *
 * <p>The two static flags are read directly by Kotlin callers as
 * {@code BaseApplication.isForeground} and {@code BaseApplication.isServiceEnabled}, so they are
 * public fields, not getters.
 */
public class BaseApplication extends Application {

    /**
     * True while at least one activity of this process is started. Kept up to date by the
     * lifecycle callbacks registered in {@link #install}; stays false if install never ran.
     */
    public static volatile boolean isForeground = false;

    /**
     * Whether the resident service may be started. Defaults to on; the host can switch it off
     * before the first "start" event is handled.
     */
    public static volatile boolean isServiceEnabled = true;

    /**
     * The host Application a module was initialised with. Set by initApplication; subclasses
     * that override initApplication assign it themselves.
     */
    protected Application application;

    private static boolean installed;

    @Override
    public void onCreate() {
        super.onCreate();
        install(this);
        initApplication(this);
        onApplicationReady(this);
    }

    /**
     * First hook, called with the host Application. The default only keeps the reference.
     */
    public void initApplication(Application application) {
        this.application = application;
    }

    /**
     * Second hook, called after every module has run initApplication. The default does nothing.
     */
    public void onApplicationReady(Application application) {
    }

    /**
     * Registers the app context with the shared utilities and starts foreground tracking. Safe to
     * call more than once; only the first call with a non-null application has an effect. An
     * Application that does not extend this class must call it from its own onCreate.
     */
    public static synchronized void install(Application app) {
        if (installed || app == null) {
            return;
        }
        installed = true;
        com.blankj.utilcode.util.Utils.init(app);
        ActivityStack.register(app);
    }
}
