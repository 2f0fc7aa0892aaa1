/*
 * Bundles one loaded Pangle native ad with the loader that produced it, its ad unit id and a
 * showPending flag, so that PangleNativeListener can report a binding's first show exactly once.
 */
package ads.pangle.adapter;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;

import sdk.ads.core.adapter.holder.AbstractAdHolder;
import sdk.ads.core.platform.loader.AbstractNativeLoader;

public class PangleNativeAdHolder extends AbstractAdHolder<PAGNativeAd> {
    public PangleNativeAdHolder(PAGNativeAd nativeAd, AbstractNativeLoader<PAGNativeAd> loader, String adId) {
        super();
        this.ad = nativeAd;
        this.loader = loader;
        this.adId = adId;
    }

    public String adId = "";
    public final AbstractNativeLoader<PAGNativeAd> loader;
    public boolean showPending = false;
}
