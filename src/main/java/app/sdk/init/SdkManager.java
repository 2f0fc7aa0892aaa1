package app.sdk.init;

import android.app.Application;
import android.util.SparseArray;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.config.OptAdPlatformConfig;

import mediation.sdk.core.ad.init.AdErrorCreator;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;

/**
 * The networks built from the config, by id; init starts each network's SDK once, and then its
 * show adapter.
 */
public class SdkManager {
    public static volatile SdkManager instance;
    public final SparseArray<AdPlatform> platforms = new SparseArray<>();

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, OptAdPlatformConfig config) {
        if (config == null || config.getAdPlatforms() == null) {
            return;
        }
        SparseArray<AdPlatform> configured = config.getAdPlatforms();
        for (int i = 0; i < configured.size(); i++) {
            AdPlatform platform = configured.valueAt(i);
            synchronized (platforms) {
                if (platforms.get(platform.getAdPlatformId()) != null) {
                    continue;
                }
                platforms.put(platform.getAdPlatformId(), platform);
            }
            platform.init(new InitCallback() {
                @Override
                public void onInitSuccess(int platformId) {
                    AdLog.d("init", "platform " + platformId + " init succeeded");
                    platform.getShowAdapter().initSdk(application);
                }

                @Override
                public void onInitFailure(int platformId, AdErrorCreator error) {
                    AdLog.d("init", "platform " + platformId + " init failed: " + error);
                }
            });
        }
    }

    public AdPlatform getAdPlatform(int platformId) {
        synchronized (platforms) {
            return platforms.get(platformId);
        }
    }
}
