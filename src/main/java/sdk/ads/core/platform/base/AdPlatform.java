package sdk.ads.core.platform.base;

import android.app.Application;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import sdk.ads.core.platform.loader.AbstractBannerLoader;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;

/**
 * One ad network the SDK mediates: its id and key from the config, its init, and the loaders it
 * makes for an instance. AdPlatformFactory creates one per configured network.
 */
public abstract class AdPlatform {
    public final int adPlatformId;
    public final String sdkKey;
    public volatile boolean initSucceed;

    public AdPlatform(int adPlatformId, String sdkKey) {
        this.adPlatformId = adPlatformId;
        this.sdkKey = sdkKey;
    }

    public int getAdPlatformId() {
        return adPlatformId;
    }

    public boolean isInitSucceed() {
        return initSucceed;
    }

    /** Starts the network SDK; the callback is told the result. */
    public void init(Application application, InitCallback callback) {
        initSdk(application, (succeed, message) -> {
            initSucceed = succeed;
            if (callback != null) {
                callback.onInitEnd(succeed, message);
            }
        });
    }

    public abstract void initSdk(Application application, InitCallback callback);

    /** A loader for a full-screen ad (interstitial or app open) of this instance, or null. */
    public abstract AbstractInterstitialLoader createInterstitial(OptAdInfoInner adInfo);

    /** A loader for a banner (or mixed banner/native) of this instance, or null. */
    public abstract AbstractBannerLoader createBanner(OptAdInfoInner adInfo);

    /** The network's server-side bid facts; null for a network that takes no server-side bids. */
    public AdProviderConfig getProviderConfig() {
        return null;
    }
}
