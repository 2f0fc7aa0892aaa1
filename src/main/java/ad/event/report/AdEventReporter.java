/*
 * Static entry points that turn ad and app lifecycle facts into typed report events and pass each
 * one to EventDispatcher.dispatchEvent, which decides whether and when it is sent. Most ad methods
 * copy the same fields from an OptAdInfoInner: extra info, instance id, platform id, ad type and
 * bid type. Every method that takes one returns without reporting when it is null. Methods that
 * carry a price convert the eCPM by dividing it by 1000 to nine decimals. reportShouldShow also
 * refreshes the cache pool for the requested format and reports how many ads that pool holds for
 * the placement.
 */
package ad.event.report;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.sdk.core.data.extra.AdExtraInfo;
import ad.event.report.model.ActiveEvent;
import ad.event.report.model.AdPlacementEvent;
import ad.event.report.model.BasicEvent;
import ad.event.report.model.ClickEvent;
import ad.event.report.model.CountEvent;
import ad.event.report.model.FlagEvent;
import ad.event.report.model.IdEvent;
import ad.event.report.model.LabelEvent;
import ad.event.report.model.LaunchEvent;
import ad.event.report.model.LoadEvent;
import ad.event.report.model.PairEvent;
import ad.event.report.model.PlacementEvent;
import ad.event.report.model.PriceEvent;
import ad.event.report.model.RegisterEvent;
import ad.event.report.model.RevenueDetailEvent;
import ad.event.report.model.RevenueEvent;
import ad.event.report.model.SessionEvent;
import ad.event.report.model.ShouldShowEvent;
import ad.event.report.model.TimedEvent;
import ad.event.report.model.VersionEvent;
import ad.text.AdTextUtils;
import ads.banner.BannerAdPool;
import ads.interstitial.InterstitialAdPool;
import ads.lifecycle.LifecycleTracker;
import ads.load.AppOpenAdPool;
import ads.nativead.NativeAdManager;
import sdk.internal.ads.manager.mixbannernative.MixBannerNativeAdPool;
import ads.rewarded.RewardedAdManager;
import app.cache.garbage.NetworkPermissionUtils;
import app.sdk.config.AdConfig;
import sdk.internal.ads.cache.model.holder.AdHolder;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;
import app.sdk.init.AdInitializer;

import java.math.BigDecimal;
import java.util.List;

/**
 * Holds no state, and every method is static. Callers can report before configuration has loaded,
 * because dispatchEvent itself drops or defers events until the SDK is ready.
 */
public class AdEventReporter {
    /**
     * A boolean preference guards this call. The first call dispatches a RegisterEvent and stores
     * true, so every later call, including in later app runs, returns without reporting. The flag
     * is written right after dispatchEvent returns, whatever dispatchEvent did with the event.
     */
    public static void reportRegisterOnce(Context context) {
        boolean has = NetworkPermissionUtils.getPrefBoolean(context, "key_has_report_register", false);
        if (!has) {
            EventDispatcher.dispatchEvent(new RegisterEvent());
            NetworkPermissionUtils.putPrefBoolean(context, "key_has_report_register", true);
        }
    }

    public static void reportSession() {
        EventDispatcher.dispatchEvent(new SessionEvent());
    }

    public static void reportLaunch() {
        EventDispatcher.dispatchEvent(new LaunchEvent());
    }

    public static void reportActive() {
        EventDispatcher.dispatchEvent(new ActiveEvent());
    }

