package sdk.ads.core.adapter.base;

import android.app.Activity;

import java.util.Map;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractAdLoader;

/**
 * A network's full-screen ad shown over an activity (a rewarded ad, and the base of the
 * interstitial): load it by unit id (params carry the instance under "arg_ad_data_info"), or with
 * the bid it won, then show it.
 */
public abstract class ActivityShowHandler<T> extends AbstractAdLoader<T> {
    public ActivityShowHandler(AdConfig adConfig) {
        super(adConfig);
    }

    public abstract void load(String adId, Map<String, Object> params);

    public abstract void loadWithBid(String adId, BidInfo bidInfo);

    /** False when the ad could not be shown. */
    public abstract boolean show(Activity activity);
}
