package sdk.ads.core.adapter.base;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import mediation.ads.sdk.ad.base.AdConfig;

/** What a network's native ad object is made for: the native instance it loads. */
public class AdSpec extends AdConfig {
    public AdSpec(OptAdInfoInner adInfo) {
        super(adInfo);
    }
}
