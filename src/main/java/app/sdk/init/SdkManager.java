package app.sdk.init;

import android.app.Application;
import android.util.SparseArray;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.config.OptAdPlatformConfig;

import sdk.ads.core.platform.base.AdPlatform;

/** The networks built from the config, by id; init starts each network's SDK once. */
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
            platform.init(application, (succeed, message) ->
                    AdLog.d("init", "platform " + platform.getAdPlatformId() + " init " + succeed + " " + message));
        }
    }

    public AdPlatform getAdPlatform(int platformId) {
        synchronized (platforms) {
            return platforms.get(platformId);
        }
    }
}
