/*
 * Forwards mediation auction results for one Pangle app-open ad to the SDK's win and loss calls.
 * notifyWin passes the winning eCPM from remoteInfo, or 0.0 when it is absent. notifyLoss turns
 * the BidLoseReason into a string code and sends it with the winner's eCPM and platform name.
 */
package ads.pangle.adapter;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;

import sdk.ads.core.bid.BidResultListener;

public class PangleAppOpenWinLoss implements BidResultListener {

    public final PAGAppOpenAd ad;

    /**
     * Only the SDK ad is kept; the adapter argument is not stored.
     */
    public PangleAppOpenWinLoss(PangleAppOpenAd adapter, PAGAppOpenAd ad) {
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
        // Any reason not matched below keeps "102". BID_WIN_NOT_SHOW gives "2", and AD_LOAD_FAIL
        // or TIMEOUT give "1".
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
            // Without remote info, the loss goes out with price 0.0 and an empty winner name.
            ad.loss(0.0, lossReason, "");
        }
    }
}
