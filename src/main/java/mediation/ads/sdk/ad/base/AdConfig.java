package mediation.ads.sdk.ad.base;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/**
 * What a network's ad object is made for: the instance of the config it loads (unit id, ad type,
 * configured price). Not the SDK's config (app.sdk.config.AdConfig).
 */
public class AdConfig {
    public final OptAdInfoInner adInfo;

    public AdConfig(OptAdInfoInner adInfo) {
        this.adInfo = adInfo;
    }
}
