package app.bid;

import android.util.LongSparseArray;

import sdk.ads.core.bid.BidCallback;
import sdk.ads.core.bid.BidInfo;

/** Hands the client-side bid answer (null for none) to the round's callback. */
public class C2sBidCallback {
    public final BidCallback callback;

    public C2sBidCallback(BidCallback callback) {
        this.callback = callback;
    }

    public void onResponse(LongSparseArray<BidInfo> result) {
        callback.onBranchResult(false, result);
    }
}
