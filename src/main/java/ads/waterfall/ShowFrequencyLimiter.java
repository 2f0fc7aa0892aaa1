/*
 * Limits ad shows across five scopes: global, ad type, instance, platform, and platform plus type.
 * recordShow, fed by AdLoader.recordFilled, appends the current second to the in-memory list of
 * each scope that has a config, after pruning entries older than that scope's interval.
 * shouldBlockShow checks the scopes in a fixed order; for each it first tests a block-until time
 * persisted in preferences, then whether the pruned list holds more shows than the limit, in which
 * case it stores now plus the block duration and returns true. Both methods refresh the shared
 * config fields from the ad and AdConfigManager before use. The lists live only in this singleton,
 * so counts restart with the process while block times persist.
 */
package ads.waterfall;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.ad.data.ShowFrequencyInterval;
import com.jalvator.ads.admanager.wf.RequestLimitType;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.event.report.AdEventReporter;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;
import ad.text.AdTextUtils;
import app.cache.garbage.NetworkPermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 展示频率限制器
 *
 * 功能特性：
 * 1. 多维度频控：支持全局、广告类型、广告实例、平台等多个维度的频控
 * 2. 时间窗口统计：基于时间窗口的展示次数统计
 * 3. 内存缓存：展示时间记录保存在内存中
 *
 * 工作原理：
 * - 维护多个维度的展示时间记录
 * - 每次展示后更新计数和记录时间
 * - 每次展示前检查是否超过频率限制
 * - 超限时保存拦截截止时间到SharedPreferences
 */
public class ShowFrequencyLimiter {

    /**
     * 单例实例
     */
    public static ShowFrequencyLimiter instance;

    /**
     * 全局展示时间记录列表
     * 用于跟踪全局维度的展示频率
     */
    public final List<Long> globalShowTimes = new ArrayList<>();

    /**
     * 广告类型展示时间记录映射
     * Key: 广告类型，Value: 该类型的展示时间列表
     */
    public final Map<Integer, List<Long>> adTypeShowTimes = new HashMap<>();

    /**
     * 广告实例展示时间记录映射
     * Key: 广告实例ID，Value: 该实例的展示时间列表
     */
    public final Map<Long, List<Long>> instanceShowTimes = new HashMap<>();

    /**
     * 平台展示时间记录映射
     * Key: 平台ID，Value: 该平台的展示时间列表
     */
    public final Map<Integer, List<Long>> adnShowTimes = new HashMap<>();

    /**
     * 平台+广告类型展示时间记录映射
     * Key: 平台ID，Value: 该平台下各广告类型的展示时间列表
     */
    public final Map<Integer, Map<Integer, List<Long>>> adnTypeShowTimes = new HashMap<>();

    /**
     * 广告实例展示频率配置
     */
    public ShowFrequencyInterval instanceInterval;

    /**
     * 平台展示频率配置映射
     * Key: 频率类型标识，Value: 展示频率配置
     */
    public Map<String, ShowFrequencyInterval> adnIntervals;

    /**
     * 全局配置展示频率映射
     * Key: 频率类型标识，Value: 展示频率配置
     */
    public Map<String, ShowFrequencyInterval> configIntervals;

    /**
     * 获取单例实例
     * 使用双重检查锁定
     *
     * @return ShowFrequencyLimiter单例实例
     */
    public static ShowFrequencyLimiter getInstance() {
        // The instance is created lazily on the first call under the class lock. Later calls
        // return the same object, whose lists are the shared show history.
        if (instance == null) {
            synchronized (ShowFrequencyLimiter.class) {
                if (instance == null) {
                    instance = new ShowFrequencyLimiter();
                }
            }
        }
        return instance;
    }

