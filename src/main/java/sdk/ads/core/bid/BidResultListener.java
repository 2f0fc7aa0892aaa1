package sdk.ads.core.bid;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;

/** A bidder's win/loss notice; each network adapter forwards it to its SDK. */
public interface BidResultListener {
    void notifyWin(OptAdInfoInner adInfo, OptAdInfoInner nextAdInfo);

    void notifyLoss(OptAdInfoInner adInfo, OptAdInfoInner winAdInfo, BidLoseReason reason);
}
