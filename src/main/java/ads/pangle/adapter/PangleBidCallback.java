/*
 * Passes bid results back to a loaded Pangle rewarded ad through its win and loss calls. A win
 * reports the bid ad's real eCPM, or 0.0 when there is no bid ad. A loss turns the reason into a
 * numeric code string and reports it with this ad's own price and its network label.
 */
package ads.pangle.adapter;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;

import sdk.ads.core.bid.BidResultListener;

public class PangleBidCallback implements BidResultListener {

    public final PAGRewardedAd ad;

    /**
     * Only the PAGRewardedAd is kept; the adapter argument is not stored.
     */
    public PangleBidCallback(PangleRewardedAd adapter, PAGRewardedAd ad) {
        this.ad = ad;
    }

    @Override
    public void notifyWin(OptAdInfoInner nextAdInfo, OptAdInfoInner bidAd) {
        if (bidAd != null) {
            ad.win(bidAd.getRealEcpm());
        } else {
            ad.win(0.0);
        }
    }

    @Override
    public void notifyLoss(OptAdInfoInner winAdInfo, OptAdInfoInner thisAdInfo, BidLoseReason reason) {
        // BID_WIN_NOT_SHOW maps to "2", AD_LOAD_FAIL and TIMEOUT map to "1", and every other
        // reason, including null, maps to "102".
        String code;
        if (reason == BidLoseReason.BID_WIN_NOT_SHOW) {
            code = "2";
        } else if (reason == BidLoseReason.AD_LOAD_FAIL || reason == BidLoseReason.TIMEOUT) {
            code = "1";
        } else {
            code = "102";
        }
        // The price and platform label come from thisAdInfo, not winAdInfo. When thisAdInfo is
        // null, the call reports 0.0 and an empty label.
        if (thisAdInfo != null) {
            ad.loss(thisAdInfo.getRealEcpm(), code, AdPlatformNames.platformName(thisAdInfo.getPlatformId()));
        } else {
            ad.loss(0.0, code, "");
        }
    }
}
