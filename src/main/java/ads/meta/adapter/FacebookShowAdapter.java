package ads.meta.adapter;

import mediation.ads.sdk.ad.base.AdConfig;
import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.platform.loader.AbstractNativeLoader;

/** Meta Audience Network's show adapter: its native and rewarded video ads. */
public class FacebookShowAdapter extends AdPlatformBase {
    @Override
    public AbstractNativeLoader<?> createNative(AdSpec adSpec) {
        return new MetaNativeAdapter(adSpec);
    }

    @Override
    public ActivityShowHandler<?> createReward(AdConfig adConfig) {
        return new MetaRewardedAdapter(adConfig);
    }
}
