package app.bid;

import android.util.LongSparseArray;

import sdk.ads.core.bid.BidInfo;

/** Keeps the last bid of each instance (by instance id) from either bid branch. */
public class BidManager {
    public static final BidManager INSTANCE = new BidManager();
    public final LongSparseArray<BidInfo> lastBids = new LongSparseArray<>();

    public static BidManager getInstance() {
        return INSTANCE;
    }

    public void record(LongSparseArray<BidInfo> bids) {
        if (bids == null) {
            return;
        }
        synchronized (lastBids) {
            for (int i = 0; i < bids.size(); i++) {
                lastBids.put(bids.keyAt(i), bids.valueAt(i));
            }
        }
    }

    public BidInfo getLastBid(long instanceId) {
        synchronized (lastBids) {
            return lastBids.get(instanceId);
        }
    }
}
