/*
 * Chooses, among several ad objects that can serve one position, the ready one with the highest
 * eCPM and shows it. One show overload serves full-screen formats launched from an Activity; the
 * other serves formats rendered into a ViewGroup. Each sorts the caller's list in place with a
 * descending-eCPM comparator, checks the top entry with isReady(adPositionId), calls shouldShow on
 * it, and dispatches on getAdType() together with an instanceof check. When nothing is shown, the
 * overloads report a failure through onAdShowFailed, using either the no-ad error or the
 * unsupported-compare-type error.
 */
package com.jalvator.ads.optAdApi.helper;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.ad.IOptAd;
import com.jalvator.ads.optAdApi.ad.IOptAdRender;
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
import ad.text.AdTextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptPriceCompareHelper {
    /**
     * Reports the no-ad error with a null ad. A null listener means the failure is dropped without
     * notice.
     */
    public static void notifyErrorByNoAd(OptAdShowListener adRenderShowListener) {
        if (adRenderShowListener != null) {
            adRenderShowListener.onAdShowFailed(null,
                    new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getCode(), 0,
                            OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getMsg()));
        }
    }

    /**
     * Shows the ready ad with the highest eCPM.
     */
    public static IRenderView show(Activity activity, List<IOptAd> adList, String adPositionId,
                                   OptAdShowListener adRenderShowListener) {
        // adList must be non-null, because isEmpty is called on it. A null activity or an empty
        // list fails at once.
        if (activity == null || adList.isEmpty()) {
            notifyErrorByNoAd(adRenderShowListener);
            return null;
        }

        // The first element is taken before sorting, because sortByEcpm reorders adList in place.
        // This is the ad that gets shouldShow when the top-ranked ad is not ready.
        IOptAd firstAd = adList.get(0);

        List<IOptAd> sortAds = sortByEcpm(adList, adPositionId);
        // This pass only logs each ready ad's eCPM, position and main info. It calls the
        // no-argument isReady and has no effect on which ad is chosen.
        for (IOptAd sortAd : sortAds) {
            OptAdInfo optAdInfo = sortAd.isReady();
            if (optAdInfo != null) {
                AdLog.d("interface", AdTextUtils.newBuilderFromString("")
                        .append(optAdInfo.getEcpm())
                        .append("")
                        .append(adPositionId)
                        .append("")
                        .append(optAdInfo.getMainInfo())
                        .toString());

            }
        }

        if (sortAds.isEmpty()) {
            notifyErrorByNoAd(adRenderShowListener);
            return null;
        }

        IOptAd highPriceAd = sortAds.get(0);

        // Example: eCPMs 3.5 (ready), not ready, 1.2 (ready) sort to 3.5, 1.2, not ready, so the
        // 3.5 ad is checked and shown.
        OptAdInfo optAdInfo = highPriceAd.isReady(adPositionId);

        if (optAdInfo == null) {
            if (firstAd != null) {
                firstAd.shouldShow(adPositionId);
                notifyErrorByNoAd(adRenderShowListener);
                return null;
            }
            notifyErrorByNoAd(adRenderShowListener);
            return null;
        }

        highPriceAd.shouldShow(adPositionId);

        int adType = highPriceAd.getAdType();

        // Each branch needs both the type code and the matching class. Any other combination gets
        // the unsupported-type error. Only the interstitial branch returns show's result; the
        // other branches fall through and return null.
        if (adType == 5 && highPriceAd instanceof OptAppOpen) {
            ((OptAppOpen) highPriceAd).show(activity, adPositionId, adRenderShowListener);
        } else if (adType == 2
                && highPriceAd instanceof OptInterstitial) {
            return ((OptInterstitial) highPriceAd).show(activity, adPositionId, false,
                    adRenderShowListener);
        } else if (adType == 4 && highPriceAd instanceof OptReward) {
            ((OptReward) highPriceAd).show(activity, adPositionId, adRenderShowListener);
        } else if (adType == 6
                && highPriceAd instanceof OptRewardInterstitial) {
            ((OptRewardInterstitial) highPriceAd).show(activity, adPositionId, adRenderShowListener);
        } else {
            if (adRenderShowListener != null) {
                adRenderShowListener.onAdShowFailed(null,
                        new OptAdError(
                                OptAdErrorEnum.ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE.getCode(), 0,
                                OptAdErrorEnum.ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE.getMsg()));
            }
        }
        return null;
    }


    /**
     * Sorts by eCPM, descending.
     */
    public static List<IOptAd> sortByEcpm(List<IOptAd> adList, final String adPositionId) {
        // A null list yields null. Otherwise the same list object is sorted in place and returned.
        if (adList == null) {
            return null;
        }
        // Ready ads rank by their eCPM, while null or not-ready ads count as -1. For example,
        // compare(2.0, 5.0) gives res 3.0, which returns 1, so the 5.0 ad comes first. Equal
        // values return 0, and Collections.sort is stable, so ties keep their input order. isReady
        // is queried for both sides on every comparison.
        Collections.sort(adList, new Comparator<IOptAd>() {
            @Override
            public int compare(IOptAd o1, IOptAd o2) {
                double ecpm1 = -1;
                double ecpm2 = -1;

                if (o1 != null) {
                    OptAdInfo optAdInfo = o1.isReady(adPositionId);
                    if (optAdInfo != null) {
                        ecpm1 = optAdInfo.getEcpm();
                    }
                }

                if (o2 != null) {
                    OptAdInfo optAdInfo = o2.isReady(adPositionId);
                    if (optAdInfo != null) {
                        ecpm2 = optAdInfo.getEcpm();
                    }
                }
                double res = (ecpm2 - ecpm1);

                if (res > 0) {
                    return 1;
                } else if (res < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return adList;
    }

    /**
     * Sorts by eCPM, descending.
     */
    public static List<IOptAdRender> sortByRenderTypeEcpm(List<IOptAdRender> adList,
                                                          final String adPositionId) {
        // Same contract and ordering as sortByEcpm, applied to renderable ads.
        if (adList == null) {
            return null;
        }
        Collections.sort(adList, new Comparator<IOptAdRender>() {
            @Override
            public int compare(IOptAdRender o1, IOptAdRender o2) {
                double ecpm1 = -1;
                double ecpm2 = -1;

                if (o1 != null) {
                    OptAdInfo optAdInfo = o1.isReady(adPositionId);
                    if (optAdInfo != null) {
                        ecpm1 = optAdInfo.getEcpm();
                    }
                }

                if (o2 != null) {
                    OptAdInfo optAdInfo = o2.isReady(adPositionId);
                    if (optAdInfo != null) {
                        ecpm2 = optAdInfo.getEcpm();
                    }
                }
                double res = (ecpm2 - ecpm1);

                if (res > 0) {
                    return 1;
                } else if (res < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return adList;
    }

    /**
     * Shows the ready ad with the highest eCPM in the given view group.
     */
    public static IRenderView show(ViewGroup viewGroup, List<IOptAdRender> adList,
                                   String adPositionId, @ColorInt int textColor,
                                   @LayoutRes int layoutRes, OptAdRenderShowListener render) {
        // adList must be non-null here too. A null ViewGroup or an empty list reports the no-ad
        // error.
        if (viewGroup == null || adList.isEmpty()) {
            notifyErrorByNoAd(render);
            return null;
        }

        // Captured before the in-place sort so the caller's original first ad can receive
        // shouldShow when the top ad is not ready.
        IOptAdRender firstAd = adList.get(0);

        List<IOptAdRender> sortAds = sortByRenderTypeEcpm(adList, adPositionId);
        if (sortAds.isEmpty()) {
            notifyErrorByNoAd(render);
            return null;
        }

        IOptAdRender highPriceAd = sortAds.get(0);

        // Unlike the Activity overload, there is no logging pass; only the top-ranked ad's
        // readiness is checked.
        OptAdInfo optAdInfo = highPriceAd.isReady(adPositionId);

        if (optAdInfo == null) {
            if (firstAd != null) {
                firstAd.shouldShow(adPositionId);
                notifyErrorByNoAd(render);
                return null;
            }
            notifyErrorByNoAd(render);
            return null;
        }

        highPriceAd.shouldShow(adPositionId);

        int adType = highPriceAd.getAdType();

        // Native and mixed banner-native ads receive layoutRes; the banner branch accepts two type
        // codes. The mixed branch always passes BannerDefaults' default background colour. All
        // three branches return the IRenderView from show, and any other type gets the
        // unsupported-type error and null.
        if (adType == 3 && highPriceAd instanceof OptNative) {
            //Native
            return ((OptNative) highPriceAd).show(viewGroup, adPositionId, layoutRes, render);
        } else if ((adType == 1
                || adType == 8) && highPriceAd instanceof OptBanner) {
            //banner
            return ((OptBanner) highPriceAd).show(viewGroup, adPositionId, render);
        } else if (adType == 7
                && highPriceAd instanceof OptMixBannerNative) {
            return ((OptMixBannerNative) highPriceAd).show(viewGroup, adPositionId,
                    BannerDefaults.DEFAULT_BACKGROUND_COLOR,
                    layoutRes, render);
        } else {
            if (render != null) {
                render.onAdShowFailed(null,
                        new OptAdError(
                                OptAdErrorEnum.ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE.getCode(), 0,
                                OptAdErrorEnum.ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE.getMsg()));
            }
        }
        return null;
    }

}
