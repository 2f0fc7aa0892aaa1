package com.jalvator.ads.optActualAd.ad;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;

import sdk.ads.core.platform.loader.AbstractAdLoader;
import sdk.ads.core.platform.loader.AdLoaderListener;

/**
 * One loaded (or loading) ad of one instance: the network's ad object (loader), what the app is
 * told about it (adInfo), what the reports are built from (eventInfo), and its load state. Ads
 * expire after expireMillis.
 */
public abstract class ActualAd implements AdLoaderListener {
    public final String placementId;
    public final int platformId;
    public final OptAdInfoInner eventInfo;
    public final AbstractAdLoader<?> loader;
    public final OptAdInfo adInfo = new OptAdInfo();
    public String positionId;
    public volatile boolean loaded;
    public long loadedTime;
    public long expireMillis = 60 * 60 * 1000L;
    /** Told the load result; set by the holder that loads this ad. */
    public AdLoaderListener loadListener;

    public ActualAd(String placementId, OptAdInfoInner eventInfo, AbstractAdLoader<?> loader) {
        this.placementId = placementId;
        this.eventInfo = eventInfo;
        this.platformId = eventInfo.getPlatformId();
        this.loader = loader;
        if (loader != null) {
            loader.listener = this;
        }
        adInfo.setValueFromInner(eventInfo);
        adInfo.setPlacementId(placementId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isExpired() {
        return loaded && System.currentTimeMillis() - loadedTime > expireMillis;
    }

    /** The app asked to show this ad (before any readiness check). */
    public void onCallShow() {
    }

    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void onLoaded(double price) {
        loaded = true;
        loadedTime = System.currentTimeMillis();
        adInfo.setEcpm(price);
        if (loadListener != null) loadListener.onLoaded(price);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (loadListener != null) loadListener.onLoadFailed(code, message);
    }

    /** Reports a failed show to the app's listener. */
    public void onShowFailed(int code, int platformCode, String message) {
    }

    @Override
    public void onShowFailed(int code, String message) {
        onShowFailed(code, 0, message);
    }

    @Override
    public void onRewarded(int amount) {
    }
}