    /**
     * 记录广告展示次数
     *
     * 更新各维度的展示计数和时间记录
     *
     * @param adInfo 广告信息
     */
    public void recordShow(OptAdInfoInner adInfo) {
        // A null ad records nothing. Otherwise each scope below records only when it has a config.
        if (adInfo == null) {
            return;
        }

        // 提取广告信息
        int adnId = adInfo.getPlatformId();      // 平台ID
        int adType = adInfo.getAdType();         // 广告类型
        long instanceId = adInfo.getInstanceId(); // 广告实例ID

        // 获取展示频率配置
        instanceInterval = adInfo.getShowFrequencyInterval();
        AdnData adnData = AdConfigManager.getInstance().getAdnData(adnId);
        final GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();

        // 更新配置引用
        if (adnData != null) {
            // adnIntervals is reset to null when the platform has no data, but configIntervals
            // keeps its previous map when the global config is null, so a map seen earlier still
            // applies.
            adnIntervals = adnData.getShowFrequencyIntervalMap();
        } else {
            adnIntervals = null;
        }
        if (globalConfig != null) {
            configIntervals = globalConfig.getShowFrequencyIntervalMap();
        }

        // 当前时间戳（秒）
        long currentTime = System.currentTimeMillis() / 1000;

        // === 全局维度统计 ===
        if (configIntervals != null && configIntervals.containsKey("global")) {
            // Times are whole seconds, so every interval and block duration here is compared in
            // seconds. The "global" entry of the global map governs the all-ads scope.
            ShowFrequencyInterval interval = configIntervals.get("global");
            if (interval != null) {
                // 清理过期记录
                if (!globalShowTimes.isEmpty()) {
                    // Lists are appended in time order, which removeExpired relies on to stop at
                    // the first recent entry.
                    removeExpired(globalShowTimes, currentTime, interval.getInterval());
                }
                // 添加当前时间
                globalShowTimes.add(currentTime);
            }
        }

        // === 广告类型维度统计 ===
        if (configIntervals != null && configIntervals.containsKey(adType + "")) {
            // Type-scoped limits are keyed by the type's decimal string, e.g. adType 3 is looked
            // up as "3", alongside the "global" key.
            ShowFrequencyInterval interval = configIntervals.get(adType + "");
            if (interval != null) {
                List<Long> showTimes = adTypeShowTimes.get(adType);
                if (showTimes == null) {
                    // 首次记录该广告类型
                    showTimes = new ArrayList<>();
                    // A new list needs no pruning, so the first show only creates it.
                    showTimes.add(currentTime);
                    adTypeShowTimes.put(adType, showTimes);
                } else {
                    // 清理过期记录并添加当前时间
                    removeExpired(showTimes, currentTime, interval.getInterval());
                    showTimes.add(currentTime);
                }
            }
        }

        // === 广告实例维度统计 ===
        if (instanceInterval != null) {
            // The instance scope uses the ad's own interval, so it records only when that ad
            // carries one, and its lists are keyed by instance id.
            List<Long> showTimes = instanceShowTimes.get(instanceId);
            if (showTimes == null) {
                // 首次记录该广告实例
                showTimes = new ArrayList<>();
                showTimes.add(currentTime);
                instanceShowTimes.put(instanceId, showTimes);
            } else {
                // 清理过期记录并添加当前时间
                removeExpired(showTimes, currentTime, instanceInterval.getInterval());
                showTimes.add(currentTime);
            }
        }

        // === 平台维度统计 ===
        if (adnIntervals != null && adnIntervals.containsKey("global")) {
            // Platform scopes read the platform's AdnData map with the same keys: "global" for all
            // of that platform's ads, and the type string for one ad type.
            ShowFrequencyInterval interval = adnIntervals.get("global");
            if (interval != null) {
                List<Long> showTimes = adnShowTimes.get(adnId);
                if (showTimes == null) {
                    // 首次记录该平台
                    showTimes = new ArrayList<>();
                    showTimes.add(currentTime);
                    adnShowTimes.put(adnId, showTimes);
                } else {
                    // 清理过期记录并添加当前时间
                    removeExpired(showTimes, currentTime, interval.getInterval());
                    showTimes.add(currentTime);
                }
            }
        }

        // === 平台+广告类型维度统计 ===
        if (adnIntervals != null && adnIntervals.containsKey(adType + "")) {
            ShowFrequencyInterval interval = adnIntervals.get(adType + "");
            if (interval != null) {
                Map<Integer, List<Long>> adnTypeMap = adnTypeShowTimes.get(adnId);
                if (adnTypeMap == null) {
                    // 首次记录该平台的该广告类型
                    adnTypeMap = new HashMap<>();
                    List<Long> showTimes = new ArrayList<>();
                    showTimes.add(currentTime);
                    adnTypeMap.put(adType, showTimes);
                    // A platform's nested map is created on its first typed show and then reused
                    // for its other types.
                    adnTypeShowTimes.put(adnId, adnTypeMap);
                } else {
                    List<Long> showTimes = adnTypeMap.get(adType);
                    if (showTimes == null) {
                        // 首次记录该广告类型
                        showTimes = new ArrayList<>();
                        showTimes.add(currentTime);
                        adnTypeMap.put(adType, showTimes);
                    } else {
                        // 清理过期记录并添加当前时间
                        removeExpired(showTimes, currentTime, interval.getInterval());
                        showTimes.add(currentTime);
                    }
                }
            }
        }
    }

