/*
 * Static helpers for an ad SDK. They turn ad revenue callbacks into AdDataResult values, read
 * device, screen, locale and network details, hash strings, and keep per-instance daily counters
 * of load successes and shows in preferences. Those counters are written by
 * increaseLoadSuccessCount and increaseShowCount under keys made of platform id, ad type and
 * instance id. isConsumptionRateLimited reads them together with getConsumptionConfig and reports
 * flips through updateLimitState. trackRevenue adds revenue to a per-day total on
 * TaskScheduler.executor and raises a stored top-x level. requestBids splits candidates into
 * client-side bids run on the executor and one server-side AdBidReq sent through subscribe.
 */
package app.ads.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdValue;
import com.inmobi.ads.AdMetaInfo;
import com.jalvator.ads.R;
import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.ConsumptionConfig;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.wf.RequestLimitType;
import com.jalvator.ads.optActualAd.nativeadrender.AdChoicesView;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;
import com.jalvator.ads.optAdApi.bean.OptAdPlatform;
import com.jalvator.ads.optAdApi.nativeview.AdIconView;
import com.jalvator.ads.optAdApi.nativeview.MediaView;
import com.jalvator.ads.optBean.net.AdBidReq;
import com.jalvator.ads.optBean.net.AdPlacementData;
import com.jalvator.ads.optLib.net.ResponseTransformer;

import ad.text.AdTextUtils;
import app.ads.env.AppInfoCache;
import app.ads.env.LocaleHelper;
import ad.event.report.AdEventReporter;
import ad.sdk.core.data.extra.AdExtraInfo;
import sdk.ads.core.common.data.AdDataResult;
import sdk.ads.core.bid.BidCallback;
import sdk.ads.core.bid.BidInfo;
import app.bid.BidManager;
import app.bid.BidResponseHandler;
import app.bid.C2sBidCallback;
import app.bid.C2sBidRequest;
import app.bid.DeviceInfoProvider;
import app.bid.S2sBidListener;
import ad.sdk.core.load.TaskScheduler;
import ads.waterfall.PlacementSlot;
import ads.waterfall.TryLayerState;
import sdk.internal.ads.common.AppContextHolder;
import app.data.response.ResponseCallback;
import app.data.response.ResponseErrorListener;
import app.data.response.ResponseSuccessListener;
import app.sdk.core.storage.prefs.KeyValueStore;
import app.network.S2sBidClient;
import app.sdk.init.SdkManager;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.AdProviderConfig;
import sdk.ads.core.platform.loader.AbstractNativeLoader;
import app.sdk.config.AdConfig;
import app.sdk.init.AdConfigManager;
import app.sdk.init.AdSdkInitializer;
import io.reactivex.Observable;
import app.cache.garbage.NetworkPermissionUtils;

