package sdk.internal.ads.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.sdk.core.lifecycle.AppState;
import app.sdk.init.SdkManager;

/**
 * The ad SDK's application context, the URLs of its config and event servers and the top
 * activity (through AppState, which init registers).
 */
public class AppContextHolder {
    public static volatile AppContextHolder instance;

    public Context context;
    public Application application;
    public String adUrl;
    public String baseUrl;
    public String adEventUrl;
    public int appIconId;
    public boolean debug;

    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean debug) {
        this.application = application;
        this.context = application.getApplicationContext();
        this.debug = debug;
        AppState.getInstance().register(application);
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return AppState.getInstance().topActivity();
    }

    /** True when the platform with this id was built from the config and its SDK initialised. */
    public boolean isPlatformEnabled(int platformId) {
        return SdkManager.getInstance().getAdPlatform(platformId) != null;
    }
}
