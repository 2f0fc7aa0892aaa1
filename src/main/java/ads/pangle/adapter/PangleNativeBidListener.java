/*
 * Reports the outcome of a client-side auction back to the Pangle native ad that placed the bid.
 * On a win it sends the runner-up's price. On a loss it sends the winner's price, a reason string
 * and the winner's platform name.
 */
package ads.pangle.adapter;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;

import sdk.ads.core.bid.BidResultListener;

public class PangleNativeBidListener implements BidResultListener {

    public final PAGNativeAd nativeAd;

    public PangleNativeBidListener(PangleNativeLoader loader, PAGNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void notifyWin(OptAdInfoInner winAdInfo, OptAdInfoInner loseAdInfo) {
        if (loseAdInfo != null) {
            nativeAd.win(loseAdInfo.getRealEcpm());
        } else {
            nativeAd.win(0.0);
        }
    }

    @Override
    public void notifyLoss(OptAdInfoInner loseAdInfo, OptAdInfoInner winAdInfo, BidLoseReason reason) {

        // The reason string is "2" when the bid won but was not shown, "1" on a load failure or a
        // timeout, and "102" for any other reason, including null.
        String secondPrice = "102";
        if(reason == BidLoseReason.BID_WIN_NOT_SHOW){
            secondPrice = "2";
        }else if(reason == BidLoseReason.AD_LOAD_FAIL || reason == BidLoseReason.TIMEOUT){
            secondPrice = "1";
        }

        if (winAdInfo != null) {
            nativeAd.loss(winAdInfo.getRealEcpm(), secondPrice, AdPlatformNames.platformName(winAdInfo.getPlatformId()));
        } else {
            // If the winner is unknown, 0.0 and an empty platform name are reported.
            nativeAd.loss(0.0, secondPrice, "");
        }
    }
}