import java.io.Closeable;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AdHelper {
    public static String cachedAppKey;
    public static String cachedAppValue;

    /**
     * Returns null for a null info. Otherwise it wraps the InMobi bid as the revenue with a fixed
     * "USD" currency, precision 1 and an empty platform name, in the same argument order that
     * fromAdValue uses.
     */
    public static AdDataResult fromInMobiMetaInfo(AdMetaInfo info, int adType) {
        if (info == null) {
            return null;
        }
        return new AdDataResult(info.getBid(), "USD", 1, "", adType);
    }

    /**
     * Resources.getSystem() gives the default display's metrics without any app-level
     * configuration, so every size helper here works without a Context.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static long getInstallInterval() {
        // Yields 0 when no interval has been stored under this key.
        return KeyValueStore.getLong("key_install_interval", 0L);
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Chinese locales that carry a script tag are resolved by script before country, so the script
     * wins over any region. Every other locale goes through mapLanguage. An empty string is
     * returned when LocaleHelper has no locale.
     */
    public static String getLanguageCode() {
        Locale locale = LocaleHelper.getLocale();
        if (locale != null) {
            String language = locale.getLanguage();
            String code;
            if ("zh".equals(language)) {
                String country = LocaleHelper.getLocale().getCountry();
                // Locale.toString appends "_#" plus the script, so a locale such as zh_HK_#Hant
                // ends with "_#Hant" and yields zh_TW even though its country is HK.
                if (locale.toString().endsWith("_#Hant")) {
                    return AdTextUtils.concatTwoStrings(language, "_TW");
                }
                if (locale.toString().endsWith("_#Hans")) {
                    return AdTextUtils.concatTwoStrings(language, "_CN");
                }
                code = mapLanguage(language, country);
            } else {
                code = mapLanguage(language, LocaleHelper.getLocale().getCountry());
            }
            if (code != null) {
                return code;
            }
        }
        return "";
    }

    public static boolean isDebug() {
        return AdSdkInitializer.getInstance().sdkConfig.isDebug();
    }

    /**
     * A null argument is ignored. Any exception from close is printed and never rethrown, so
     * callers can use this in finally blocks.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * AppInfoCache is loaded only while versionName is empty. If loading leaves it empty, the next
     * call tries again.
     */
    public static String getAppVersion(Context context) {
        if (TextUtils.isEmpty(AppInfoCache.versionName)) {
            AppInfoCache.load(context);
        }
        return AppInfoCache.versionName;
    }

    /**
     * Produces a lowercase hex MD5 of the text's bytes in the platform default charset: 16 digest
     * bytes become 32 hex characters. A byte whose high nibble is zero gets a leading "0", so 0x0a
     * becomes "0a" and not "a". It returns "" if MD5 is unavailable and throws on a null text.
     */
    public static String md5(String text) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "";
        }
        byte[] digest = instance.digest(text.getBytes());
        StringBuilder builder = new StringBuilder(40);
        for (byte b : digest) {
            int value = b & 0xff;
            if (value >> 4 == 0) {
                builder.append("0");
                builder.append(Integer.toHexString(value));
            } else {
                builder.append(Integer.toHexString(value));
            }
        }
        return builder.toString();
    }

    /**
     * Same computation and output as md5, including the default-charset encoding and the "" result
     * when MD5 is unavailable.
     */
    public static String md5Digest(String text) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "";
        }
        byte[] digest = instance.digest(text.getBytes());
        StringBuilder builder = new StringBuilder(40);
        for (byte b : digest) {
            int value = b & 0xff;
            if (value >> 4 == 0) {
                builder.append("0");
                builder.append(Integer.toHexString(value));
            } else {
                builder.append(Integer.toHexString(value));
            }
        }
        return builder.toString();
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range text, because Long.parseLong throws
     * NumberFormatException in each case and the exception is swallowed.
     */
    public static long parseLong(String text) {
        long result = 0L;
        try {
            result = Long.parseLong(text);
        } catch (Exception ignored) {}
        return result;
    }

    /**
     * Type 0 and 1 are ConnectivityManager's mobile and Wi-Fi types. It returns "" when there is
     * no connected network, for any other network type, or when no non-loopback IPv4 address is
     * found.
     */
    public static String getIpAddress(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == 0) {
                // Mobile network: first non-loopback IPv4 address of any interface
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress address = inetAddresses.nextElement();
                            if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                return address.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (activeNetworkInfo.getType() == 1) {
                int ipAddress = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getIpAddress();
                return (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "."
                        + (ipAddress >> 24 & 0xff);
            }
        }
        return "";
    }

    /**
     * Unlike md5 and md5Digest, this encodes the text as UTF-8 and returns null for a null text.
     * The hex output uses the same zero padding for values below 16. It returns "" if the digest
     * or charset lookup fails.
     */
    public static String md5Utf8(String text) {
        String result = "";
        if (text == null) {
            result = null;
        } else {
            MessageDigest instance;
            byte[] bytes;
            try {
                instance = MessageDigest.getInstance("MD5");
                bytes = text.getBytes(Charset.forName("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            byte[] digest = instance.digest(bytes);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i] & 0xff;
                if (value < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(value));
            }
            result = builder.toString();
        }
        return result;
    }

    // Resets the accumulated user revenue and top-x level once per day
    public static void resetDailyRevenue(Context context) {
        // The date key is scoped by the SDK app id and uses yyyyMMdd in local time. It is separate
        // from the per-instance yyyy-MM-dd dates written by saveDate.
        String revenueDateKey = NetworkPermissionUtils.getSdkAppId() + "_user_revenue_date";
        String savedDate = NetworkPermissionUtils.getPrefString(context, revenueDateKey);
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The revenue total and top-x level are cleared before the new date is stored. If the
        // method stops between these writes, the next call still sees an old date and repeats the
        // reset.
        if (!date.equals(savedDate)) {
            NetworkPermissionUtils.putPrefString(context, NetworkPermissionUtils.getUserRevenueKey(), "0");
            saveTopXLevel(context, 0);
            NetworkPermissionUtils.putPrefString(context, revenueDateKey, date);
        }
    }

    public static String showCountKey(int platformId, int adType, long instanceId) {
        // Keys are built from the prefix followed by platform id, ad type and instance id with
        // comma separators, so each platform, ad type and instance triple gets its own counter.
        return AdTextUtils.newBuilderIntStringIntString("key_adn_show_count,", platformId, ",", adType, ",").append(instanceId).toString();
    }

    public static TryLayerState getInstanceCacheV2(String name, Integer first, Integer second) {
        // The v2 prefix keeps TryLayerState entries apart from the PlacementSlot entries of
        // getInstanceCache. A null Integer is concatenated as "null" into the key.
        return KeyValueStore.getObject("key_could_smith_v2_instance_id_" + name + "_" + first + "_" + second, TryLayerState.class);
    }

    /**
     * Math.random is in [0, 1) and intValue truncates toward zero, so for min < max the result
     * lies in [min, max) and max itself never comes back. For example, min 3, max 7 and random
     * 0.99 give 3.96, which truncates to 3, plus 3 = 6.
     */
    public static int randomBetween(int min, int max) {
        double random = Math.random();
        return new Double(random * (max - min)).intValue() + min;
    }

    public static String loadSuccessCountKey(int platformId, int adType, long instanceId) {
        return AdTextUtils.newBuilderIntStringIntString("key_adn_load_success_count,", platformId, ",", adType, ",").append(instanceId).toString();
    }

    /**
     * A null callback makes the call return with no request and no callback. Entries with bid type
     * 0 join neither list. When both lists end up empty, the callback receives an empty
     * LongSparseArray synchronously.
     */
    public static void requestBids(AdPlacementData.AdPlacementRule rule, List<OptAdInfoInner> list, BidCallback callback) {
        if (callback == null) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        ArrayList<OptAdInfoInner> s2sList = new ArrayList<>();
        ArrayList<OptAdInfoInner> c2sList = new ArrayList<>();
        for (OptAdInfoInner inner : list) {
            // Bid type 1 entries go to server-side bidding, other bid types to client-side bidding.
            if (inner.getBidType() == 1) {
                s2sList.add(inner);
            } else if (inner.getBidType() != 0) {
                c2sList.add(inner);
            }
        }
        if (s2sList.isEmpty() && c2sList.isEmpty()) {
            callback.onBidsLoaded(new LongSparseArray<BidInfo>());
            return;
        }
        boolean hasS2s = !s2sList.isEmpty();
        // Both requested flags are set before either request is dispatched, so they are already in
        // place when an asynchronous response arrives.
        callback.s2sRequested.set(hasS2s);
        boolean hasC2s = !c2sList.isEmpty();
        callback.c2sRequested.set(hasC2s);
        if (!c2sList.isEmpty()) {
            BidManager bidManager = BidManager.getInstance();
            // With no rule, the client-side request still runs, with a null placement key.
            String placementKey = rule == null ? null : rule.getAdExtraInfo().bidPlacementKey;
            C2sBidCallback c2sCallback = new C2sBidCallback(callback);
            if (c2sList.isEmpty()) {
                c2sCallback.onResponse(null);
            } else {
                AdLog.d("bid", "[c2s] bid\u5f00\u59cb\u8bf7\u6c42");
                C2sBidRequest request = new C2sBidRequest(placementKey, c2sList, c2sCallback);
                // Client-side bidding runs on the shared executor, so the server-side part below
                // proceeds without waiting for it.
                TaskScheduler.executor.execute(request);
            }
        }
        if (!s2sList.isEmpty()) {
            DeviceInfoProvider deviceInfo = DeviceInfoProvider.INSTANCE;
            S2sBidListener listener = new S2sBidListener(callback);
            // Without a rule or a non-empty bid placement key, the server-side listener gets a
            // null response at once. A client-side request that was already dispatched is
            // unaffected by this early return.
            if (rule == null || TextUtils.isEmpty(rule.getAdExtraInfo().bidPlacementKey) || s2sList.isEmpty()) {
                listener.onResponse(null);
                return;
            }
            OptAdInfoInner first;
            AdExtraInfo adExtraInfo;
            // The first server-side entry's AdExtraInfo is handed to BidResponseHandler for the
            // whole request.
            if (s2sList.size() > 0 && (first = s2sList.get(0)) != null) {
                adExtraInfo = first.getAdExtraInfo();
            } else {
                adExtraInfo = null;
            }
            AdBidReq req;
            if (s2sList.isEmpty()) {
                req = null;
            } else {
                req = new AdBidReq();
                ArrayList<AdBidReq.BidData> bids = new ArrayList<>();
                AdBidReq.Metadata metadata = new AdBidReq.Metadata();
                req.setBids(bids);
                req.setMetadata(metadata);
                int testModeFlag = 0;
                int liveFlag = 0;
                for (OptAdInfoInner item : s2sList) {
                    if (item.getBidType() == 1) {
                        // Any entry on platform 12 forces a live request, and any entry on a
                        // test-mode ad network raises the test flag. Both are collected across the
                        // whole list before the metadata is written.
                        if (item.getPlatformId() == 12) {
                            liveFlag = 1;
                        }
                        if (isTestModeAdn(item.getPlatformId())) {
                            testModeFlag = 1;
                        }
                        AdPlatform platform = SdkManager.getInstance().getAdPlatform(item.getPlatformId());
                        AdProviderConfig providerConfig;
                        String buyerUid;
                        if (platform != null && (providerConfig = platform.getProviderConfig()) != null) {
                            buyerUid = providerConfig.getBuyerUid(context);
                        } else {
                            buyerUid = null;
                        }
                        // Entries whose platform is unknown, or whose provider config yields no
                        // buyer uid, are skipped and never reach the bid list.
                        if (TextUtils.isEmpty(buyerUid)) {
                            continue;
                        }
                        AdBidReq.BidData data = new AdBidReq.BidData();
                        data.setBuyerUid(buyerUid);
                        data.setInstanceId(item.getInstanceId());
                        data.setPlacementKey(rule.getAdExtraInfo().bidPlacementKey);
                        // Ad type 1 requests 320x50, type 3 requests 1200x627, type 8 requests
                        // 300x250, and every other type falls back to 768x1024.
                        int adType = item.getAdType();
                        if (adType != 1) {
                            if (adType != 3) {
                                if (adType != 8) {
                                    data.setWidth(768);
                                    data.setHeight(1024);
                                } else {
                                    data.setWidth(300);
                                    data.setHeight(250);
                                }
                            } else {
                                data.setWidth(1200);
                                data.setHeight(627);
                            }
                        } else {
                            data.setWidth(320);
                            data.setHeight(50);
                        }
                        bids.add(data);
                    }
                }
                // Metadata is filled only when at least one bid survived the buyer-uid filter. An
                // empty request never goes out, as the check below shows.
                if (bids.size() > 0) {
                    // This reads as (not debug and no test-mode network) or platform 12 present. A
                    // debug build with no test-mode network and no platform 12 entry sends test 1.
                    // Any platform 12 entry sends test 0 even in debug.
                    if (!isDebug() && testModeFlag == 0 || liveFlag != 0) {
                        metadata.setTest(0);
                    } else {
                        metadata.setTest(1);
                    }
                    metadata.setIfa(deviceInfo.getAdvertisingId());
                    metadata.setMake(Build.BRAND);
                    metadata.setModel(Build.MODEL);
                    metadata.setW(deviceInfo.getScreenWidth());
                    metadata.setH(deviceInfo.getScreenHeight());
                    metadata.setAppv(getAppVersion(context));
                    metadata.setOsv(Build.VERSION.RELEASE);
                    metadata.setApiLevel(Build.VERSION.SDK_INT);
                    metadata.setBundle(deviceInfo.getBundleId(context));
                    metadata.setCarrier(deviceInfo.getCarrier(context));
                    metadata.setMccmnc(deviceInfo.getMccMnc(context));
                    // The network type's enum position is mapped to the wire value: ordinal 0
                    // gives "1", 1 gives "2", 2 gives "7", 3 gives "6", 4 gives "5", 5 gives "4",
                    // and any later ordinal gives "0".
                    int ordinal = NetworkPermissionUtils.getNetworkType(context).ordinal();
                    metadata.setConnectiontype(ordinal != 0
                            ? ordinal != 1
                            ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? ordinal != 5 ? "0" : "4" : "5" : "6" : "7"
                            : "2" : "1");
                    metadata.setCoppa(0);
                    metadata.setPlacementId(rule.getAdExtraInfo().bidPlacementKey);
                    metadata.setRuleId(rule.getRuleId());
                    metadata.setAbtId(rule.getAbtId());
                }
            }
            // The start time is taken just before the call and passed to BidResponseHandler along
            // with the request. When no bids survived, the listener is told with a null response
            // instead.
            if (req != null && !req.getBids().isEmpty()) {
                long startTime = System.currentTimeMillis();
                AdLog.d("bid", "[s2s] bid\u5f00\u59cb\u8bf7\u6c42");
                // A null owner means the call is not tied to any lifecycle.
                subscribe(S2sBidClient.getInstance().api.bid(req), null,
                        new BidResponseHandler(deviceInfo, listener, rule, adExtraInfo, req, startTime));
            } else {
                AdLog.d("bid", "[s2s] bid\u8bf7\u6c42\u5305\u4f53\u4e3a\u7a7a");
                listener.onResponse(null);
            }
        }
    }

    /**
     * Same conversion as fromAdValue, but it logs the raw AdValue fields first and labels the
     * result with platform id 28 instead of 4.
     */
    public static AdDataResult fromAdValueLogged(int adType, AdValue value) {
        int precisionType = value.getPrecisionType();
        long valueMicros = value.getValueMicros();
        String currencyCode = value.getCurrencyCode();
        AdLog.e("AdSDKLog",
                "precisionType:" + precisionType + "|valueMicros:" + valueMicros + "|currencyCode:" + currencyCode);
        // precisionType 1 maps to 2, 2 maps to 3, 3 maps to 1, and anything else maps to 0.
        int precision = 2;
        if (precisionType != 1) {
            if (precisionType != 2) {
                if (precisionType != 3) {
                    precision = 0;
                } else {
                    precision = 1;
                }
            } else {
                precision = 3;
            }
        }
        // Micros divided by 1000 with scale 3 and rounding mode 4 (ROUND_HALF_UP) give the value
        // per thousand. For example, 1234567 micros becomes 1234.567, and trackRevenue later
        // divides by 1000 again to get 1.234567.
        BigDecimal decimal = new BigDecimal(valueMicros).divide(new BigDecimal(1000), 3, 4);
        return new AdDataResult(decimal.doubleValue(), currencyCode, precision, OptAdPlatform.getPlatFormName(28), adType);
    }

    /**
     * Returns false when there is no global config or no test-mode list. Otherwise it is true only
     * if the platform id is in that list.
     */
    public static boolean isTestModeAdn(int platformId) {
        GlobalConfig config = AdConfigManager.getInstance().getGlobalConfig();
        if (config != null && config.getTestModeAdnId() != null) {
            return config.getTestModeAdnId().contains(platformId);
        }
        return false;
    }

    /**
     * When the stored date is missing or from another day, the date is rewritten and both the
     * load-success and show counters are zeroed before the increment. The first show of a day
     * therefore stores 1, and a new day also wipes the previous day's load successes.
     */
    public static void increaseShowCount(Context context, int platformId, int adType, long instanceId) {
        String date = todayString();
        String savedDate = getSavedDate(context, platformId, instanceId, adType);
        if (TextUtils.isEmpty(savedDate)) {
            saveDate(context, platformId, adType, instanceId, date);
        }
        if (!TextUtils.equals(date, savedDate)) {
            saveDate(context, platformId, adType, instanceId, date);
            saveLoadSuccessCount(context, platformId, adType, instanceId, 0);
            saveShowCount(context, platformId, adType, instanceId, 0);
        }
        saveShowCount(context, platformId, adType, instanceId,
                NetworkPermissionUtils.getPrefInt(context, showCountKey(platformId, adType, instanceId), 0).intValue() + 1);
    }

    public static void saveShowCount(Context context, int platformId, int adType, long instanceId, int count) {
        NetworkPermissionUtils.putPrefInt(context, showCountKey(platformId, adType, instanceId), count);
    }

    public static String lastLimitKey(int platformId, int adType, long instanceId) {
        return AdTextUtils.newBuilderIntStringIntString("key_adn_last_limit,", platformId, ",", adType, ",").append(instanceId).toString();
    }

    /**
     * The layout is inflated without a parent and then added to NativeAdView. That addView step
     * gives it default layout params, which must exist before width and height are set below.
     * Setting them before adding would hit null params.
     */
    public static boolean renderNativeAd(AbstractNativeLoader<?> loader, ViewGroup container, int layoutId) {
        View view = LayoutInflater.from(container.getContext()).inflate(layoutId, null);
        NativeAdView adView = new NativeAdView(container.getContext());
        TextView titleView = (TextView) view.findViewById(R.id.ad_title);
        TextView descView = (TextView) view.findViewById(R.id.ad_desc);
        Button button = (Button) view.findViewById(R.id.ad_btn);
        MediaView mediaView = (MediaView) view.findViewById(R.id.ad_media);
        AdIconView iconView = (AdIconView) view.findViewById(R.id.ad_icon_media);
        AdChoicesView choicesView = (AdChoicesView) view.findViewById(R.id.native_ad_choices_view);
        TextView flagView = (TextView) view.findViewById(R.id.ad_flag);
        adView.addView(view);
        adView.setTitleView(titleView);
        adView.setDescView(descView);
        adView.setAdIconView(iconView);
        adView.setAdChoicesView(choicesView);
        adView.setCallToActionView(button);
        adView.setMediaView(mediaView);
        adView.setAdFlagView(flagView);
        // The container is cleared so that only the new ad view remains. The width of -1 and
        // height of -2 are MATCH_PARENT and WRAP_CONTENT.
        container.removeAllViews();
        view.getLayoutParams().width = -1;
        view.getLayoutParams().height = -2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(17);
        container.addView(adView, params);
        // The result is whatever the loader's bindView reports for the assembled view.
        return loader.bindView(adView);
    }

    /**
     * nextInt(62) covers every index of the 62-character alphabet. A length of 0 or less yields
     * "".
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return builder.toString();
    }

    public static int dpToPx(float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, scaled by the system density, and the cast
        // truncates. For example, 10dp at density 2.75 gives 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(1, dp, getDisplayMetrics());
    }

    public static AdDataResult fromAdValue(int adType, AdValue value) {
        int precisionType = value.getPrecisionType();
        long valueMicros = value.getValueMicros();
        String currencyCode = value.getCurrencyCode();
        int precision = 2;
        if (precisionType != 1) {
            if (precisionType != 2) {
                if (precisionType != 3) {
                    precision = 0;
                } else {
                    precision = 1;
                }
            } else {
                precision = 3;
            }
        }
        BigDecimal decimal = new BigDecimal(valueMicros).divide(new BigDecimal(1000), 3, 4);
        // The value per thousand and the precision are computed as in fromAdValueLogged, with the
        // platform name taken from id 4.
        return new AdDataResult(decimal.doubleValue(), currencyCode, precision, OptAdPlatform.getPlatFormName(4), adType);
    }

    // Adds the revenue to today's total and raises the stored top-x level when a threshold is passed
    public static void trackRevenue(AdDataResult result) {
        Context context = AppContextHolder.getInstance().getContext();
        // Nothing happens when the result or the app context is null. All work then runs on the
        // shared executor, and any Throwable inside it is swallowed.
        if (result != null && context != null) {
            Runnable runnable = () -> {
                try {
                    // The daily reset runs first, so revenue from a previous day is zeroed before
                    // today's amount is added.
                    resetDailyRevenue(context);
                    // The per-thousand revenue is turned back into currency units with nine
                    // decimals. For example, 1234.567 becomes 1.234567000.
                    BigDecimal revenue = new BigDecimal(result.revenue).divide(new BigDecimal(1000), 9, 4);
                    try {
                        BigDecimal total = NetworkPermissionUtils.getUserRevenue(context);
                        NetworkPermissionUtils.putPrefString(context, NetworkPermissionUtils.getUserRevenueKey(), total.add(revenue).toString());
                    } catch (Exception ignored) {}
                    AdConfig adConfig = AdConfigManager.getInstance().adConfig;
                    if (adConfig == null) {
                        return;
                    }
                    List<Double> thresholds = adConfig.topXThresholds;
                    // The scan stops at the first threshold the total reaches and sets the level
                    // to size minus that index, so list order decides the level. For example,
                    // thresholds [5.0, 2.0, 0.5] with a total of 2.3 match at index 1, giving
                    // level 2. When no threshold is reached, nothing is saved.
                    if (thresholds != null && !thresholds.isEmpty()) {
                        double totalRevenue = NetworkPermissionUtils.getUserRevenue(context).doubleValue();
                        int size = thresholds.size();
                        int savedLevel = 0;
                        int index = 0;
                        int level;
                        while (true) {
                            if (index >= size) {
                                level = -1;
                                break;
                            }
                            if (totalRevenue >= thresholds.get(index).doubleValue()) {
                                level = size - index;
                                break;
                            }
                            index++;
                        }
                        if (level < 0) {
                            return;
                        }
                        Integer storedLevel = NetworkPermissionUtils.getPrefInt(context, NetworkPermissionUtils.getSdkAppId() + "_topx_level", 0);
                        if (storedLevel != null) {
                            savedLevel = storedLevel;
                        }
                        // The level is only ever raised here. It falls back to 0 only through
                        // resetDailyRevenue on a new day.
                        if (savedLevel >= level) {
                            return;
                        }
                        while (++savedLevel <= level) {}
                        saveTopXLevel(context, level);
                        return;
                    }
                    return;
                } catch (Throwable ignored) {}
            };
            TaskScheduler.executor.execute(runnable);
        }
    }

    /**
     * Yields 0.0 for an instance that has never been saved under this prefix by saveInstanceEcpm.
     */
    public static double getInstanceEcpm(long instanceId) {
        return KeyValueStore.getDouble("key_instance_ecpm_pre_" + instanceId, 0.0);
    }

    /**
     * Returns true when today's show count divided by load successes is at or below the configured
     * scene impression rate. Every path after the null check passes its result to
     * updateLimitState, so flips get reported.
     */
    public static boolean isConsumptionRateLimited(Context context, OptAdInfoInner inner) {
        if (inner == null) {
            return false;
        }
        int platformId = inner.getPlatformId();
        int adType = inner.getAdType();
        long instanceId = inner.getInstanceId();
        String date = todayString();
        String savedDate = getSavedDate(context, platformId, instanceId, adType);
        // A missing or stale date means today's counters have not started, so the instance is not
        // limited.
        if (TextUtils.isEmpty(savedDate)) {
            updateLimitState(context, inner, false);
            return false;
        }
        if (!TextUtils.equals(date, savedDate)) {
            updateLimitState(context, inner, false);
            return false;
        }
        int loadSuccessCount = NetworkPermissionUtils.getPrefInt(context, loadSuccessCountKey(platformId, adType, instanceId), 0);
        int showCount = NetworkPermissionUtils.getPrefInt(context, showCountKey(platformId, adType, instanceId), 0);
        // A zero load-success count returns early, which also keeps the division below from
        // dividing by zero.
        if (loadSuccessCount == 0) {
            updateLimitState(context, inner, false);
            return false;
        }
        ConsumptionConfig config = getConsumptionConfig(platformId, adType);
        // Without a config, at least 3 load successes are needed before limiting can apply.
        if (loadSuccessCount < (config != null ? config.getSuccessThreshold() : 3)) {
            updateLimitState(context, inner, false);
            return false;
        }
        ConsumptionConfig rateConfig = getConsumptionConfig(platformId, adType);
        double sceneImprRate;
        if (rateConfig != null) {
            sceneImprRate = rateConfig.getSceneImprRate();
        } else {
            sceneImprRate = 0.0;
        }
        // A rate of zero or below, or no config at all, turns limiting off.
        if (sceneImprRate <= 0.0) {
            updateLimitState(context, inner, false);
            return false;
        }
        try {
            boolean limited;
            // The ratio is rounded half-up to three places. For example, 2 shows over 10 loads
            // with a rate of 0.3 gives 0.2 - 0.3 <= 0, so limited. With 4 shows, 0.4 - 0.3 > 0, so
            // not limited.
            if (new BigDecimal(showCount).divide(new BigDecimal(loadSuccessCount), 3, 4).doubleValue() - sceneImprRate <= 0.0) {
                limited = true;
            } else {
                limited = false;
            }
            updateLimitState(context, inner, limited);
            return limited;
        } catch (Exception e) {
            updateLimitState(context, inner, false);
            return false;
        }
    }

    /**
     * When an owner is given, the transformer is registered as its lifecycle observer. Success and
     * error are both routed to the same callback through separate listener wrappers.
     */
    public static <T> void subscribe(Observable<T> source, LifecycleOwner owner, ResponseCallback<T> callback) {
        ResponseTransformer transformer = new ResponseTransformer<>();
        if (owner != null) {
            owner.getLifecycle().addObserver(transformer);
        }
        source.compose(transformer).subscribe(new ResponseSuccessListener(callback), new ResponseErrorListener(callback));
    }

    public static void saveInstanceEcpm(long instanceId, double ecpm) {
        KeyValueStore.putDouble("key_instance_ecpm_pre_" + instanceId, ecpm);
    }

    public static PlacementSlot getInstanceCache(String name, Integer first, Integer second) {
        return KeyValueStore.getObject("key_could_smith_instance_id_" + name + "_" + first + "_" + second, PlacementSlot.class);
    }

    public static void saveInstanceCache(String name, Integer first, Integer second, PlacementSlot cache) {
        // Uses the same key scheme that getInstanceCache reads, so a save followed by a get with
        // equal name and Integers returns the stored slot.
        KeyValueStore.putObject("key_could_smith_instance_id_" + name + "_" + first + "_" + second, cache);
    }

    public static void saveInstanceCacheV2(String name, Integer first, Integer second, TryLayerState cache) {
        KeyValueStore.putObject("key_could_smith_v2_instance_id_" + name + "_" + first + "_" + second, cache);
    }

    // Maps a locale's language and country to the language code used by the ad service
    public static String mapLanguage(String language, String country) {
        // Countries are checked before the language, so any locale in this set maps to "ru"
        // whatever its language. For example, en with KZ gives "ru". Null country or language
        // values simply fail these equals checks.
        if ("AM".equals(country) || "GE".equals(country) || "UA".equals(country) || "TJ".equals(country)
                || "KZ".equals(country) || "BY".equals(country) || "AZ".equals(country) || "TM".equals(country)
                || "KG".equals(country) || "ru".equalsIgnoreCase(language)) {
            return "ru";
        }
        if ("zh".equals(language) && "CN".equals(country)) {
            return "zh_CN";
        }
        if ("zh".equals(language) && "TW".equals(country)) {
            return "zh_TW";
        }
        if ("ko".equals(language)) {
            return "kr";
        }
        // Java's Locale reports Indonesian as "in", which is mapped to "id" here.
        if ("in".equals(language)) {
            return "id";
        }
        if ("ja".equals(language)) {
            return "jp";
        }
        if ("ar".equals(language)) {
            return "arb";
        }
        if ("vi".equals(language)) {
            return "vn";
        }
        if ("ua".equals(language)) {
            return "uk";
        }
        if ("pt".equals(language)) {
            return "pt_br";
        }
        // Spanish becomes "es_la", and any language not matched above is returned unchanged. For
        // example, zh with HK and no script tag returns plain "zh".
        return "es".equals(language) ? "es_la" : language;
    }

    public static void updateLimitState(Context context, OptAdInfoInner inner, boolean limited) {
        if (inner == null) {
            return;
        }
        // Nothing happens unless the stored flag for this instance differs from the new value. The
        // stored flag defaults to false, so an instance that was never limited reports nothing
        // when it stays unlimited.
        if (NetworkPermissionUtils.getPrefBoolean(context, lastLimitKey(inner.getPlatformId(), inner.getAdType(), inner.getInstanceId()), false) != limited) {
            AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance().getPlacementRule(context, inner.getPlacementId());
            // Without a placement rule, the method returns before storing the flag, so the same
            // change is tried again on the next check.
            if (rule == null) {
                return;
            }
            rule.getRuleId();
            String placementName = rule.getAdExtraInfo().placementId;
            inner.getPlacementId();
            RequestLimitType type = RequestLimitType.CONSUMPTION_RATE_LIMITED;
            AdEventReporter.reportSkip();
            // The new flag is stored only after the skip has been reported, so each flip is
            // reported once.
            NetworkPermissionUtils.putPrefBoolean(context, lastLimitKey(inner.getPlatformId(), inner.getAdType(), inner.getInstanceId()), limited);
        }
    }

    public static void saveTopXLevel(Context context, int level) {
        // Written under the same key that trackRevenue reads as the stored level.
        NetworkPermissionUtils.putPrefInt(context, NetworkPermissionUtils.getSdkAppId() + "_topx_level", level);
    }

    /**
     * Mirrors increaseShowCount: a missing or stale date zeroes both counters before this count is
     * incremented.
     */
    public static void increaseLoadSuccessCount(Context context, int platformId, int adType, long instanceId) {
        String date = todayString();
        String savedDate = getSavedDate(context, platformId, instanceId, adType);
        if (TextUtils.isEmpty(savedDate)) {
            saveDate(context, platformId, adType, instanceId, date);
        }
        if (!TextUtils.equals(date, savedDate)) {
            saveDate(context, platformId, adType, instanceId, date);
            saveLoadSuccessCount(context, platformId, adType, instanceId, 0);
            saveShowCount(context, platformId, adType, instanceId, 0);
        }
        saveLoadSuccessCount(context, platformId, adType, instanceId,
                NetworkPermissionUtils.getPrefInt(context, loadSuccessCountKey(platformId, adType, instanceId), 0).intValue() + 1);
    }

    // Ad network config for the ad type first, then its "global" entry, then the global config
    public static ConsumptionConfig getConsumptionConfig(int platformId, int adType) {
        // The ad type is used as a string map key, for example 3 becomes "3". A null return makes
        // callers fall back to a threshold of 3 and a rate of 0.
        String typeKey = String.valueOf(adType);
        AdnData data = AdConfigManager.getInstance().getAdnData(platformId);
        ConsumptionConfig config = null;
        if (data != null && data.getConsumptionConfig() != null) {
            if (data.getConsumptionConfig().containsKey(typeKey)) {
                config = (ConsumptionConfig) data.getConsumptionConfig().get(typeKey);
            }
            if (config == null && data.getConsumptionConfig().containsKey("global")) {
                config = (ConsumptionConfig) data.getConsumptionConfig().get("global");
            }
        }
        if (config == null) {
            GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            if (globalConfig != null && globalConfig.getConsumptionConfig() != null) {
                if (globalConfig.getConsumptionConfig().containsKey(typeKey)) {
                    config = (ConsumptionConfig) globalConfig.getConsumptionConfig().get(typeKey);
                }
                if (config == null && globalConfig.getConsumptionConfig().containsKey("global")) {
                    config = (ConsumptionConfig) globalConfig.getConsumptionConfig().get("global");
                }
            }
        }
        return config;
    }

    public static void saveLoadSuccessCount(Context context, int platformId, int adType, long instanceId, int count) {
        NetworkPermissionUtils.putPrefInt(context, loadSuccessCountKey(platformId, adType, instanceId), count);
    }

    public static void saveDate(Context context, int platformId, int adType, long instanceId, String date) {
        NetworkPermissionUtils.putPrefString(context, dateKey(platformId, adType, instanceId), date);
    }

    /**
     * Takes instanceId before adType, unlike saveDate and dateKey, so callers must keep this
     * argument order.
     */
    public static String getSavedDate(Context context, int platformId, long instanceId, int adType) {
        return NetworkPermissionUtils.getPrefString(context, dateKey(platformId, adType, instanceId));
    }

    public static String todayString() {
        // The date is the device's local date, written with an English locale so the digits stay
        // ASCII. It is compared as a string with the stored date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    public static String dateKey(int platformId, int adType, long instanceId) {
        // One date key per platform, ad type and instance is shared by both the load-success and
        // show counters, so both roll over together.
        return AdTextUtils.newBuilderIntStringIntString("key_adn_date_show_rate,", platformId, ",", adType, ",").append(instanceId).toString();
    }
}
