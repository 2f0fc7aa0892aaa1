/*
 * Picks which of two ad objects to show and passes it to the matching typed show call. Both show
 * overloads follow the same path. They ask the primary ad whether it is ready and fall back to the
 * second ad when it is not. They then call shouldShow with the placement name and dispatch on the
 * numeric ad type, checked together with the concrete class. The Activity overload handles
 * full-screen formats and the ViewGroup overload handles in-container formats. Every failure goes
 * to the listener's onAdShowFailed instead of being thrown.
 */
package com.jalvator.ads.optAdApi.helper;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;

import com.jalvator.ads.optAdApi.ad.IOptAd;
import com.jalvator.ads.optAdApi.ad.OptAppOpen;
import com.jalvator.ads.optAdApi.ad.OptBanner;
import com.jalvator.ads.optAdApi.ad.OptInterstitial;
import com.jalvator.ads.optAdApi.ad.OptMixBannerNative;
import com.jalvator.ads.optAdApi.ad.OptNative;
import com.jalvator.ads.optAdApi.ad.OptReward;
import com.jalvator.ads.optAdApi.ad.OptRewardInterstitial;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import sdk.internal.ads.common.BannerDefaults;

public class OptSubstituteHelper {

    /**
     * Reports the no-ad error with a null ad info and 0 as the second error argument; a null
     * listener turns this into a no-op, so callers need not check it first.
     */
    public static void notifyErrorByNoAd(OptAdShowListener showListener) {
        if (showListener != null) {
            showListener.onAdShowFailed(null,
                    new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getCode(), 0,
                            OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getMsg()));
        }
    }

    /**
     * optAd must be non-null, while optAdNeedFallbackTo is dereferenced only when optAd.isReady()
     * returns null and must then be non-null too. Only the interstitial branch produces a render
     * view; the app open and both reward branches return null, as do both error paths.
     */
    public static IRenderView show(Activity activity,
                                                IOptAd optAd,
                                                IOptAd optAdNeedFallbackTo,
                                                String placementName,
                                                OptAdShowListener showListener) {
        IOptAd optAdFinal;
        OptAdInfo optAdInfo = optAd.isReady();
        // A null OptAdInfo from isReady means not ready. Example: primary not ready and fallback
        // ready shows the fallback; both not ready ends in the no-ad error.
        if (optAdInfo == null) {
            //当前广告源不可用时，使用候补的广告源
            boolean readyFallback = optAdNeedFallbackTo.isReady() != null;
            if (readyFallback) {
                optAdFinal = optAdNeedFallbackTo;
            } else {
                optAdFinal = null;
            }
        } else {
            optAdFinal = optAd;
        }
        IRenderView renderView = null;
        if (optAdFinal != null) {
            // Runs on the chosen ad before the type check, so it is called even when the type
            // later turns out to be unsupported.
            optAdFinal.shouldShow(placementName);
            int adType = optAdFinal.getAdType();
            // Each branch needs the type code and the class to agree; for example, type 2 on an
            // object that is not an OptInterstitial falls through to the unsupported-type error.
            if (adType == 5 && optAdFinal instanceof OptAppOpen) {
                OptAppOpen optAppOpen = (OptAppOpen) optAdFinal;
                optAppOpen.show(activity, placementName, showListener);
            } else if (adType == 2 && optAdFinal instanceof OptInterstitial) {
                OptInterstitial optInterstitial = (OptInterstitial) optAdFinal;
                // Only this branch keeps the returned view, so only interstitials hand the caller
                // something to destroy.
                renderView = optInterstitial.show(activity, placementName, false, showListener);
            } else if (adType == 4 && optAdFinal instanceof OptReward) {
                OptReward optReward = (OptReward) optAdFinal;
                optReward.show(activity, placementName, showListener);
            } else if (adType == 6 && optAdFinal instanceof OptRewardInterstitial) {
                OptRewardInterstitial optRewardInterstitial = (OptRewardInterstitial) optAdFinal;
                optRewardInterstitial.show(activity, placementName, showListener);
            } else {
                if (showListener != null) {
                    showListener.onAdShowFailed(null,
                            new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE.getCode(), 0,
                                    OptAdErrorEnum.ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE.getMsg()));
                }
            }
        } else {
            notifyErrorByNoAd(showListener);
        }
        return renderView;
    }

    /**
     * Container variant of the same selection logic for ads drawn inside a ViewGroup. It returns
     * the render view from whichever branch ran, or null on either error path. layoutId reaches
     * only the native and mixed banner-native calls.
     */
    public static IRenderView show(ViewGroup container,
                                                IOptAd optAd,
                                                IOptAd optAdNeedFallbackTo,
                                                String placementName,
                                                @ColorInt int color,
                                                @LayoutRes int layoutId,
                                                OptAdRenderShowListener showListener) {
        IOptAd optAdFinal;
        OptAdInfo optAdInfo = optAd.isReady();
        if (optAdInfo == null) {
            //当前广告源不可用时，使用候补的广告源
            boolean readyFallback = optAdNeedFallbackTo.isReady() != null;
            if (readyFallback) {
                optAdFinal = optAdNeedFallbackTo;
            } else {
                optAdFinal = null;
            }
        } else {
            optAdFinal = optAd;
        }
        IRenderView renderView = null;
        if (optAdFinal != null) {
            optAdFinal.shouldShow(placementName);
            int adType = optAdFinal.getAdType();
            if (adType == 3 && optAdFinal instanceof OptNative) {
                OptNative optNative = (OptNative) optAdFinal;
                renderView = optNative.show(container, placementName, layoutId, showListener);
            } else if ((adType == 1 || adType == 8)
                    && optAdFinal instanceof OptBanner) {
                OptBanner optBanner = (OptBanner) optAdFinal;
                renderView = optBanner.show(container, placementName, showListener);
            } else if (adType == 7 && optAdFinal instanceof OptMixBannerNative) {
                OptMixBannerNative optMixBannerNative = (OptMixBannerNative) optAdFinal;
                renderView = optMixBannerNative.show(container, placementName,
                        BannerDefaults.DEFAULT_BACKGROUND_COLOR, layoutId, showListener);
            } else {
                // Reached when the type code and class disagree, or when the code is none of 3, 1,
                // 8 or 7.
                if (showListener != null) {
                    showListener.onAdShowFailed(null,
                            new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE.getCode(), 0,
                                    OptAdErrorEnum.ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE.getMsg()));
                }
            }
        } else {
            notifyErrorByNoAd(showListener);
        }
        return renderView;
    }

}
