package sdk.ads.core.platform.loader;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.adapter.base.ActivityShowHandler;

/** A network's interstitial for one instance. */
public abstract class AbstractInterstitialLoader<T> extends ActivityShowHandler<T> {
    public AbstractInterstitialLoader(AdConfig adConfig) {
        super(adConfig);
    }
}
