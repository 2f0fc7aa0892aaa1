package app.ads.core.task.waterfall;

import android.util.LongSparseArray;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.waterfall.AdLoader;
import sdk.ads.core.bid.BidCallback;
import sdk.ads.core.bid.BidInfo;

/**
 * Ends a bid round of a loader's bid branch: each entry that got a bid takes it, entries without a
 * bid (other than those whose network was not ready) leave the list, the rest is ordered by
 * weighted price, highest first, and handed to the result callback.
 */
public class AdRequestCallback extends BidCallback {
    public final List<OptAdInfoInner> bidList;
    public final AdLoader.ResultCallback resultCallback;

    public AdRequestCallback(List<OptAdInfoInner> bidList, AdLoader.ResultCallback resultCallback) {
        this.bidList = bidList;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onBidResult(LongSparseArray<BidInfo> bidResultMap) {
        List<OptAdInfoInner> result = new ArrayList<>();
        for (OptAdInfoInner inner : bidList) {
            BidInfo bid = bidResultMap == null ? null : bidResultMap.get(inner.getInstanceId());
            if (bid != null) {
                inner.setBidInfo(bid);
                result.add(inner);
            } else if (inner.getBidInfo() != null && "not init".equals(inner.getBidInfo().message)) {
                result.add(inner);
            }
        }
        Collections.sort(result, (a, b) -> Double.compare(b.getWeightEcpm(), a.getWeightEcpm()));
        bidList.retainAll(result);
        resultCallback.onResult(result);
    }
}
