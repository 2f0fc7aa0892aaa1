package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;
import standin.ads.StandInAds;

/**
 * Stand-in for Bigo's SDK entry (the SDK is not served here): initialize keeps the config and
 * answers its listener on the main thread; a config without app id cannot start.
 */
public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    private static volatile AdConfig config;

    public static void initialize(Context context, AdConfig adConfig, InitListener listener) {
        if (!StandInAds.known(adConfig.appId)) {
            throw new IllegalArgumentException("no app id");
        }
        config = adConfig;
        StandInAds.answer(listener::onInitialized);
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
