package sdk.ads.core.bid;

import android.util.LongSparseArray;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects the bid answers of one round (keyed by instance id) from the server-side and the
 * client-side branch and hands them over once every requested branch answered.
 */
public abstract class BidCallback {
    public final AtomicBoolean s2sRequested = new AtomicBoolean(false);
    public final AtomicBoolean c2sRequested = new AtomicBoolean(false);
    public final LongSparseArray<BidInfo> results = new LongSparseArray<>();

    public abstract void onBidResult(LongSparseArray<BidInfo> bidResultMap);

    /** All answers at once (also the empty answer when nothing is bid on). */
    public void onBidsLoaded(LongSparseArray<BidInfo> bidResultMap) {
        onBidResult(bidResultMap);
    }

    /** One branch answered (null for none); the round ends when no branch is still waiting. */
    public void onBranchResult(boolean s2s, LongSparseArray<BidInfo> branchResult) {
        boolean done;
        synchronized (results) {
            if (branchResult != null) {
                for (int i = 0; i < branchResult.size(); i++) {
                    results.put(branchResult.keyAt(i), branchResult.valueAt(i));
                }
            }
            (s2s ? s2sRequested : c2sRequested).set(false);
            done = !s2sRequested.get() && !c2sRequested.get();
        }
        if (done) {
            onBidResult(results.clone());
        }
    }
}