    /**
     * 判断是否应该阻止广告展示
     *
     * 按顺序检查各个维度的频控限制：
     * 1. 全局频率限制
     * 2. 广告类型频率限制
     * 3. 广告实例频率限制
     * 4. 平台频率限制
     * 5. 平台+广告类型频率限制
     *
     * @param adInfo 广告信息
     * @return true-阻止展示，false-允许展示
     */
    public boolean shouldBlockShow(OptAdInfoInner adInfo) {
        if (adInfo == null) {
            return true;  // 广告信息为空，阻止展示
        }

        Context context = AppContextHolder.getInstance().getContext();

        // 提取广告信息
        int adnId = adInfo.getPlatformId();      // 平台ID
        int adType = adInfo.getAdType();         // 广告类型
        long instanceId = adInfo.getInstanceId(); // 广告实例ID

        // 获取展示频率配置
        instanceInterval = adInfo.getShowFrequencyInterval();
        // recordShow refreshes the same shared fields, so whichever of the two methods ran last
        // determines the configs held in them.
        AdnData adnData = AdConfigManager.getInstance().getAdnData(adnId);
        final GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();

        // 更新配置引用
        if (adnData != null) {
            adnIntervals = adnData.getShowFrequencyIntervalMap();
        } else {
            adnIntervals = null;
        }
        if (globalConfig != null) {
            configIntervals = globalConfig.getShowFrequencyIntervalMap();
        }

        // 当前时间戳（秒）
        long currentTime = System.currentTimeMillis() / 1000;

        // === 1. 检查全局频控限制 ===
        long globalBlockTime = NetworkPermissionUtils.getPrefLong(context, "show_frequency_global", 0);
        // Scopes are checked in a fixed order and the first one that blocks wins, so later scopes
        // are neither pruned nor checked on that call. A stored block-until time of 0, the
        // default, does not block.
        if (currentTime < globalBlockTime) {
            saveShowLimitState(adInfo, true);
            return true;  // 全局频控限制中
        }

        // === 2. 检查全局配置的频控限制 ===
        if (configIntervals != null && configIntervals.containsKey("global")) {
            ShowFrequencyInterval globalInterval = configIntervals.get("global");
            if (globalInterval != null) {
                // 清理过期记录
                removeExpired(globalShowTimes, currentTime, globalInterval.getInterval());
                // 检查是否超过限制
                if (globalShowTimes.size() > globalInterval.getLimit()) {
                    // 设置阻止时间
                    long blockTime = currentTime + globalInterval.getBlockDuration();
                    // Blocking needs more shows in the window than the limit: with limit 3, a
                    // fourth show still in the window blocks. The stored time is now plus the
                    // block duration, e.g. second 1000 with duration 600 stores 1600, so checks
                    // before second 1600 return true even after the list has emptied.
                    NetworkPermissionUtils.putPrefLong(context, "show_frequency_global", blockTime);
                    saveShowLimitState(adInfo, true);
                    return true;  // 超过全局频率限制
                }
            }
        }

        // === 3. 检查广告类型频控限制 ===
        long typeBlockTime = NetworkPermissionUtils.getPrefLong(context, "show_frequency_global_type," + adType, 0);
        if (currentTime < typeBlockTime) {
            saveShowLimitState(adInfo, true);
            return true;  // 该广告类型频控限制中
        }

        if (configIntervals != null && configIntervals.containsKey(adType + "")) {
            ShowFrequencyInterval typeInterval = configIntervals.get(adType + "");
            if (typeInterval != null) {
                List<Long> times = adTypeShowTimes.get(adType);
                // A type with no recorded shows has no list, so only its stored block time can
                // block it.
                if (times != null) {
                    // 清理过期记录
                    removeExpired(times, currentTime, typeInterval.getInterval());
                    // 检查是否超过限制
                    if (times.size() > typeInterval.getLimit()) {
                        // 设置阻止时间
                        long blockTime = currentTime + typeInterval.getBlockDuration();
                        // Each type has its own block key, so blocking one type leaves the others
                        // free.
                        NetworkPermissionUtils.putPrefLong(context, "show_frequency_global_type," + adType, blockTime);
                        saveShowLimitState(adInfo, true);
                        return true;  // 超过该广告类型频率限制
                    }
                }
            }
        }

        // === 4. 检查广告实例频控限制 ===
        long instanceBlockTime = NetworkPermissionUtils.getPrefLong(context, "show_frequency_instance," + instanceId, 0);
        // This per-instance key is the one AdLoader.cleanStaleKeys deletes once the instance
        // leaves the config.
        if (currentTime < instanceBlockTime) {
            saveShowLimitState(adInfo, true);
            return true;  // 该广告实例频控限制中
        }

        // instanceInterval was just taken from this ad, so an ad without its own interval skips
        // the count check.
        if (instanceInterval != null) {
            List<Long> times = instanceShowTimes.get(instanceId);
            if (times != null) {
                // 清理过期记录
                removeExpired(times, currentTime, instanceInterval.getInterval());
                // 检查是否超过限制
                if (times.size() > instanceInterval.getLimit()) {
                    // 设置阻止时间
                    long blockTime = currentTime + instanceInterval.getBlockDuration();
                    NetworkPermissionUtils.putPrefLong(context, "show_frequency_instance," + instanceId, blockTime);
                    saveShowLimitState(adInfo, true);
                    return true;  // 超过该广告实例频率限制
                }
            }
        }

        // === 5. 检查平台频控限制 ===
        long adnBlockTime = NetworkPermissionUtils.getPrefLong(context, "show_frequency_adn," + adnId, 0);
        // For the platform scope, the stored block time is checked first, then the count under the
        // platform's "global" entry.
        if (currentTime < adnBlockTime) {
            saveShowLimitState(adInfo, true);
            return true;  // 该平台频控限制中
        }

        // 检查平台全局配置
        if (adnIntervals != null && adnIntervals.containsKey("global")) {
            ShowFrequencyInterval adnInterval = adnIntervals.get("global");
            if (adnInterval != null) {
                List<Long> times = adnShowTimes.get(adnId);
                if (times != null) {
                    // 清理过期记录
                    removeExpired(times, currentTime, adnInterval.getInterval());
                    // 检查是否超过限制
                    if (times.size() > adnInterval.getLimit()) {
                        // 设置阻止时间
                        long blockTime = currentTime + adnInterval.getBlockDuration();
                        NetworkPermissionUtils.putPrefLong(context, "show_frequency_adn," + adnId, blockTime);
                        saveShowLimitState(adInfo, true);
                        return true;  // 超过该平台频率限制
                    }
                }
            }
        }

        // === 6. 检查平台+广告类型频控限制 ===
        long adnTypeBlockTime = NetworkPermissionUtils.getPrefLong(context, "show_frequency_adn_type," + adnId + "," + adType, 0);
        // The key joins both ids, e.g. platform 10 and type 3 give "show_frequency_adn_type,10,3".
        if (currentTime < adnTypeBlockTime) {
            saveShowLimitState(adInfo, true);
            return true;  // 该平台广告类型频控限制中
        }

        if (adnIntervals != null && adnIntervals.containsKey(adType + "")) {
            ShowFrequencyInterval adnTypeInterval = adnIntervals.get(adType + "");
            if (adnTypeInterval != null) {
                // Both the platform's nested map and the type's list must exist; otherwise only
                // the stored block time above can block.
                Map<Integer, List<Long>> adnTypeMap = adnTypeShowTimes.get(adnId);
                if (adnTypeMap != null) {
                    List<Long> times = adnTypeMap.get(adType);
                    if (times != null) {
                        // 清理过期记录
                        removeExpired(times, currentTime, adnTypeInterval.getInterval());
                        // 检查是否超过限制
                        if (times.size() > adnTypeInterval.getLimit()) {
                            // 设置阻止时间
                            long blockTime = currentTime + adnTypeInterval.getBlockDuration();
                            NetworkPermissionUtils.putPrefLong(context, "show_frequency_adn_type," + adnId + "," + adType, blockTime);
                            saveShowLimitState(adInfo, true);
                            return true;  // 超过该平台广告类型频率限制
                        }
                    }
                }
            }
        }

        // 所有检查都通过，允许展示
        saveShowLimitState(adInfo, false);
        // Passing every scope stores the flag as false, which reports a change only if the ad was
        // limited before.
        return false;
    }

