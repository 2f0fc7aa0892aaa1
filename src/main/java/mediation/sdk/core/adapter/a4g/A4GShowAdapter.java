package mediation.sdk.core.adapter.a4g;

import mediation.sdk.core.show.base.AdPlatformBase;

/**
 * A4G (Google Mobile Ads through AdMob's A4G)'s show adapter. This app holds no ad object of this network (only its SDK start), so it
 * serves no format: an instance of the network fails its load as an ad type not supported and the
 * waterfall goes on.
 */
public class A4GShowAdapter extends AdPlatformBase {
}
