package sdk.ads.core.platform.base;

import mediation.sdk.core.ad.init.AdErrorCreator;

/** Told once a network SDK finished its init (with the network's id). */
public interface InitCallback {
    void onInitSuccess(int platformId);

    void onInitFailure(int platformId, AdErrorCreator error);
}
