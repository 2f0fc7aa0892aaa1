package com.jalvator.ads.optActualAd.ad;

import android.view.View;
import android.view.ViewGroup;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.ads.core.platform.loader.AbstractBannerLoader;

/** A banner (or mixed banner/native) ad; render puts the network's view into the container. */
public class ActualAdBanner extends ActualAd implements IRenderView {
    public final AbstractBannerLoader bannerLoader;
    public OptAdRenderShowListener renderListener;
    public ViewGroup container;

    public ActualAdBanner(String placementId, OptAdInfoInner eventInfo, AbstractBannerLoader bannerLoader) {
        super(placementId, eventInfo);
        this.bannerLoader = bannerLoader;
        if (bannerLoader != null) {
            bannerLoader.listener = this;
        }
    }

    public void render(ViewGroup parent, int backgroundColor, OptAdRenderShowListener listener) {
        renderListener = listener;
        container = parent;
        TaskExecutor.getInstance().post(() -> {
            View view = bannerLoader == null ? null : bannerLoader.getView();
            if (view == null || parent == null) {
                onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_IS_NULL.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_IS_NULL.getMsg());
                return;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.removeAllViews();
            parent.setBackgroundColor(backgroundColor);
            parent.addView(view);
            onShown();
        });
    }

    @Override
    public void onShown() {
        if (renderListener != null) renderListener.onAdShowSuccess(adInfo);
    }

    @Override
    public void onShowFailed(int code, int platformCode, String message) {
        TaskExecutor.getInstance().post(() -> {
            if (renderListener != null) renderListener.onAdShowFailed(adInfo, new OptAdError(code, platformCode, message));
        });
    }

    @Override
    public void onClicked() {
        TaskExecutor.getInstance().post(() -> {
            if (renderListener != null) renderListener.onAdClicked(adInfo);
        });
    }

    @Override
    public void onClosed() {
        TaskExecutor.getInstance().post(() -> {
            if (container != null) container.removeAllViews();
            if (renderListener != null) renderListener.onAdClose(adInfo);
        });
    }

    @Override
    public void destroy() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }
}
