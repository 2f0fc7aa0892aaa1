package sdk.ads.core.platform.base;

/** Told the result of a network's own bid load (AdProviderConfig.loadBid); no network here bids that way. */
public interface BidLoadCallback {
}
