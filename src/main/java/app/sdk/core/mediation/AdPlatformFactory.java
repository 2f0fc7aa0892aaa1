package app.sdk.core.mediation;

import com.jalvator.ads.adapter.a4g.A4GAdPlatform;
import com.jalvator.ads.adapter.admob.AdMobAdPlatform;
import com.jalvator.ads.adapter.applovin.ApplovinAdPlatform;
import com.jalvator.ads.adapter.bigo.BigoPlatform;
import com.jalvator.ads.adapter.facebook.FaceBookAdPlatform;
import com.jalvator.ads.adapter.max.MaxPlatform;
import com.jalvator.ads.optAdApi.bean.OptAdPlatform.AdPlatFormId;

import ads.inmobi.adapter.OptAdapterFactory;
import ads.pangle.adapter.PanglePlatform;
import app.ads.topon.TopOnAdFactory;
import sdk.ads.core.platform.base.AdPlatform;

/**
 * Creates the platform object of a network id from the config (the sdk key is Bigo's app id), or
 * null for a network this app has no adapter of.
 */
public class AdPlatformFactory {
    public static AdPlatform create(int platformId, String sdkKey) {
        switch (platformId) {
            case AdPlatFormId.AD_MOB:
                return new AdMobAdPlatform();
            case AdPlatFormId.TT_TIK:
                return new AdapterPlatform(platformId, PanglePlatform.class);
            case AdPlatFormId.APPLOVIN:
                return new ApplovinAdPlatform();
            case AdPlatFormId.FACEBOOK:
                return new FaceBookAdPlatform();
            case AdPlatFormId.IN_MOBI:
                return new AdapterPlatform(platformId, OptAdapterFactory.class);
            case AdPlatFormId.BIGO:
                return new BigoPlatform(sdkKey);
            case AdPlatFormId.MAX:
                return new MaxPlatform();
            case AdPlatFormId.TOPON:
                return new AdapterPlatform(platformId, TopOnAdFactory.class);
            case AdPlatFormId.A4G:
                return new A4GAdPlatform();
            default:
                return null;
        }
    }
}
