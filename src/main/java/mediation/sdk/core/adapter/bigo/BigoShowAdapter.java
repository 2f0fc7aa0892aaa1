package mediation.sdk.core.adapter.bigo;

import mediation.sdk.core.show.base.AdPlatformBase;

/**
 * Bigo's show adapter. This app holds no ad object of this network (only its SDK start), so it
 * serves no format: an instance of the network fails its load as an ad type not supported and the
 * waterfall goes on.
 */
public class BigoShowAdapter extends AdPlatformBase {
}
