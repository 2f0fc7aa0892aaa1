/*
 * Forwards mediation auction results for one Pangle banner to the SDK's win and loss calls, using
 * the same rules as the app-open listener. Wins send the remote eCPM, or 0.0 without remote info.
 * Losses send a string reason code with the winner's eCPM and platform name.
 */
package ads.pangle.adapter;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;

import sdk.ads.core.bid.BidResultListener;

public class PangleBannerWinLoss  implements BidResultListener {

    public final PAGBannerAd ad;

    /**
     * Only the SDK banner is kept; the adapter argument is not stored.
     */
    public PangleBannerWinLoss(PangleBannerAd adapter, PAGBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void notifyWin(OptAdInfoInner localInfo, OptAdInfoInner remoteInfo) {
        if(remoteInfo != null){
            ad.win(remoteInfo.getRealEcpm()); // 胜出ECPM
        }else {
            ad.win(0.0);
        }
    }

    @Override
    public void notifyLoss(OptAdInfoInner localInfo, OptAdInfoInner remoteInfo, BidLoseReason reason) {
        // Any unmatched reason, including a higher bidder, keeps "102". BID_WIN_NOT_SHOW maps to
        // "2", and AD_LOAD_FAIL or TIMEOUT map to "1".
        String lossReason = "102";
        if (reason == BidLoseReason.BID_WIN_NOT_SHOW) {
            lossReason = "2";
        } else if (reason == BidLoseReason.AD_LOAD_FAIL || reason == BidLoseReason.TIMEOUT) {
            lossReason = "1";
        }
        if (remoteInfo != null) {
            String winSource = AdPlatformNames.platformName(remoteInfo.getPlatformId());
            ad.loss(remoteInfo.getRealEcpm(), lossReason, winSource); // 竞败ecpm，竞败原因码，胜出的渠道，
        }else {
            // With no remote info, the price is 0.0 and the winner name is empty.
            ad.loss(0.0, lossReason, "");
        }
    }
}
