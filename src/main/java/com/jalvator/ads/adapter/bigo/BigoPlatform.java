package com.jalvator.ads.adapter.bigo;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalvator.ads.optActualAd.impl.AbstractAdPlatform;

import i.s.a.a.d.AdErrorUtil;
import i.s.a.a.d.InitCallback;
import i.s.a.a.g.DebugUtil;
import i.s.a.b.d.BigoShowAdapter;
import i.s.a.e.a.ShowAdapter;
import i.s.a.i.AppHolder;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

/**
 * Adapter for platform id 19. The app id is fixed at construction and sent to the SDK on every
 * initialization.
 */
@Keep
public class BigoPlatform extends AbstractAdPlatform {
    public final String appId;

    public BigoPlatform(String appId) {
        this.appId = appId;
    }

    @Override
    public Class<? extends ShowAdapter> getShowAdapterClass() {
        return BigoShowAdapter.class;
    }

    @Override
    public void initPlatform(@NonNull final InitCallback callback) {
        try {
            BigoAdSdk.initialize(AppHolder.getInstance().getContext(),
                    new AdConfig.Builder()
                            .setAppId(appId)
                            .setDebug(DebugUtil.isDebug() || DebugUtil.isTestId(getAdPlatformId()))
                            .build(),
                    new BigoAdSdk.InitListener() {
                        @Override
                        public void onInitialized() {
                            // Success is only reported from the SDK listener. If the SDK never
                            // calls back, the caller gets no result.
                            callback.onInitSuccess(getAdPlatformId());
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by initialize land here. The message is
            // prefixed with the platform id.
            callback.onInitFailure(getAdPlatformId(), AdErrorUtil.createError(getAdPlatformId() + " init fail:" + e.getMessage()));
        }
    }

    @Override
    public int getAdPlatformId() {
        return 19;
    }
}
