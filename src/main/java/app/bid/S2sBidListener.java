package app.bid;

import android.util.LongSparseArray;

import sdk.ads.core.bid.BidCallback;
import sdk.ads.core.bid.BidInfo;

/** Hands the server-side bid answer (null for none) to the round's callback. */
public class S2sBidListener {
    public final BidCallback callback;

    public S2sBidListener(BidCallback callback) {
        this.callback = callback;
    }

    public void onResponse(LongSparseArray<BidInfo> result) {
        callback.onBranchResult(true, result);
    }
}
