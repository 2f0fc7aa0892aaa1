package sdk.ads.core.platform.base;

import android.content.Context;

/** What a network that takes server-side bids gives the bid request: its buyer uid. */
public interface AdProviderConfig {
    String getBuyerUid(Context context);
}
