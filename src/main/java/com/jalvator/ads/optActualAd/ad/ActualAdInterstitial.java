package com.jalvator.ads.optActualAd.ad;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.platform.loader.AbstractAdLoader;

/**
 * A full-screen ad (interstitial or rewarded); its network object shows it and the app's show
 * listener hears the result, a rewarded ad's reward included.
 */
public class ActualAdInterstitial extends ActualAd implements IRenderView {
    /** The network's full-screen ad object, null for one that does not show that way. */
    public final ActivityShowHandler<?> interstitialLoader;
    public OptAdShowListener showListener;

    public ActualAdInterstitial(String placementId, OptAdInfoInner eventInfo, AbstractAdLoader<?> loader) {
        super(placementId, eventInfo, loader);
        this.interstitialLoader = loader instanceof ActivityShowHandler ? (ActivityShowHandler<?>) loader : null;
    }

    @Override
    public void onShown() {
        TaskExecutor.getInstance().post(() -> {
            if (showListener != null) showListener.onAdShowSuccess(adInfo);
        });
    }

    @Override
    public void onShowFailed(int code, int platformCode, String message) {
        TaskExecutor.getInstance().post(() -> {
            if (showListener != null) showListener.onAdShowFailed(adInfo, new OptAdError(code, platformCode, message));
        });
    }

    @Override
    public void onClicked() {
        TaskExecutor.getInstance().post(() -> {
            if (showListener != null) showListener.onAdClicked(adInfo);
        });
    }

    @Override
    public void onRewarded(int amount) {
        TaskExecutor.getInstance().post(() -> {
            if (showListener != null) showListener.onAdReward(adInfo, amount);
        });
    }

    @Override
    public void onClosed() {
        TaskExecutor.getInstance().post(() -> {
            if (showListener != null) showListener.onAdClose(adInfo);
        });
    }
}
