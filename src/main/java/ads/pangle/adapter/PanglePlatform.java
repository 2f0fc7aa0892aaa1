/*
 * Factory that builds the Pangle adapter for each ad format and names PangleBidder as the provider
 * config class. It also fills auction macros in bid, win and loss notification URLs. AUCTION_PRICE
 * and MIN_BID_TO_WIN both receive this side's own price. AUCTION_LOSS is 0 for bid and win URLs
 * and a reason code for loss URLs.
 */
package ads.pangle.adapter;

import android.app.Application;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import mediation.ads.sdk.ad.base.AdConfig;
import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.platform.base.AdProviderConfig;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;
import sdk.ads.core.platform.loader.AbstractNativeLoader;
import sdk.ads.core.platform.loader.AdRenderer;

/**
 * 穿山甲平台
 */
public class PanglePlatform extends AdPlatformBase {

    @Override
    public void initSdk(Application application) {
        // SDK initialization is delegated to the provider config object from the base class.
        getProviderConfig().initSdk(application);
    }

    @Override
    public AdsBanner<?> createBanner(AdConfig adConfig) {
        return new PangleBannerAd(adConfig);
    }

    @Override
    public AbstractInterstitialLoader<?> createInterstitial(AdConfig adConfig) {
        return new PangleInterstitialLoader(adConfig);
    }

    @Override
    public ActivityShowHandler<?> createReward(AdConfig adConfig) {
        return new PangleRewardedAd(adConfig);
    }

    @Override
    public AbstractNativeLoader<?> createNative(AdSpec adSpec) {
        return new PangleNativeLoader(adSpec);
    }


    @Override
    public AdRenderer<?> createEventTracker(AdConfig adConfig) {
        // No event tracker exists for this platform; callers get null.
        return null;
    }

    @Override
    public Class<? extends AdProviderConfig> getProviderConfigClass() {
        return PangleBidder.class;
    }

    @Override
    public String replaceBidMacros(String bidUrl, OptAdInfoInner info, double myPrice) {
        if (bidUrl == null) {
            return null;
        }
        //出价
        bidUrl = bidUrl.replace("${AUCTION_PRICE}", Double.toString(myPrice));
        //胜价
        bidUrl = bidUrl.replace("${MIN_BID_TO_WIN}", Double.toString(myPrice));
        // Bid URLs always carry loss code 0.
        bidUrl = bidUrl.replace("${AUCTION_LOSS}", Integer.toString(0));
        return bidUrl;
    }

    @Override
    public String replaceWinMacros(String winUrl, OptAdInfoInner info, double myPrice) {
        if (winUrl == null) {
            return null;
        }
        //出价
        winUrl = winUrl.replace("${AUCTION_PRICE}", Double.toString(myPrice));
        //胜价
        winUrl = winUrl.replace("${MIN_BID_TO_WIN}", Double.toString(myPrice));
        // Win URLs also always carry loss code 0.
        winUrl = winUrl.replace("${AUCTION_LOSS}", Integer.toString(0));
        return winUrl;
    }

    @Override
    public String replaceLossMacros(String lossUrl, OptAdInfoInner info, double myPrice, BidLoseReason reason) {
        if (lossUrl == null) {
            return null;
        }
        //出价
        lossUrl = lossUrl.replace("${AUCTION_PRICE}", Double.toString(myPrice));
        //胜价
        lossUrl = lossUrl.replace("${MIN_BID_TO_WIN}", Double.toString(myPrice));

        int lossReason;
        // LOST_TO_HIGHER_BIDDER maps to 102 and AD_LOAD_FAIL to 9. Every other reason, such as
        // TIMEOUT, maps to 2. This numbering differs from the string codes the win/loss listeners
        // send to the SDK.
        if (reason == BidLoseReason.LOST_TO_HIGHER_BIDDER) {
            lossReason = 102;
        } else if (reason == BidLoseReason.AD_LOAD_FAIL) {
            lossReason = 9;
        } else {
            lossReason = 2;
        }

        lossUrl = lossUrl.replace("${AUCTION_LOSS}", Integer.toString(lossReason));
        return lossUrl;
    }

    @Override
    public AdsAppOpen<?> createAppOpen(AdConfig adConfig) {
        // App-open ads are built with PangleAppOpenAd.
        return  new PangleAppOpenAd(adConfig);
    }
}
