/*
 * Shows a cached banner for one placement. show takes an entry from BannerAdPool, tags the ad with
 * the caller's position ID, renders it into the parent view and returns the banner as the render
 * view. The pool is told through afterShow when an entry was used, or through afterNoAd when none
 * was there. The last entry taken stays in the entry field.
 */
package ads.banner;

import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptBannerType;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import sdk.internal.ads.cache.model.holder.BannerCacheEntry;

public class BannerShow {
    public String placementId;
    public OptBannerType bannerType;
    public BannerCacheEntry entry;

    public BannerShow(String placementId, OptBannerType bannerType) {
        this.placementId = placementId;
        this.bannerType = bannerType;
    }


    public IRenderView show(ViewGroup parent,
                            @ColorInt int color,
                            String positionId,
                            OptAdRenderShowListener listener) {
        IRenderView bannerView = null;
        entry = BannerAdPool.getInstance().getEntry(placementId);
        // Both the ad and its info get the position ID before rendering, so anything that reads
        // either one sees the caller's position.
        if (entry != null) {
            ((ActualAdBanner) entry.actualAd).positionId = positionId;
            ((ActualAdBanner) entry.actualAd).adInfo.setPositionId(positionId);
            ActualAdBanner banner = (ActualAdBanner) entry.actualAd;
            // The listener and color go to the banner's own render; the returned view is that same
            // banner object.
            banner.render(parent, color, listener);
            bannerView = banner;
            OptAdInfoInner placementAdInfo = entry.adInfo;
            if (placementAdInfo != null) {
                int placementAdType = placementAdInfo.getPlacementAdType();
            }
            // Called once for each entry taken from the pool, right after render returns.
            BannerAdPool.getInstance().afterShow(entry);
        }else{
            // afterNoAd runs only when a listener is supplied; with a null listener there is no
            // callback and no pool notice, and null is returned.
            if (listener != null) {
                listener.onAdShowFailed(null, new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getCode(),
                        0, OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getMsg()));
                BannerAdPool.getInstance().afterNoAd(placementId, listener);
            }
        }
        // Null when the pool had no entry for the placement.
        return bannerView;
    }

}
