/*
 * Supplies this network's platform id and show adapter class, and initializes the Audience Network
 * SDK with the application object. When debug or test mode for this platform is on, the SDK
 * debugger is switched on before initialization. The outcome arrives asynchronously through
 * FacebookInitListener, which forwards success or failure to the mediation callback.
 */
package com.jalvator.ads.adapter.facebook;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import mediation.sdk.core.ad.init.AdErrorCreator;
import app.ads.util.AdHelper;
import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;
import ads.meta.adapter.FacebookShowAdapter;
import sdk.internal.ads.common.AppContextHolder;

@Keep
public class FaceBookAdPlatform extends AdPlatform {

    public static final String TAG = "FaceBookAdPlatform";

    private void initSdk(Application app, @NonNull final InitCallback callback) {
        if (AdHelper.isDebug() || AdHelper.isTestModeAdn(getAdPlatformId())) {
            AdSettings.turnOnSDKDebugger(app);
        }
        AudienceNetworkAds
                .buildInitSettings(app)
                .withInitListener(new FacebookInitListener(callback))
                .initialize();
    }
    @Override
    public Class<? extends AdPlatformBase> getShowAdapterClass() {
        return FacebookShowAdapter.class;
    }

    @Override
    public int getAdPlatformId() {
        return 11;
    }

    @Override
    public void initPlatform(@NonNull final InitCallback callback) {
        initSdk(AppContextHolder.getInstance().getApplication(), callback);
    }

    /**
     * Declared as an inner class so it can call the enclosing platform's getAdPlatformId when
     * reporting.
     */
    public class FacebookInitListener implements AudienceNetworkAds.InitListener {

        public final InitCallback listener;

        public FacebookInitListener(InitCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onInitialized(AudienceNetworkAds.InitResult result) {
            try {
                // A failed result is reported with the SDK's own message. A throwable thrown from
                // either callback call is also turned into a failure carrying that same message.
                if (result.isSuccess()) {
                    listener.onInitSuccess(getAdPlatformId());
                } else {
                    listener.onInitFailure(getAdPlatformId(), AdErrorCreator.create(result.getMessage()));
                }
            } catch (Throwable e) {
                listener.onInitFailure(getAdPlatformId(), AdErrorCreator.create(result.getMessage()));
            }
        }
    }
}
