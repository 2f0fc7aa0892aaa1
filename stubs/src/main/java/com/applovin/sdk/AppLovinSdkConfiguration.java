package com.applovin.sdk;

/** Stand-in for AppLovin's configuration after init (the SDK is not served here): the settings it started with. */
public class AppLovinSdkConfiguration {
    public final AppLovinSdkSettings settings;

    public AppLovinSdkConfiguration(AppLovinSdkSettings settings) {
        this.settings = settings;
    }
}
