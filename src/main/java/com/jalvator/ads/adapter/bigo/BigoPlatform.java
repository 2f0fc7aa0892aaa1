/*
 * Starts the Bigo ads SDK for the mediation layer and reports the result through an InitCallback
 * tagged with this platform's fixed id. initPlatform builds an AdConfig from the app id given at
 * construction. Debug is turned on when the helper reports debug mode or test mode for this id.
 * Success arrives later from the SDK listener.
 */
package com.jalvator.ads.adapter.bigo;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import mediation.sdk.core.ad.init.AdErrorCreator;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;
import sdk.internal.ads.common.AppContextHolder;
import app.ads.util.AdHelper;
import mediation.sdk.core.adapter.bigo.BigoShowAdapter;
import mediation.sdk.core.show.base.AdPlatformBase;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

@Keep
public class BigoPlatform extends AdPlatform {
    public final String appId;

    public BigoPlatform(String appId) {
        this.appId = appId;
    }

    @Override
    public Class<? extends AdPlatformBase> getShowAdapterClass() {
        return BigoShowAdapter.class;
    }

    @Override
    public void initPlatform(@NonNull final InitCallback callback) {
        // Only exceptions thrown synchronously by initialize are caught here; they are reported as
        // a failure whose message carries the id and the exception text.
        try {
            BigoAdSdk.initialize(AppContextHolder.getInstance().getContext(),
                    new AdConfig.Builder()
                            .setAppId(appId)
                            .setDebug(AdHelper.isDebug() || AdHelper.isTestModeAdn(getAdPlatformId()))
                            .build(),
                    new BigoAdSdk.InitListener() {
                        @Override
                        public void onInitialized() {
                            callback.onInitSuccess(getAdPlatformId());
                        }
                    });
        } catch (Exception e) {
            callback.onInitFailure(getAdPlatformId(), AdErrorCreator.create(getAdPlatformId() + " init fail:" + e.getMessage()));
        }
    }

    @Override
    public int getAdPlatformId() {
        return 19;
    }
}
