/*
 * Reports the outcome of a client-side auction back to the Pangle interstitial ad that placed the
 * bid. On a win it sends the runner-up's price. On a loss it sends the winner's price, a reason
 * string derived from the loss reason, and the winner's platform name.
 */
package ads.pangle.adapter;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;

import sdk.ads.core.bid.BidResultListener;

public class PangleInterstitialBidListener implements BidResultListener {

    public final PAGInterstitialAd interstitialAd;

    public PangleInterstitialBidListener(PangleInterstitialLoader loader, PAGInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void notifyWin(OptAdInfoInner winAdInfo, OptAdInfoInner loseAdInfo) {
        // The runner-up's real eCPM becomes the price reported on a win; with no runner-up, 0.0 is
        // sent.
        if (loseAdInfo != null) {
            interstitialAd.win(loseAdInfo.getRealEcpm());
        } else {
            interstitialAd.win(0.0);
        }
    }

    @Override
    public void notifyLoss(OptAdInfoInner loseAdInfo, OptAdInfoInner winAdInfo, BidLoseReason reason) {

        // The reason string is "2" for a bid that won but was not shown, "1" for a load failure or
        // a timeout, and "102" for any other reason, including a null reason.
        String secondPrice = "102";
        if(reason == BidLoseReason.BID_WIN_NOT_SHOW){
            secondPrice = "2";
        }else if(reason == BidLoseReason.AD_LOAD_FAIL || reason == BidLoseReason.TIMEOUT){
            secondPrice = "1";
        }

        if (winAdInfo != null) {
            interstitialAd.loss(winAdInfo.getRealEcpm(), secondPrice, AdPlatformNames.platformName(winAdInfo.getPlatformId()));
        } else {
            // With no known winner, Pangle gets a 0.0 price and an empty platform name.
            interstitialAd.loss(0.0, secondPrice, "");
        }
    }
}
