package app.sdk.core.mediation;

import sdk.ads.core.platform.base.AdPlatform;

/**
 * Creates the platform object of a network id from the config. The network adapters join this
 * registry when they come into the build; until then only the stand-in network answers.
 */
public class AdPlatformFactory {
    public static AdPlatform create(int platformId, String sdkKey) {
        if (platformId == StandInAdPlatform.ID) {
            return new StandInAdPlatform(sdkKey);
        }
        return null;
    }
}
