package sdk.ads.core.platform.base;

import mediation.sdk.core.ad.init.AdErrorCreator;
import mediation.sdk.core.show.base.AdPlatformBase;

/**
 * One ad network the SDK mediates: its id, the start of its SDK, and its show adapter (which makes
 * its ad objects). AdPlatformFactory creates one per configured network.
 */
public abstract class AdPlatform {
    public volatile boolean initSucceed;
    public AdPlatformBase showAdapter;

    public abstract int getAdPlatformId();

    /** Starts the network SDK; the callback hears the result once. */
    public abstract void initPlatform(InitCallback callback);

    public abstract Class<? extends AdPlatformBase> getShowAdapterClass();

    public boolean isInitSucceed() {
        return initSucceed;
    }

    /** Starts the network SDK; success makes the network ready to load. */
    public void init(InitCallback callback) {
        initPlatform(new InitCallback() {
            @Override
            public void onInitSuccess(int platformId) {
                initSucceed = true;
                callback.onInitSuccess(platformId);
            }

            @Override
            public void onInitFailure(int platformId, AdErrorCreator error) {
                callback.onInitFailure(platformId, error);
            }
        });
    }

    /** The network's show adapter, made once from getShowAdapterClass. */
    public synchronized AdPlatformBase getShowAdapter() {
        if (showAdapter == null) {
            try {
                showAdapter = getShowAdapterClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return showAdapter;
    }

    /** The network's bidder (its show adapter's), or null. */
    public AdProviderConfig getProviderConfig() {
        return getShowAdapter().getProviderConfig();
    }
}
