package sdk.internal.ads.cache.model.holder;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAd;

import java.util.Map;

import ad.sdk.core.load.callback.AdLoadCallback;
import app.sdk.init.SdkManager;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.loader.AdLoaderListener;
import sdk.internal.ads.common.AppContextHolder;

/**
 * One cache slot: the instance a loader chose, the ad its network loaded for it and the loader's
 * callback. The pools hold these, ordered by price.
 */
public abstract class AdHolder<T extends ActualAd> implements AdLoaderListener {
    /** Code of a load that failed because the network is not initialised (retried locally). */
    public static final int ERROR_PLATFORM_NOT_INIT = -2009;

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

    /** Asks the instance's network for an ad; the result goes to loadCallback. */
    public void load(Map<String, Object> extras) {
        AdPlatform platform = SdkManager.getInstance().getAdPlatform(adInfo.getPlatformId());
        if (platform == null || !platform.isInitSucceed()) {
            onLoadFailed(ERROR_PLATFORM_NOT_INIT, "platform not init");
            return;
        }
        actualAd = createActualAd(platform);
        if (actualAd == null) {
            onLoadFailed(-2003, "ad type not supported");
            return;
        }
        actualAd.loadListener = this;
        if (loadCallback != null) {
            loadCallback.onStart(adInfo.getAdType(), adInfo, actualAd);
        }
        loadAd(AppContextHolder.getInstance().getContext());
    }

    /** Makes the ad object with the network's loader, or null when the network has none. */
    public abstract T createActualAd(AdPlatform platform);

    /** Starts the network load of actualAd. */
    public abstract void loadAd(Context context);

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
    public void onClosed() {
    }
}