    /**
     * Sends a LoadEvent built from the ad's identifiers. extValue is passed through unchanged, and
     * isInteractive is stored as 1 or 0.
     */
    public static void reportAdEvent(OptAdInfoInner adInfo, long extValue, boolean isInteractive) {
        if (adInfo == null) {
            return;
        }
        LoadEvent event = new LoadEvent();
        event.setExtraInfo(adInfo.getAdExtraInfo());
        event.instanceId = adInfo.getInstanceId();
        event.platformId = adInfo.getPlatformId();
        event.adType = adInfo.getAdType();
        event.bidType = adInfo.getBidType();
        event.extValue = extValue;
        event.interactive = isInteractive ? 1 : 0;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Unlike the ad-based methods, this takes no OptAdInfoInner and has no null check. A null
     * adExtraInfo is handed to setExtraInfo as given.
     */
    public static void reportTimedAdEvent(long todayTime, boolean isInteractive, AdExtraInfo adExtraInfo) {
        TimedEvent event = new TimedEvent();
        event.setExtraInfo(adExtraInfo);
        event.time = todayTime;
        event.interactive = isInteractive ? 1 : 0;
        EventDispatcher.dispatchEvent(event);
    }

        public static void reportLoad() {
        }

        public static void reportShow() {
        }

        public static void reportStart() {
        }

        public static void reportStop() {
        }

        public static void reportClick() {
        }

        public static void reportIdle() {
        }

        public static void reportPause() {
        }

        public static void reportResume() {
        }

        public static void reportError() {
        }

        public static void reportReward() {
        }

        public static void reportSkip() {
        }

        public static void reportClose() {
        }

        public static void trackIsReady() {
        }

        public static void trackIsReadyResult() {
        }

    /** The SDK, OS or app version changed since the stored values. */
    public static void reportVersionChanged() {
        EventDispatcher.dispatchEvent(new VersionEvent());
    }

    /**
     * Logs the call with the placement name, scene id and format category. It goes on only when
     * AdInitializer.detailRequested is true and both the config and the application context exist.
     * It then builds a ShouldShowEvent with the matching placement rule, the strategy mode and the
     * current cache size for uniqueName. Any Throwable raised is printed and swallowed, so the
     * caller never sees a failure and, in that case, no event is sent.
     */
    public static void reportShouldShow(String uniqueName, String sceneTag, int adFormatCategory) {
        AdLog.d("interface", AdTextUtils.newBuilderFiveStrings(
                "[", uniqueName, "] 调用ShouldShow，场景Id：",
                sceneTag, " 类型：").append(adFormatCategory).toString());
        try {
            AdInitializer adManager = AdInitializer.getInstance();
            boolean mDetailRequested = adManager.detailRequested;
            if (!mDetailRequested) {
                return;
            }

            AdConfigManager configManager = AdConfigManager.getInstance();
            AdConfig adConfig = configManager.adConfig;
            Context context = AppContextHolder.getInstance().getContext();
            if (adConfig == null || context == null) {
                return;
            }

            // The rule and experiment ids stay 0 when no placement rule matches. The lookup
            // receives the placement name together with the user tag read from preferences.
            long ruleId = 0;
            long adSchemeId = 0;
            String probability = NetworkPermissionUtils.getUserTag(context);
            AdPlacementData.AdPlacementRule configResult = adConfig.getPlacementRule(uniqueName, probability);
            if (configResult != null) {
                ruleId = configResult.getRuleId();
                adSchemeId = configResult.getAbtId();
            }
            int strategyMode = adConfig.strategyMode;

            ShouldShowEvent event = new ShouldShowEvent();
            event.ruleId = ruleId;
            event.abtId = adSchemeId;
            event.adFormat = adFormatCategory;
            event.strategyMode = strategyMode;
            event.placementName = uniqueName;
            event.sceneId = sceneTag;
            List<?> adHolders = null;
            int cacheCount = 0;
            // Each format category maps to its own cache pool. The pool is refreshed, the
            // singleton is fetched again, and the placement's list is read. cacheCount is the list
            // size, or 0 when the list is null. Categories 1 and 8 share the banner pool. Any
            // other value leaves adHolders null and cacheCount at 0.
            switch (adFormatCategory) {
                case 1:
                case 8:
                    BannerAdPool.getInstance().refresh();

                    BannerAdPool activityTracker = BannerAdPool.getInstance();
                    adHolders = activityTracker.getAdList(uniqueName);
                    if (adHolders != null) {
                        cacheCount = adHolders.size();
                    }
                    break;

                case 3:
                    NativeAdManager nativeAdManager = NativeAdManager.getInstance();
                    nativeAdManager.refresh();
                    nativeAdManager = NativeAdManager.getInstance();
                    adHolders = nativeAdManager.getAdList(uniqueName);
                    if (adHolders != null) {
                        cacheCount = adHolders.size();
                    }
                    break;

                case 4:
                    RewardedAdManager rewardAssets = RewardedAdManager.getInstance();
                    rewardAssets.refresh();
                    rewardAssets = RewardedAdManager.getInstance();
                    adHolders = rewardAssets.getAdList(uniqueName);
                    if (adHolders != null) {
                        cacheCount = adHolders.size();
                    }
                    break;

                case 2:
                    InterstitialAdPool crashTracker = InterstitialAdPool.getInstance();
                    crashTracker.refresh();
                    crashTracker = InterstitialAdPool.getInstance();
                    adHolders = crashTracker.getAdList(uniqueName);
                    if (adHolders != null) {
                        cacheCount = adHolders.size();
                    }
                    break;

                case 5:
                    AppOpenAdPool action = AppOpenAdPool.getInstance();
                    action.refresh();
                    action = AppOpenAdPool.getInstance();
                    adHolders = action.getAdList(uniqueName);
                    if (adHolders != null) {
                        cacheCount = adHolders.size();
                    }
                    break;

                case 6:
                    LifecycleTracker process = LifecycleTracker.getInstance();
                    process.refresh();

                    process = LifecycleTracker.getInstance();
                    adHolders = process.getAdList(uniqueName);
                    if (adHolders != null) {
                        cacheCount = adHolders.size();
                    }
                    break;

                case 7:
                    MixBannerNativeAdPool audience = MixBannerNativeAdPool.getInstance();
                    audience.refresh();

                    audience = MixBannerNativeAdPool.getInstance();
                    adHolders = audience.getAdList(uniqueName);
                    if (adHolders != null) {
                        cacheCount = adHolders.size();
                    }
                    break;
            }

            // Extra info comes only from the first cached entry, and only when that entry is an
            // AdHolder carrying ad info. Otherwise the event is sent without extra info.
            if (adHolders != null && !adHolders.isEmpty()) {
                Object trackingContent = adHolders.get(0);
                if (trackingContent instanceof AdHolder) {
                    AdHolder infoHolder = (AdHolder) trackingContent;
                    if (infoHolder != null) {
                        OptAdInfoInner adInfo = infoHolder.adInfo;
                        if (adInfo != null) {
                            event.setExtraInfo(adInfo.getAdExtraInfo());
                        }
                    }
                }
            }

            event.cacheCount = cacheCount;
            EventDispatcher.dispatchEvent(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same identifiers as reportAdSimple, plus a caller-supplied label, as a LabelEvent.
     * The label is not checked.
     */
    public static void reportAdWithLabel(OptAdInfoInner adInfo, String label) {
        if (adInfo == null) {
            return;
        }
        LabelEvent event = new LabelEvent();
        event.setExtraInfo(adInfo.getAdExtraInfo());
        event.instanceId = adInfo.getInstanceId();
        event.platformId = adInfo.getPlatformId();
        event.adType = adInfo.getAdType();
        event.bidType = adInfo.getBidType();
        event.label = label;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Sends a ClickEvent that carries only the ad's identifiers and extra info.
     */
    public static void reportAdSimple(OptAdInfoInner adInfo) {
        if (adInfo == null) {
            return;
        }

        ClickEvent event = new ClickEvent();
        event.setExtraInfo(adInfo.getAdExtraInfo());
        event.instanceId = adInfo.getInstanceId();
        event.platformId = adInfo.getPlatformId();
        event.adType = adInfo.getAdType();
        event.bidType = adInfo.getBidType();
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Adds a caller-supplied message and duration to the ad's identifiers. Neither value is
     * validated.
     */
    public static void reportAdWithMessage(OptAdInfoInner adInfo, String msg, long duration) {
        if (adInfo == null) {
            return;
        }

        AdPlacementEvent event = new AdPlacementEvent();
        event.setExtraInfo(adInfo.getAdExtraInfo());
        event.instanceId = adInfo.getInstanceId();
        event.message = msg;
        event.platformId = adInfo.getPlatformId();
        event.adType = adInfo.getAdType();
        event.duration = duration;
        event.bidType = adInfo.getBidType();
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Besides the caller's event name, value, message and flag (stored as 1 or 0), attaches the
     * ad's real currency and precision and its converted eCPM.
     */
    public static void reportAdRevenue(OptAdInfoInner adInfo, String eventName, long value, String msg, boolean flag) {
        if (adInfo == null) {
            return;
        }

        RevenueDetailEvent event = new RevenueDetailEvent();
        event.setExtraInfo(adInfo.getAdExtraInfo());
        event.instanceId = adInfo.getInstanceId();
        event.platformId = adInfo.getPlatformId();
        event.adType = adInfo.getAdType();
        event.bidType = adInfo.getBidType();
        event.eventName = eventName;
        event.value = value;
        event.flag = flag ? 1 : 0;
        event.message = msg;
        double userValue = adInfo.getReportEcpm();
        String real = adInfo.getRealCurrency();
        int precision = adInfo.getRealPrecision();
        // Divides the reported eCPM by 1000, keeping nine decimal places and rounding half up. For
        // example, 2.5 becomes 0.0025, while 0.0000001 becomes 0 because the quotient falls below
        // the ninth decimal.
        double ecpm = new BigDecimal(userValue).divide(new BigDecimal(1000), 9, BigDecimal.ROUND_HALF_UP).doubleValue();
        event.ecpm = ecpm;
        event.currency = real;
        event.precision = precision;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Carries no ad data; the boolean is stored as 1 or 0.
     */
    public static void reportFlag(boolean flag) {
        FlagEvent event = new FlagEvent();
        event.flag = flag ? 1 : 0;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Sends both strings as given, with no ad data and no null checks.
     */
    public static void reportPair(String user, String name) {
        PairEvent event = new PairEvent();
        event.user = user;
        event.name = name;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * The int parameter goes into the event's code field. The event's adType still comes from the
     * ad itself.
     */
    public static void reportAdCount(OptAdInfoInner adInfo, String eventName, int adType) {
        if (adInfo == null) {
            return;
        }

        CountEvent event = new CountEvent();
        event.setExtraInfo(adInfo.getAdExtraInfo());
        event.instanceId = adInfo.getInstanceId();
        event.platformId = adInfo.getPlatformId();
        event.adType = adInfo.getAdType();
        event.bidType = adInfo.getBidType();
        event.eventName = eventName;
        event.code = adType;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * The reported eCPM is included only for self-rendered ads; otherwise 0.0 is sent. Unlike the
     * revenue methods, this value is not divided by 1000.
     */
    public static void reportAdEcpm(OptAdInfoInner adInfo, long size, boolean selfRender) {
        if (adInfo == null) {
            return;
        }
        RevenueEvent event = new RevenueEvent();
        event.setExtraInfo(adInfo.getAdExtraInfo());
        event.instanceId = adInfo.getInstanceId();
        event.platformId = adInfo.getPlatformId();
        event.adType = adInfo.getAdType();
        event.bidType = adInfo.getBidType();
        if (selfRender) {
            event.ecpm = adInfo.getReportEcpm();
        } else {
            event.ecpm = 0.0;
        }
        event.size = size;
        event.selfRender = selfRender ? 1 : 0;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Reports an ad unit id and a duration without any OptAdInfoInner, so no extra info, platform
     * or bid data is attached.
     */
    public static void reportIdTimed(int adType, String adUnitId, long duration) {
        IdEvent event = new IdEvent();
        event.adType = adType;
        event.adUnitId = adUnitId;
        event.duration = duration;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Sends a BasicEvent that carries only the ad's identifiers and extra info.
     */
    public static void reportAdBasic(OptAdInfoInner adInfo) {
        if (adInfo == null) {
            return;
        }
        BasicEvent event = new BasicEvent();
        event.setExtraInfo(adInfo.getAdExtraInfo());
        event.instanceId = adInfo.getInstanceId();
        event.platformId = adInfo.getPlatformId();
        event.adType = adInfo.getAdType();
        event.bidType = adInfo.getBidType();
        EventDispatcher.dispatchEvent(event);
    }

        /**
         * Uses getPlacementAdType instead of getAdType and carries no bid type. The eCPM, currency
         * and precision follow the same divide-by-1000 conversion as reportAdRevenue.
         */
        public static void reportAdPlacement(OptAdInfoInner adInfo, String placementId) {
            if (adInfo == null) {
                return;
            }
            PlacementEvent event = new PlacementEvent();
            event.setExtraInfo(adInfo.getAdExtraInfo());
            event.instanceId = adInfo.getInstanceId();
            event.platformId = adInfo.getPlatformId();
            event.adType = adInfo.getPlacementAdType();
            event.placementId = placementId;
            double userValue = adInfo.getReportEcpm();
            String real = adInfo.getRealCurrency();
            int precision = adInfo.getRealPrecision();
            double ecpm = new BigDecimal(userValue).divide(new BigDecimal(1000), 9, BigDecimal.ROUND_HALF_UP).doubleValue();
            event.ecpm = ecpm;
            event.currency = real;
            event.precision = precision;
            EventDispatcher.dispatchEvent(event);
        }

        /**
         * Returns early for prices at or below 1e-10, so zero and negative values are never
         * reported. A userValue of 1.2 is sent as an ecpm of 0.0012. The ad's own eCPM is not used
         * here.
         */
        public static void reportAdPrice(OptAdInfoInner adInfo, String placementId, String attribute, double userValue) {
            if (adInfo == null) {
                return;
            }
            double min = 1.0E-10;
            if (userValue <= min) {
                return;
            }
            PriceEvent event = new PriceEvent();
            event.setExtraInfo(adInfo.getAdExtraInfo());
            event.instanceId = adInfo.getInstanceId();
            event.platformId = adInfo.getPlatformId();
            event.adType = adInfo.getAdType();
            event.placementId = placementId;
            event.attribute = attribute;
            double ecpm = new BigDecimal(userValue).divide(new BigDecimal(1000), 9, BigDecimal.ROUND_HALF_UP).doubleValue();
            event.ecpm = ecpm;
            EventDispatcher.dispatchEvent(event);
        }
}
