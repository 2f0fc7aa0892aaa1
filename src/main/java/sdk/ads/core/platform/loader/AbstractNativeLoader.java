package sdk.ads.core.platform.loader;

import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

import java.util.Map;

import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.bid.BidInfo;

/** A network's native ad (of the network's type T) for one instance: load it, then bind it into a layout. */
public abstract class AbstractNativeLoader<T> extends AbstractAdLoader<T> {
    public AbstractNativeLoader(AdSpec adSpec) {
        super(adSpec);
    }

    public abstract void load(String adId, Map<String, Object> params);

    public abstract void loadWithBid(String adId, BidInfo bidInfo);

    /** Fills the view's parts with the loaded ad; false when there is nothing to show. */
    public abstract boolean bindView(NativeAdView adView);
}
