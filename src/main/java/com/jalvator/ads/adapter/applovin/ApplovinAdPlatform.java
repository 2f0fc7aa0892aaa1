/*
 * Supplies this network's platform id and show adapter class, and initializes the AppLovin SDK on
 * the calling thread. Settings built from the application context carry the app-wide mute flag
 * from AdSdkInitializer. Success is reported only from the SDK's initialization listener. Failure
 * is reported only when building settings or starting initialization throws synchronously.
 */
package com.jalvator.ads.adapter.applovin;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.jalvator.ads.admanager.log.AdLog;

import mediation.sdk.core.ad.init.AdErrorCreator;
import mediation.sdk.core.adapter.applovin.ApplovinShowAdapter;
import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdSdkInitializer;

@Keep
public class ApplovinAdPlatform extends AdPlatform {

    public final String TAG = "ApplovinAdPlatform";

    @Override
    public Class<? extends AdPlatformBase> getShowAdapterClass() {
        return ApplovinShowAdapter.class;
    }

    @Override
    public int getAdPlatformId() {
        return 9;
    }

    @Override
    public void initPlatform(@NonNull final InitCallback callback) {
        AdLog.d(TAG, "init start");
        try {
            Context context = AppContextHolder.getInstance().getContext();
            AppLovinSdkSettings settings = new AppLovinSdkSettings(context);
            // Mute the SDK when the app is set to muted
            settings.setMuted(AdSdkInitializer.getInstance().isMuted());
            // Init the AppLovin SDK
            AppLovinSdk.getInstance(settings, context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    // Invoked by the SDK once initialization completes. The configuration argument
                    // is not examined, so every completion counts as success.
                    callback.onInitSuccess(getAdPlatformId());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.d(TAG, e.getMessage());
            // The message is built as the platform id, " init fail:" and the exception text, for
            // example "9 init fail:" followed by the message.
            callback.onInitFailure(getAdPlatformId(),  AdErrorCreator.create(getAdPlatformId() + " init fail:" + e.getMessage()));
        }
    }
}
