package sdk.internal.ads.manager.mixbannernative;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.ads.optActualAd.ad.ActualAdBanner;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import sdk.internal.ads.cache.model.holder.MixBannerNativeCacheEntry;

/**
 * Shows one pooled mixed banner/native ad for a placement: the caller's layout is inflated into
 * the container and the ad's view goes into it (the layout's root when it is a ViewGroup).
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
        ViewGroup target = parent;
        if (parent != null && layoutId != 0) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            if (layout instanceof ViewGroup) {
                parent.removeAllViews();
                parent.addView(layout);
                target = (ViewGroup) layout;
            }
        }
        ad.render(target, color, listener);
        MixBannerNativeAdPool.getInstance().afterShow(currentAd);
        return ad;
    }
}
