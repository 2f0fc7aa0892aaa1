/*
 * Starts the AppLovin SDK with the MAX mediation provider and tracks which ad ids currently hold a
 * loaded ad. initPlatform sets the provider and builds settings carrying the app-wide mute flag.
 * It then initializes and reports success from the SDK listener, or failure from any thrown error,
 * both tagged with this platform's fixed id. The add, remove and has methods share one
 * synchronized set, so each call can be made from any thread.
 */
package com.jalvator.ads.adapter.max;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import mediation.sdk.core.ad.init.AdErrorCreator;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;
import sdk.internal.ads.common.AppContextHolder;
import mediation.sdk.core.adapter.max.MaxShowAdapter;
import mediation.sdk.core.show.base.AdPlatformBase;
import app.sdk.init.AdSdkInitializer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@Keep
public class MaxPlatform extends AdPlatform {

    public final String TAG = MaxPlatform.class.getSimpleName();
    public Set<String> loadAdList;

    public MaxPlatform() {
        // The wrapper synchronizes each single add, remove or contains call; adding an id already
        // present leaves the set unchanged.
        loadAdList = Collections.synchronizedSet(new HashSet<String>());
    }

    @Override
    public Class<? extends AdPlatformBase> getShowAdapterClass() {
        return MaxShowAdapter.class;
    }

    @Override
    public void initPlatform(@NonNull final InitCallback callback) {
        try {
            Context context = AppContextHolder.getInstance().getContext();
            final AppLovinSdk sdk = AppLovinSdk.getInstance(context);
            sdk.setMediationProvider(AppLovinMediationProvider.MAX);
            // The mute flag must be on these settings before initializeSdk runs, because the
            // settings are passed to getInstance for that call.
            AppLovinSdkSettings sdkSetting = new AppLovinSdkSettings(context);

            // 初始化前设置静音
            sdkSetting.setMuted(AdSdkInitializer.getInstance().isMuted());

            // The SDK is initialized here!
            AppLovinSdk.getInstance(sdkSetting, context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // AppLovin SDK is initialized, report success
                    callback.onInitSuccess(getAdPlatformId());
                }
            });
        } catch (Throwable e) {
            // Throwable is caught, so errors as well as exceptions end up as an init failure.
            e.printStackTrace();
            callback.onInitFailure(getAdPlatformId(), AdErrorCreator.create(getAdPlatformId() + " init fail:" + e.getMessage()));
        }
    }

    @Override
    public int getAdPlatformId() {
        return 20;
    }

    public void addLoadedAdId(String adId) {
        loadAdList.add(adId);

    }

    public void removeLoadedAdId(String adId) {
        loadAdList.remove(adId);
    }

    public boolean hasLoadedAdId(String adId) {
        return loadAdList.contains(adId);
    }

}
