package app.sdk.init;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdConfigReq;
import com.jalvator.ads.optBean.net.AdConfigRsp;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ad.sdk.core.data.extra.AdExtraInfo;
import ad.sdk.core.load.TaskScheduler;
import app.cache.garbage.NetworkPermissionUtils;
import app.sdk.config.AdConfig;
import app.sdk.core.common.AdUrlHolder;
import app.sdk.core.storage.prefs.KeyValueStore;

/**
 * Requests the placement config from the ad config server (base URL from OptAdSdkConfig, through
 * AdUrlHolder), keeps the answer (also in KeyValueStore, so the last config serves at once on the
 * next start) and hands out the rule that applies to a placement.
 */
public class AdConfigManager {
    public static final String KEY_CONFIG = "key_ad_config_rsp";
    public static volatile AdConfigManager instance;

    /** Told when a config request ended: load when the placement has config, else notifyNoConfig. */
    public interface Loadable {
        void notifyNoConfig();

        void load();
    }

    public volatile AdConfig adConfig;
    /** A config JSON the app ships, used while no server answer is stored. */
    public String localConfig;
    public final Set<String> placementIds = new LinkedHashSet<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Makes sure a config is present: the stored or shipped one at once, then the server's. The
     * loadable (may be null) hears whether a config is there; the id only names the caller in the
     * log.
     */
    public void loadConfig(Context context, String callerId, Loadable loadable) {
        if (adConfig == null) {
            String stored = KeyValueStore.getString(KEY_CONFIG, null);
            applyJson(TextUtils.isEmpty(stored) ? localConfig : stored);
        }
        AdLog.d("config", "loadConfig by " + callerId);
        fetch(context, loadable, null);
    }

    /** Runs the loadable once the config for the placement is known (asking the server if needed). */
    public void requestConfig(Context context, String placementId, Loadable loadable) {
        boolean known;
        synchronized (placementIds) {
            known = !placementIds.add(placementId);
        }
        AdConfig config = adConfig;
        if (known && config != null && config.placements.containsKey(placementId)) {
            mainHandler.post(loadable::load);
            return;
        }
        fetch(context, loadable, placementId);
    }

    public void fetch(Context context, Loadable loadable, String placementId) {
        List<String> asked;
        synchronized (placementIds) {
            asked = new ArrayList<>(placementIds);
        }
        TaskScheduler.executor.execute(() -> {
            try {
                String json = post(asked);
                if (json != null && applyJson(json)) {
                    KeyValueStore.putString(KEY_CONFIG, json);
                    // the networks of a config that came after init are built before any load
                    Application application = (Application) context.getApplicationContext();
                    mainHandler.post(() -> AdSdkInitializer.getInstance().initPlatforms(application));
                }
            } catch (Exception e) {
                AdLog.e("config", "config request failed: " + e);
            }
            if (loadable != null) {
                AdConfig config = adConfig;
                boolean has = config != null && (placementId == null || config.placements.containsKey(placementId));
                mainHandler.post(has ? loadable::load : loadable::notifyNoConfig);
            }
        });
    }

    /** POSTs the request dimensions to {base}config with the asked placements; null without a URL. */
    public String post(List<String> placements) throws Exception {
        String base = AdUrlHolder.configUrl;
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        Uri uri = Uri.parse(base).buildUpon().appendPath("config")
                .appendQueryParameter("placements", TextUtils.join(",", placements)).build();
        AdConfigReq req = new AdConfigReq();
        AdConfigReq.Dimensions dimensions = new AdConfigReq.Dimensions();
        AdSdkInitializer initializer = AdSdkInitializer.getInstance();
        if (initializer.sdkConfig != null) {
            dimensions.setChannel(initializer.sdkConfig.getChannel());
            dimensions.setSubChannel(initializer.sdkConfig.getSubChannel());
            dimensions.setCustoms(initializer.sdkConfig.getCustomDimensions());
            dimensions.setBusinessLevel(initializer.sdkConfig.getBusinessLevel());
            dimensions.setBusinessConsumeAmount(initializer.sdkConfig.getBusinessConsumeAmount());
            req.setTags(initializer.sdkConfig.getTags());
        }
        req.setDimensions(dimensions);
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(req).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Takes a successful answer as the config; false for anything else. */
    public boolean applyJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            AdConfigRsp rsp = gson.fromJson(json, AdConfigRsp.class);
            if (rsp == null || !rsp.isSuccess() || rsp.getAdConfigData() == null) {
                return false;
            }
            adConfig = AdConfig.from(rsp);
            return true;
        } catch (RuntimeException e) {
            AdLog.e("config", "bad config: " + e);
            return false;
        }
    }

    /**
     * The placement's rule for the current user tag, with its extra info attached to it and to
     * each of its instances; null without config.
     */
    public AdPlacementData.AdPlacementRule getPlacementRule(Context context, String placementId) {
        AdConfig config = adConfig;
        if (config == null) {
            return null;
        }
        String userTag = NetworkPermissionUtils.INSTANCE.getUserTag(context);
        AdPlacementData.AdPlacementRule rule = config.getPlacementRule(placementId, userTag);
        if (rule == null) {
            return null;
        }
        if (rule.getAdExtraInfo() == null) {
            AdPlacementData placement = config.placements.get(placementId);
            AdExtraInfo info = new AdExtraInfo();
            info.placementId = placementId;
            info.adType = placement.getAdType();
            info.ruleId = rule.getRuleId();
            info.abtId = rule.getAbtId();
            info.requestId = config.requestId;
            info.strategyMode = rule.getSetting() == null ? 0 : rule.getSetting().getStrategyMode();
            info.bidPlacementKey = "";
            info.tag = userTag;
            StringBuilder ids = new StringBuilder();
            if (rule.getGroups() != null) {
                for (GroupData group : rule.getGroups()) {
                    if (group.getAdList() == null) {
                        continue;
                    }
                    for (OptAdInfoInner ad : group.getAdList()) {
                        ad.setPlacementId(placementId);
                        ad.placementAdType = placement.getAdType();
                        ad.setAdExtraInfo(info);
                        ids.append(ad.getInstanceId()).append(',');
                    }
                }
            }
            rule.setInstanceIds(ids.toString());
            rule.setAdExtraInfo(info);
        }
        return rule;
    }

    public AdPlacementData.AdPlacementRule fetchRule(Context context, String placementId) {
        return getPlacementRule(context, placementId);
    }

    public AdnData getAdnData(int platformId) {
        AdConfig config = adConfig;
        return config == null ? null : config.adnDataMap.get(platformId);
    }

    public GlobalConfig getGlobalConfig() {
        AdConfig config = adConfig;
        return config == null ? null : config.globalConfig;
    }
}
