/*
 * Sets up the ad SDK from a caller-supplied config. It first applies optional local debug
 * overrides from a JSON file on external storage, then publishes URLs and context to shared
 * holders, registers a connectivity receiver and starts remote config. It then begins ad-id
 * resolution, whose callback starts the report module and after that ad initialization. Next it
 * loads the ad config, starts each ad pool and tracker, builds the network list through
 * initPlatforms, and reports when the stored API level, OS release, app version or SDK version has
 * changed. The singleton's sdkConfig and platformConfig are read by later calls, so init is
 * expected to run before isMuted.
 */
package app.sdk.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.internal.Primitives;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.receiver.NetworkConnectChangedReceiver;
import com.jalvator.ads.optAdApi.config.OptAdLocalDebugConfig;
import com.jalvator.ads.optAdApi.config.OptAdPlatformConfig;
import com.jalvator.ads.optAdApi.config.OptAdSdkConfig;
import com.jalvator.ads.optAdApi.helper.OnIdGotCallback;
import com.jalvator.ads.optUtils.AdIdUtil;

import app.sdk.core.base.json.JsonProvider;
import ad.event.report.AdEventReporter;
import app.ads.util.AdHelper;
import sdk.ads.core.platform.base.AdPlatform;
import app.sdk.config.AdConfig;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.core.common.AdUrlHolder;
import app.sdk.core.storage.prefs.KeyValueStore;
import app.sdk.core.remote.RemoteConfigManager;
import app.sdk.core.mediation.AdPlatformFactory;
import app.sdk.report.ReportInitializer;
import ads.load.AppOpenAdPool;
import ads.banner.BannerAdPool;
import ads.interstitial.InterstitialAdPool;
import ads.nativead.NativeAdManager;
import ads.rewarded.RewardedAdManager;
import ads.lifecycle.LifecycleTracker;
import sdk.internal.ads.manager.mixbannernative.MixBannerNativeAdPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdSdkInitializer {
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    public static volatile AdSdkInitializer instance;
    /**
     * Set by init and read by every later call; local debug overrides change its debug and log
     * flags in place.
     */
    public OptAdSdkConfig sdkConfig;
    /**
     * Stays null until initPlatforms builds it from a server config; SdkManager.init receives
     * whatever value it holds at that moment.
     */
    public OptAdPlatformConfig platformConfig;

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (AdSdkInitializer.class) {
                if (instance == null) {
                    instance = new AdSdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the whole start sequence on the calling thread; config must be non-null because later
     * steps call its getters without checks.
     */
    public void init(final Application application, OptAdSdkConfig config) {
        this.sdkConfig = config;
        // Optional local debug overrides read from external storage
        if (Environment.getExternalStorageState().equals("mounted")) {
            File sdcardPath = Environment.getExternalStorageDirectory();
            if (sdcardPath != null) {
                String localDebugConfigPath = sdcardPath.getPath() + "/local_debug_config.json";
                File file = new File(localDebugConfigPath);
                if (file.exists()) {
                    FileInputStream inputStream = null;
                    InputStreamReader inputStreamReader = null;
                    try {
                        Activity activity = AppContextHolder.getInstance().getTopActivity();
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
                        } else {
                            inputStream = new FileInputStream(file);
                            inputStreamReader = new InputStreamReader(inputStream);
                            Gson jsonTool = JsonProvider.getGson();
                            JsonReader localDebugConfigJsonNode = jsonTool.newJsonReader(inputStreamReader);
                            // Reading through an explicit JsonReader needs this manual check, the
                            // same one Gson's reader-based fromJson does: trailing content after
                            // the object makes the whole file be rejected through the catch below.
                            Object parsedConfig = jsonTool.fromJson(localDebugConfigJsonNode, OptAdLocalDebugConfig.class);
                            if (parsedConfig != null && localDebugConfigJsonNode.peek() != JsonToken.END_DOCUMENT) {
                                throw new JsonIOException("JSON document was not fully consumed.");
                            }
                            // Primitives.wrap leaves a non-primitive class unchanged, so this is a
                            // checked cast to OptAdLocalDebugConfig.
                            OptAdLocalDebugConfig optAdLocalDebugConfig = (OptAdLocalDebugConfig) Primitives.wrap(OptAdLocalDebugConfig.class).cast(parsedConfig);
                            if (optAdLocalDebugConfig != null) {
                                if (sdkConfig != null) {
                                    this.sdkConfig.setDebug(optAdLocalDebugConfig.isDebug());
                                    this.sdkConfig.setEnableLog(optAdLocalDebugConfig.isEnableLog());
                                }
                                // Has effect only when a platform config already exists; each item
                                // marked disabled has its network id removed and enabled items are
                                // left alone, so items {id 3 enabled, id 7 disabled} remove only
                                // id 7.
                                if (platformConfig != null) {
                                    ArrayList<Integer> needDeleted = new ArrayList<>();
                                    List<OptAdLocalDebugConfig.ItemConfig> itemConfigs = optAdLocalDebugConfig.getItemConfigs();
                                    for (OptAdLocalDebugConfig.ItemConfig itemConfig : itemConfigs) {
                                        if (!itemConfig.isEnable()) {
                                            needDeleted.add(Integer.valueOf(itemConfig.getAdPlatformId()));
                                        }
                                    }
                                    Iterator<Integer> it = needDeleted.iterator();
                                    while (it.hasNext()) {
                                        Integer adPlatformId = it.next();
                                        platformConfig.getAdPlatforms().remove(adPlatformId);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while reading or parsing is printed and init continues with
                        // the config as passed.
                        e.printStackTrace();
                    } finally {
                        // Both are closed whichever branch ran; either may still be null when the
                        // permission branch or an early exception skipped opening them.
                        AdHelper.closeQuietly(inputStream);
                        AdHelper.closeQuietly(inputStreamReader);
                    }
                }
            }
        }
        final Context appContext = application.getApplicationContext();
        // Checked after the overrides, so a debug file can turn on verbose logging.
        if (sdkConfig.isEnableLog()) {
            AdLog.setLoggingLevel(AdLog.LOG_LEVEL.verbose);
        }
        // Storage must be ready before the id, version and install-time reads further down.
        KeyValueStore.init(appContext);
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        OptAdSdkConfig holderConfig = this.sdkConfig;
        if (holderConfig != null) {
            // Ad URL and base URL get the same value; AdUrlHolder mirrors it for config and ad
            // requests, and the event URL for event and report requests.
            contextHolder.adUrl = holderConfig.getAdUrl();
            contextHolder.baseUrl = holderConfig.getAdUrl();
            String adEventUrl = holderConfig.getAdEventUrl();
            contextHolder.adEventUrl = adEventUrl;
            AdUrlHolder.configUrl = AdUrlHolder.adUrl = contextHolder.baseUrl;
            AdUrlHolder.eventUrl = adEventUrl;
            AdUrlHolder.reportUrl = adEventUrl;
            contextHolder.appIconId = holderConfig.getAppIconId();
            holderConfig.getAppName();
            contextHolder.init(application, holderConfig.isDebug());
        }
        NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the application context so the receiver is not tied to any single
        // activity.
        appContext.registerReceiver(receiver, filter);

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        OptAdSdkConfig currentConfig = this.sdkConfig;
        // The built init config is stored on the manager before init starts it with the same four
        // values.
        remoteConfigManager.initConfig = remoteConfigManager.buildInitConfig(currentConfig.getAppId(), currentConfig.getAppKey(), currentConfig.getLanguage(), currentConfig.isDebug());
        remoteConfigManager.init(currentConfig.getAppId(), currentConfig.getAppKey(), currentConfig.getLanguage(), currentConfig.isDebug());

        // If the host supplies its own id callback, the ids it returns are stored and the report
        // module starts with fromIdCallback true; otherwise AdIdUtil resolves the ids itself and
        // the flag is false. Either way the report module starts with 5 executors and, once ready,
        // runs ad initialization through InitTask.
        if (this.sdkConfig.getIdCallback() != null) {
            this.sdkConfig.getIdCallback().getId(new OnIdGotCallback() {
                @Override
                public void onIdGot(String androidId, String gaid) {
                    AdIdUtil.setId(androidId, gaid);
                    AdInitializer adInitializer = AdInitializer.getInstance();
                    Context context = appContext;
                    // Read when the callback fires, not when it was registered, so a debug change
                    // made in between is seen.
                    boolean isDebug = AdSdkInitializer.this.sdkConfig.isDebug();
                    Context context2 = context.getApplicationContext();
                    ReportInitializer.start(context2, isDebug, 5, new InitTask(adInitializer, context2, isDebug, true), new AdReportListener(adInitializer));
                }
            });
        } else {
            final Context context2 = appContext;
            AdIdUtil.init(application.getApplicationContext(), new AdIdUtil.InitListener() {
                @Override
                public void onInitEnd() {
                    AdInitializer adInitializer = AdInitializer.getInstance();
                    Context context3 = context2;
                    boolean isDebug = AdSdkInitializer.this.sdkConfig.isDebug();
                    Context context4 = context3.getApplicationContext();
                    ReportInitializer.start(context4, isDebug, 5, new InitTask(adInitializer, context4, isDebug, false), new AdReportListener(adInitializer));
                }
            });
        }

        // The result of loading lands in adConfig, which initPlatforms reads just below.
        AdConfigManager configManager = AdConfigManager.getInstance();
        configManager.localConfig = sdkConfig.getLocalConfig();
        configManager.loadConfig(appContext, "999", null);

        // When AdHelper reports 0, the current time is saved under the install key; a nonzero
        // result leaves the stored value alone.
        if (0 == AdHelper.getInstallInterval()) {
            KeyValueStore.putLong("key_install_interval", System.currentTimeMillis());
        }

        // Every pool and tracker is started before any network is set up.
        AppOpenAdPool.getInstance().start();
        BannerAdPool.getInstance().start();
        InterstitialAdPool.getInstance().start();
        NativeAdManager.getInstance().start();
        RewardedAdManager.getInstance().start();
        LifecycleTracker.getInstance().start();
        MixBannerNativeAdPool.getInstance().start();

        // Uses whatever server config loadConfig has made available by now; if there is none,
        // platformConfig keeps its earlier value.
        initPlatforms(application);

        // Four stored markers are compared and refreshed; any one differing sets the flag, and a
        // single event is reported however many changed. On a first start nothing is stored, so
        // the API level differs from the default 0 and an event is sent.
        boolean isSdkUpdate = false;
        int apiLevel = Build.VERSION.SDK_INT;
        String systemVersion = Build.VERSION.RELEASE;
        String versionName = AdHelper.getAppVersion(appContext);
        if (apiLevel != KeyValueStore.getInt("key_api_level", 0)) {
            KeyValueStore.putInt("key_api_level", apiLevel);
            isSdkUpdate = true;
        }
        if (!KeyValueStore.getString("key_system_version", "").equals(systemVersion)) {
            KeyValueStore.putString("key_system_version", systemVersion);
            isSdkUpdate = true;
        }
        if (!KeyValueStore.getString("key_app_version", "").equals(versionName)) {
            KeyValueStore.putString("key_app_version", versionName);
            isSdkUpdate = true;
        }
        // The SDK version literal is compared as a whole string, so any change to it counts as an
        // update.
        if (!KeyValueStore.getString("key_sdk_version", "").equals("2.5.26.0")) {
            KeyValueStore.putString("key_sdk_version", "2.5.26.0");
            isSdkUpdate = true;
        }
        if (isSdkUpdate) {
            AdEventReporter.reportVersionChanged();
        }
    }


    /**
     * Builds the configured networks from the config at hand. Init calls it; AdConfigManager calls
     * it again when a server config arrives after init (a first start has none stored), and
     * SdkManager starts only the networks it does not hold yet.
     */
    public synchronized void initPlatforms(Application application) {
        // Without a server config, or when either map is missing, the previous platformConfig is
        // kept and still passed to SdkManager.
        AdConfig remoteConfig = AdConfigManager.getInstance().adConfig;
        if (remoteConfig != null) {
            HashMap<Integer, AdnData> adns = remoteConfig.adnDataMap;
            HashMap<Integer, Boolean> filters = remoteConfig.adnEnableMap;
            if (adns != null && filters != null) {
                OptAdPlatformConfig.Builder builder = new OptAdPlatformConfig.Builder();
                for (Map.Entry<Integer, AdnData> entry : adns.entrySet()) {
                    Integer adPlatformId = entry.getKey();
                    // Only the presence of the id in the enable map counts, not its Boolean value;
                    // a network also needs non-null data and a platform the factory can create.
                    // Example: data for ids 1 and 2 with an enable map holding only 1 gives a
                    // config with network 1 alone.
                    if (filters.containsKey(adPlatformId)) {
                        AdnData adnData = entry.getValue();
                        if (adnData != null) {
                            String sdkKey = adnData.getSdkKey();
                            AdPlatform adPlatform = AdPlatformFactory.create(adPlatformId.intValue(), sdkKey);
                            if (adPlatform != null) {
                                builder.addAdPlatform(adPlatform);
                            }
                        }
                    }
                }
                // Replaces the earlier config outright, including one that local debug overrides
                // had filtered.
                this.platformConfig = builder.build();
            }
        }

        // The method is synchronized, so a server config arriving during init cannot build and
        // hand over two configs at once.
        SdkManager.getInstance().init(application, this.platformConfig);
    }

    public boolean isConfigured() {
        // True once init has stored a config.
        return (this.sdkConfig == null) ? false : true;
    }

    public boolean isMuted() {
        // Expects init to have set sdkConfig first.
        return this.sdkConfig.isMute();
    }

    public boolean isPlatformReady(int adPlatformId) {
        AdPlatform adPlatform = SdkManager.getInstance().getAdPlatform(adPlatformId);
        // False both when the network was never created and when its own init has not succeeded.
        return adPlatform != null && adPlatform.isInitSucceed();
    }

    public void saveCampaignInfo() {
        OptAdSdkConfig optAdSdkConfig = sdkConfig;
        if (optAdSdkConfig != null) {
            String mediaSource = optAdSdkConfig.getMediaSource();
            String campaign = sdkConfig.getCampaign();
            // Nothing happens when both values are empty; otherwise each is compared with its
            // stored copy and replaced if it differs.
            if (TextUtils.isEmpty(mediaSource) && TextUtils.isEmpty(campaign)) {
                return;
            }
            boolean isNotSame = false;
            String storedCampaign = KeyValueStore.getString("key_campaign", "");
            if (!storedCampaign.equals(campaign)) {
                KeyValueStore.putString("key_campaign", campaign);
                isNotSame = true;
            }
            String mediaSourceStored = KeyValueStore.getString("key_media_source", "");
            if (!mediaSourceStored.equals(mediaSource)) {
                KeyValueStore.putString("key_media_source", mediaSource);
                isNotSame = true;
            }
            // One pair event covers a change in either or both values, and a repeat call with the
            // same values reports nothing. Example: stored campaign "a", new "b", same source: "b"
            // is stored and one event is sent.
            if (isNotSame) {
                AdEventReporter.reportPair(mediaSource, campaign);
            }
        }
    }
}
