package sdk.internal.ads.cache.model.holder;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.core.load.callback.AdLoadCallback;
import app.sdk.init.SdkManager;
import mediation.ads.sdk.ad.base.AdConfig;
import mediation.ads.sdk.util.thread.TaskExecutor;
import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.loader.AbstractAdLoader;
import sdk.ads.core.platform.loader.AbstractNativeLoader;
import sdk.ads.core.platform.loader.AdLoaderListener;

/**
 * One cache slot: the instance a loader chose, the ad its network loaded for it and the loader's
 * callback. The pools hold these, ordered by price.
 */
public abstract class AdHolder<T extends ActualAd> implements AdLoaderListener {
    /** Code of a load that failed because the network is not initialised (retried locally). */
    public static final int ERROR_PLATFORM_NOT_INIT = -2009;
    /** The key under which a network's load finds the instance it loads. */
    public static final String ARG_AD_DATA_INFO = "arg_ad_data_info";

    public final String placementId;
    public final OptAdInfoInner adInfo;
    public T actualAd;
    public AdLoadCallback loadCallback;
    public double weightEcpm;
    public boolean isBid;

    public AdHolder(String placementId, OptAdInfoInner adInfo) {
        this.placementId = placementId;
        this.adInfo = adInfo;
        this.isBid = adInfo.getBidType() != 0;
    }

    /** The loaded price, or the instance's price while nothing is loaded. */
    public double getPrice() {
        return actualAd != null && actualAd.isLoaded() ? actualAd.adInfo.getEcpm() : adInfo.getRealEcpm();
    }

    /** The price the loaders compare cached ads by (the same as getPrice). */
    public double getEcpm() {
        return getPrice();
    }

    public boolean isValid() {
        return actualAd != null && actualAd.isLoaded() && !actualAd.isExpired();
    }

    /**
     * Asks the instance's network for an ad of the instance's format, on the main thread: with the
     * bid it won when it is a bid instance with a bid answer, else by its unit id. The result goes
     * to loadCallback.
     */
    public void load(Map<String, Object> extras) {
        AdPlatform platform = SdkManager.getInstance().getAdPlatform(adInfo.getPlatformId());
        if (platform == null || !platform.isInitSucceed()) {
            onLoadFailed(ERROR_PLATFORM_NOT_INIT, "platform not init");
            return;
        }
        AbstractAdLoader<?> loader = createLoader(platform.getShowAdapter(), adInfo);
        actualAd = loader == null ? null : createActualAd(loader);
        if (actualAd == null) {
            onLoadFailed(-2003, "ad type not supported");
            return;
        }
        actualAd.loadListener = this;
        if (loadCallback != null) {
            loadCallback.onStart(adInfo.getAdType(), adInfo, actualAd);
        }
        Map<String, Object> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        params.put(ARG_AD_DATA_INFO, adInfo);
        BidInfo bid = isBid ? adInfo.getBidInfo() : null;
        TaskExecutor.getInstance().post(() -> startLoad(loader, adInfo.getAdId(), params, bid));
    }

    /** The network's ad object for the instance's ad type, or null when the network does not serve it. */
    public static AbstractAdLoader<?> createLoader(AdPlatformBase showAdapter, OptAdInfoInner adInfo) {
        AdConfig config = new AdConfig(adInfo);
        switch (adInfo.getAdType()) {
            case 1:
            case 8:
                return showAdapter.createBanner(config);
            case 3:
                return showAdapter.createNative(new AdSpec(adInfo));
            case 4:
                return showAdapter.createReward(config);
            case 5:
                return showAdapter.createAppOpen(config);
            default:
                return showAdapter.createInterstitial(config);
        }
    }

    /** Starts the network load of the ad object in the form its format takes. */
    public static void startLoad(AbstractAdLoader<?> loader, String adId, Map<String, Object> params, BidInfo bid) {
        if (loader instanceof ActivityShowHandler) {
            ActivityShowHandler<?> fullScreen = (ActivityShowHandler<?>) loader;
            if (bid != null) fullScreen.loadWithBid(adId, bid); else fullScreen.load(adId, params);
        } else if (loader instanceof AbstractNativeLoader) {
            AbstractNativeLoader<?> nativeAd = (AbstractNativeLoader<?>) loader;
            if (bid != null) nativeAd.loadWithBid(adId, bid); else nativeAd.load(adId, params);
        } else if (loader instanceof AdsBanner) {
            int size = loader.adInfo().getAdType() == 8 ? AdsBanner.SIZE_300_250 : AdsBanner.SIZE_320_50;
            if (bid != null) ((AdsBanner<?>) loader).loadBidAd(adId, size, bid, params); else ((AdsBanner<?>) loader).loadAd(adId, size, params);
        } else if (loader instanceof AdsAppOpen) {
            if (bid != null) ((AdsAppOpen<?>) loader).loadBidAd(0, adId, bid); else ((AdsAppOpen<?>) loader).loadAd(0, adId, params);
        }
    }

    /** Wraps the network's ad object as this slot's ad, or null when the format does not fit. */
    public abstract T createActualAd(AbstractAdLoader<?> loader);

    @Override
    public void onLoaded(double price) {
        if (loadCallback != null) {
            loadCallback.onSuccess(adInfo.getAdType(), "", adInfo, actualAd);
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (loadCallback != null) {
            loadCallback.onFailed(adInfo.getAdType(), code, 0, message, message);
        }
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onShowFailed(int code, String message) {
    }

    @Override
    public void onClicked() {
    }

    @Override
    public void onRewarded(int amount) {
    }

    @Override
    public void onClosed() {
    }
}
