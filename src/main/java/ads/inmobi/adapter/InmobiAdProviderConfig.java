package ads.inmobi.adapter;

import sdk.ads.core.platform.base.AdProviderConfig;

/** InMobi's bidder: InMobi gives no buyer uid here, so its instances take no server-side bids. */
public class InmobiAdProviderConfig extends AdProviderConfig {
}
