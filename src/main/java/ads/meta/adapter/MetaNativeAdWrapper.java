/*
 * Holds a Meta NativeAd in the ad field inherited from AbstractAdHolder.
 */
package ads.meta.adapter;

import com.facebook.ads.NativeAd;

import sdk.ads.core.adapter.holder.AbstractAdHolder;

public class MetaNativeAdWrapper extends AbstractAdHolder<NativeAd> {
    public MetaNativeAdWrapper(NativeAd ad){
        this.ad = ad;
    }
}
