package mediation.sdk.core.show.base;

import android.app.Application;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.platform.base.AdProviderConfig;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;
import sdk.ads.core.platform.loader.AbstractNativeLoader;
import sdk.ads.core.platform.loader.AdRenderer;

/**
 * A network's show adapter: makes its ad objects of each format (null for a format the network
 * does not serve), names its bidder (the server-side bid facts) and fills its bid notice URLs.
 * Each network (AdPlatform.getShowAdapterClass) has one; it is started once the network is.
 */
public abstract class AdPlatformBase {
    public AdProviderConfig providerConfig;

    public void initSdk(Application application) {
    }

    public AdsBanner<?> createBanner(AdConfig adConfig) {
        return null;
    }

    public AbstractInterstitialLoader<?> createInterstitial(AdConfig adConfig) {
        return null;
    }

    public ActivityShowHandler<?> createReward(AdConfig adConfig) {
        return null;
    }

    public AbstractNativeLoader<?> createNative(AdSpec adSpec) {
        return null;
    }

    public AdsAppOpen<?> createAppOpen(AdConfig adConfig) {
        return null;
    }

    public AdRenderer<?> createEventTracker(AdConfig adConfig) {
        return null;
    }

    /** The network's bidder class, or null for a network that takes no server-side bids. */
    public Class<? extends AdProviderConfig> getProviderConfigClass() {
        return null;
    }

    /** The network's bidder, made once from getProviderConfigClass; null when it has none. */
    public synchronized AdProviderConfig getProviderConfig() {
        Class<? extends AdProviderConfig> type = getProviderConfigClass();
        if (providerConfig == null && type != null) {
            try {
                providerConfig = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return providerConfig;
    }

    /** The bid notice URL with the network's macros filled; null for a network that sends none. */
    public String replaceBidMacros(String bidUrl, OptAdInfoInner info, double myPrice) {
        return null;
    }

    public String replaceWinMacros(String winUrl, OptAdInfoInner info, double myPrice) {
        return null;
    }

    public String replaceLossMacros(String lossUrl, OptAdInfoInner info, double myPrice, BidLoseReason reason) {
        return null;
    }
}
