package sdk.ads.core.platform.base;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/**
 * A network's bidder: what a server-side bid request carries for it (its buyer uid), its own bid
 * load, and the start of its SDK for bidding. A network without one of these does nothing there.
 */
public abstract class AdProviderConfig {
    public void loadBid(Context context, String dspId, OptAdInfoInner dspItem, BidLoadCallback bidLoadCallback) {
    }

    /** The buyer uid (bidding token) of this device, or null when the network gives none. */
    public String getBuyerUid(Context context) {
        return null;
    }

    public void initSdk(Context context) {
    }
}
