package app.sdk.core.mediation;

import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;

/**
 * A network whose SDK needs no start of its own here (Pangle, InMobi, TopOn: their show adapters
 * start what they need), so its init succeeds at once.
 */
public class AdapterPlatform extends AdPlatform {
    public final int platformId;
    public final Class<? extends AdPlatformBase> showAdapterClass;

    public AdapterPlatform(int platformId, Class<? extends AdPlatformBase> showAdapterClass) {
        this.platformId = platformId;
        this.showAdapterClass = showAdapterClass;
    }

    @Override
    public int getAdPlatformId() {
        return platformId;
    }

    @Override
    public void initPlatform(InitCallback callback) {
        callback.onInitSuccess(platformId);
    }

    @Override
    public Class<? extends AdPlatformBase> getShowAdapterClass() {
        return showAdapterClass;
    }
}
