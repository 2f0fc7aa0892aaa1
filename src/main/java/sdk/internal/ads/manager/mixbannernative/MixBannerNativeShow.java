package sdk.internal.ads.manager.mixbannernative;

import android.view.ViewGroup;

import com.jalvator.ads.optActualAd.ad.ActualAdBanner;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import sdk.internal.ads.cache.model.holder.MixBannerNativeCacheEntry;

/**
 * Shows one pooled mixed banner/native ad for a placement in the container, with the caller's
 * layout (see ActualAdBanner.render).
 */
public class MixBannerNativeShow {
    public String placementId;
    public MixBannerNativeCacheEntry currentAd;

    public MixBannerNativeShow(String placementId) {
        this.placementId = placementId;
    }

    public IRenderView show(ViewGroup parent, String positionId, int color, int layoutId, OptAdRenderShowListener listener) {
        currentAd = MixBannerNativeAdPool.getInstance().getEntry(placementId);
        if (currentAd == null) {
            if (listener != null) {
                listener.onAdShowFailed(null, new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getCode(),
                        0, OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getMsg()));
                MixBannerNativeAdPool.getInstance().afterNoAd(placementId, listener);
            }
            return null;
        }
        ActualAdBanner ad = currentAd.actualAd;
        ad.positionId = positionId;
        ad.adInfo.setPositionId(positionId);
        ad.render(parent, color, layoutId, listener);
        MixBannerNativeAdPool.getInstance().afterShow(currentAd);
        return ad;
    }
}
