package com.applovin.sdk;

import android.content.Context;

import standin.ads.StandInAds;

/**
 * Stand-in for AppLovin's SDK (also MAX; the SDK is not served here): one instance per app, with
 * its settings and mediation provider; initialize answers its listener on the main thread.
 */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private AppLovinSdkSettings settings;
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
            instance.settings = new AppLovinSdkSettings(context);
        }
        return instance;
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        getInstance(context).settings = settings;
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(settings);
        StandInAds.answer(() -> listener.onSdkInitialized(configuration));
    }
}
