package com.jalvator.ads.optActualAd.ad;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import ad.event.report.AdEventReporter;
import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;

/** A full-screen ad; its network loader shows it and the app's show listener hears the result. */
public class ActualAdInterstitial extends ActualAd implements IRenderView {
    public final AbstractInterstitialLoader interstitialLoader;
    public OptAdShowListener showListener;

    public ActualAdInterstitial(String placementId, OptAdInfoInner eventInfo, AbstractInterstitialLoader interstitialLoader) {
        super(placementId, eventInfo);
        this.interstitialLoader = interstitialLoader;
        if (interstitialLoader != null) {
            interstitialLoader.listener = this;
        }
    }

    @Override
    public void onShown() {
        AdEventReporter.reportAdPlacement(eventInfo, placementId);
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
    public void onClosed() {
        TaskExecutor.getInstance().post(() -> {
            if (showListener != null) showListener.onAdClose(adInfo);
        });
    }

    @Override
    public void destroy() {
        if (interstitialLoader != null) {
            interstitialLoader.destroy();
        }
    }
}
