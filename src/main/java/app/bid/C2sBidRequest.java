package app.bid;

import android.util.LongSparseArray;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.List;

import sdk.ads.core.bid.BidInfo;

/**
 * A client-side bid round for one placement: each instance bids its configured price (the
 * networks here take no client-side bid of their own), the answer goes to the callback.
 */
public class C2sBidRequest implements Runnable {
    public final String placementKey;
    public final List<OptAdInfoInner> list;
    public final C2sBidCallback callback;

    public C2sBidRequest(String placementKey, List<OptAdInfoInner> list, C2sBidCallback callback) {
        this.placementKey = placementKey;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        LongSparseArray<BidInfo> result = new LongSparseArray<>();
        for (OptAdInfoInner inner : list) {
            result.put(inner.getInstanceId(), new BidInfo(inner.getEcpm(), "USD", "", null));
        }
        BidManager.getInstance().record(result);
        callback.onResponse(result);
    }
}
