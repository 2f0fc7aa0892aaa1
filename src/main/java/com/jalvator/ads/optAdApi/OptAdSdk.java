package com.jalvator.ads.optAdApi;

import android.app.Activity;
import android.app.Application;

import com.jalvator.ads.optAdApi.config.OptAdSdkConfig;

import app.sdk.init.AdSdkInitializer;
import ads.sdk.core.lifecycle.AppState;

/** Entry point of the ad SDK for the app. */
public class OptAdSdk {

    public static void init(Application application, OptAdSdkConfig config) {
        AdSdkInitializer.getInstance().init(application, config);
    }

    public static boolean isInitialize() {
        return AdSdkInitializer.getInstance().isConfigured();
    }

    /**
     * True once init ran; otherwise the app's assist callback (if any) is asked to init again and
     * false is returned.
     */
    public static boolean checkInitialize() {
        AdSdkInitializer initializer = AdSdkInitializer.getInstance();
        if (initializer.isConfigured()) {
            return true;
        }
        if (initializer.sdkConfig != null && initializer.sdkConfig.getAssistCallback() != null) {
            initializer.sdkConfig.getAssistCallback().reInitSdk();
        }
        return false;
    }

    /** The activity full-screen ads show over when no other is on top. */
    public static void setBaseActivity(Activity activity) {
        AppState.getInstance().onActivityResumed(activity);
    }
}