    /**
     * 移除过期的时间记录
     *
     * 从列表头部开始清理超过时间间隔的记录
     *
     * @param timeList 时间记录列表
     * @param currentTime 当前时间戳
     * @param intervalSeconds 时间间隔（秒）
     */
    public final void removeExpired(List<Long> timeList, long currentTime, int intervalSeconds) {
        // 迭代器遍历，安全删除过期记录
        Iterator<Long> iterator = timeList.iterator();
        // Entries exactly intervalSeconds old are kept because the test is strict: with interval
        // 60 at second 1000, an entry at 940 stays and one at 939 is removed.
        while (iterator.hasNext()) {
            long time = iterator.next();
            if (currentTime - time > intervalSeconds) {
                iterator.remove();  // 删除过期记录
            } else {
                break;  // 时间按添加顺序递增，后续记录都不过期
            }
        }
    }

    /**
     * 保存展示频率限制状态
     *
     * 记录广告是否被频率限制，状态变化时上报
     *
     * @param adInfo 广告信息
     * @param showFrequencyLimit 是否被频率限制
     */
    public static void saveShowLimitState(OptAdInfoInner adInfo, boolean showFrequencyLimit
    ) {
        if (adInfo == null) {
            return;
        }
        final Context context = AppContextHolder.getInstance().getContext();
        // 构造存储Key
        String keyFrequencyLimit = AdTextUtils.concatLong("key_ad_show_frequency_last_limit,", adInfo.getInstanceId());

        // 检查状态是否发生变化
        boolean lastStateFrequencyLimit;
        SharedPreferences prefs = NetworkPermissionUtils.getPrefs(context);
        lastStateFrequencyLimit = false;
        if (prefs != null) {
            // A missing flag reads as false, so the first call with false neither reports nor
            // writes.
            lastStateFrequencyLimit = prefs.getBoolean(keyFrequencyLimit, false);
        }

        // 只有状态变化时才上报和保存
        if (lastStateFrequencyLimit != showFrequencyLimit) {
            // 获取广告位规则信息
            AdPlacementData.AdPlacementRule adPlacementRule = AdConfigManager.getInstance().getPlacementRule(context, adInfo.getPlacementId());
            if (adPlacementRule == null) {
                // Without a placement rule nothing is reported or saved, so the same change is
                // seen again on the next call.
                return;
            }

            adPlacementRule.getRuleId();
            String extraTag = adPlacementRule.getAdExtraInfo().tag;
            String uniqueKey = adPlacementRule.getAdExtraInfo().placementId;
            RequestLimitType limitType = RequestLimitType.IMPRESSION_FREQUENCY_LIMITED;
            // The change is reported first, then the new flag is written under the key format that
            // AdLoader.cleanStaleKeys checks.
            AdEventReporter.reportSkip();
            // 保存频控状态
            NetworkPermissionUtils.putPrefBoolean(context, "key_ad_show_frequency_last_limit," + adInfo.getInstanceId(), showFrequencyLimit);
        }
    }
}
