package com.jalvator.ads.optActualAd.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.ads.R;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.impl.AdsBanner;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import app.ads.util.AdHelper;
import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.ads.core.platform.loader.AbstractAdLoader;
import sdk.ads.core.platform.loader.AbstractNativeLoader;

/**
 * An ad rendered into a container: a banner (the network puts its view in) or a native ad (bound
 * into the caller's layout, or the SDK's native layout when the caller gives none).
 */
public class ActualAdBanner extends ActualAd implements IRenderView {
    public OptAdRenderShowListener renderListener;
    public ViewGroup container;

    public ActualAdBanner(String placementId, OptAdInfoInner eventInfo, AbstractAdLoader<?> loader) {
        super(placementId, eventInfo, loader);
    }

    public void render(ViewGroup parent, int backgroundColor, OptAdRenderShowListener listener) {
        render(parent, backgroundColor, 0, listener);
    }

    /**
     * Shows the ad in the parent: a banner in the layout inflated into it (the parent itself with
     * no layout), a native ad bound into the layout. The network reports shown once it is on screen.
     */
    public void render(ViewGroup parent, int backgroundColor, int layoutId, OptAdRenderShowListener listener) {
        renderListener = listener;
        container = parent;
        TaskExecutor.getInstance().post(() -> {
            boolean shown = false;
            if (parent != null) {
                parent.setBackgroundColor(backgroundColor);
                if (loader instanceof AbstractNativeLoader) {
                    shown = AdHelper.renderNativeAd((AbstractNativeLoader<?>) loader, parent, layoutId != 0 ? layoutId : R.layout.opt_native_ad);
                } else if (loader instanceof AdsBanner) {
                    shown = ((AdsBanner<?>) loader).show(layoutRoot(parent, layoutId));
                }
            }
            if (!shown) {
                onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_IS_NULL.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_IS_NULL.getMsg());
            }
        });
    }

    /** The caller's layout, inflated as the parent's only child, when it is a ViewGroup; else the parent. */
    public static ViewGroup layoutRoot(ViewGroup parent, int layoutId) {
        if (layoutId == 0) {
            parent.removeAllViews();
            return parent;
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        parent.removeAllViews();
        if (layout instanceof ViewGroup) {
            parent.addView(layout);
            return (ViewGroup) layout;
        }
        return parent;
    }

    @Override
    public void onShown() {
        TaskExecutor.getInstance().post(() -> {
            if (renderListener != null) renderListener.onAdShowSuccess(adInfo);
        });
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
}
