/*
 * Receives Pangle's interaction callbacks for one bound native ad and relays them to the holder's
 * loader: clicks are notified and tracked, and the first show is reported as shown plus
 * impression.
 */
package ads.pangle.adapter;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;

import ad.text.AdTextUtils;

public class PangleNativeListener implements PAGNativeAdInteractionListener {

    public final PangleNativeAdHolder holder;

    public PangleNativeListener(PangleNativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [原生] 点击，adId："), holder.adId, "third");
        // Each call is guarded separately, so a holder without a loader only logs the click.
        if (holder.loader != null) {
            holder.loader.notifyClicked();
        }
        if (holder.loader != null) {
            holder.loader.trackClick();
        }
    }

    @Override
    public void onAdShowed() {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [原生] show成功，adId："), holder.adId, "third");
        // The holder's flag, set in bindView, limits shown/impression to the first onAdShowed of
        // this binding. A missing loader still clears the flag.
        if (holder.showPending) {
            holder.showPending = false;
            if (holder.loader != null) {
                holder.loader.notifyShown();
                holder.loader.notifyImpression(null);
            }

        }
    }

    @Override
    public void onAdDismissed() {
    }

}
