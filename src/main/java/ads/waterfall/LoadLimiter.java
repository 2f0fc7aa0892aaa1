/*
 * Caps how many times an ad instance may load within a time window, keeping
 * "windowStartMillis,count" in preferences under the countTimeKey of each instance. recordLoad
 * either opens a new window at count 1 or raises the count, and canLoad reads the same record and
 * compares it with the limit from getRequestInterval, which falls back from instance to platform
 * to global config. canLoad also stores a per-instance limited flag through saveLoadLimitState,
 * which writes and reports only when the flag changes. collectExpiredKeys lets
 * AdLoader.cleanStaleKeys drop both keys of instances that have left the config.
 */
package ads.waterfall;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.ad.data.RequestFrequencyInterval;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.wf.RequestLimitType;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.event.report.AdEventReporter;
import app.sdk.init.AdConfigManager;
import ad.text.AdTextUtils;
import app.cache.garbage.NetworkPermissionUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 加载频控限制器
 *
 * 功能特性：
 * 1. 加载间隔控制：防止广告加载过于频繁
 * 2. 加载次数限制：限制特定时间内的加载次数
 * 3. 状态管理：维护加载限制状态
 * 4. 历史清理：收集已失效广告实例的加载记录键
 *
 * 工作原理：
 * - 跟踪每个广告实例的加载次数和最近加载时间
 * - 根据配置的间隔和限制参数判断是否允许加载
 * - 支持实例配置、平台配置和全局配置的优先级处理
 */
public class LoadLimiter {

    /**
     * 检查是否允许加载广告
     *
     * @param context 应用上下文
     * @param ad 广告信息
     * @return true-允许加载，false-频控限制
     */
    public static boolean canLoad(Context context, OptAdInfoInner ad) {
        // 获取该广告实例的加载记录
        String prefString = NetworkPermissionUtils.getPrefString(context, countTimeKey(ad.getInstanceId()));

        // Loading is allowed by default: a missing, empty or malformed record (not exactly two
        // comma-separated parts) does not block, and non-numeric parts make the parse throw.
        boolean canLoad = true;

        if (!TextUtils.isEmpty(prefString)) {
            // 解析存储格式：时间戳,次数
            String[] loadRecord = prefString.split(",");

            if (loadRecord.length == 2) {
                // The stored time is the start of the current counting window, not the latest
                // load, because recordLoad moves it only when a window expires.
                long lastLoadTime = Long.parseLong(loadRecord[0]);    // 最后加载时间
                int loadCount = Integer.parseInt(loadRecord[1]);      // 加载次数

                // 调试模式下格式化时间
                if (AdLog.isShowDLog()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);
                    String formattedLoadTime = dateFormat.format(lastLoadTime);
                }

                long countIntervalMs = 0;
                int loadLimit = 0;

                // 获取频控配置
                RequestFrequencyInterval frequencyInterval = getRequestInterval(ad);
                if (frequencyInterval != null) {
                    // The configured interval is in seconds, e.g. 60 becomes 60000 ms.
                    countIntervalMs = frequencyInterval.getInterval() * 1000L;  // 间隔时间（毫秒）
                    loadLimit = frequencyInterval.getLimit();                   // 加载限制次数

                    AdLog.isShowDLog();
                }

                // 当前时间
                long currentTime = System.currentTimeMillis();

                AdLog.isShowDLog();

                // 检查是否超过频控限制
                if (loadLimit > 0) {
                    // 检查时间间隔和加载次数
                    if (currentTime - lastLoadTime < countIntervalMs) {
                        // 在限制时间窗口内，检查次数是否超限
                        if (loadCount >= loadLimit) {
                            // Blocking needs all three conditions: a positive limit, a window
                            // younger than the interval, and a count at or over the limit. With
                            // interval 60 s, limit 3 and record "T,3", checks before T+60000 ms
                            // return false and later ones return true; with no config or a limit
                            // of 0, nothing is blocked.
                            canLoad = false;  // 超过限制，禁止加载
                        }
                    }
                    // 如果超过时间间隔，允许加载
                }
                // 如果限制次数为0或无效，不限制加载
            }
        }

        // 保存加载限制状态
        saveLoadLimitState(context, ad, !canLoad);
        return canLoad;
    }

    /**
     * 记录广告加载
     *
     * 记录加载次数和时间，超过时间间隔时重新计数
     *
     * @param context 应用上下文
     * @param ad 广告信息
     */
    public static void recordLoad(Context context, OptAdInfoInner ad) {
        long instanceId = ad.getInstanceId();

        // 获取该广告实例的加载记录
        String prefString = NetworkPermissionUtils.getPrefString(context, countTimeKey(instanceId));

        int loadCount = 0;
        long lastLoadTime = 0;

        // 解析现有的加载记录
        if (!TextUtils.isEmpty(prefString)) {
            String[] loadRecord = prefString.split(",");

            if (loadRecord.length == 2) {
                lastLoadTime = Long.parseLong(loadRecord[0]);    // 最后加载时间
                loadCount = Integer.parseInt(loadRecord[1]);     // 当前加载次数

                if (AdLog.isShowDLog()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);
                    String formattedLoadTime = dateFormat.format(lastLoadTime);
                }
            }
        }

        // 获取频控配置
        RequestFrequencyInterval frequencyInterval = getRequestInterval(ad);
        if (frequencyInterval == null) {
            // Without any frequency config the record is left as it is, so counting starts only
            // once a config exists.
            return;  // 没有频控配置，不记录
        }

        long intervalMs = frequencyInterval.getInterval() * 1000L;  // 间隔时间（毫秒）
        long currentTime = System.currentTimeMillis();

        // 判断是否需要重置计数
        if (currentTime - lastLoadTime >= intervalMs) {
            // 超过时间间隔，重置计数
            loadCount = 1;
            // Example with interval 60 s: loads at 0, 10000 and 70000 ms store "0,1", "0,2", then
            // "70000,1", because 70000 - 0 ≥ 60000. An interval of 0 makes every load start a new
            // window at count 1.
            lastLoadTime = currentTime;
        } else {
            // 在限制时间窗口内，增加计数
            loadCount += 1;
        }

        if (AdLog.isShowDLog()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);
            String formattedLatestTime = dateFormat.format(lastLoadTime);
        }

        // 保存加载记录
        NetworkPermissionUtils.putPrefString(context, countTimeKey(instanceId), lastLoadTime + "," + loadCount);
    }

    /**
     * 生成加载限制状态键名
     *
     * @param instanceId 广告实例ID
     * @return 加载限制状态键名
     */
    public static String loadLimitKey(long instanceId) {
        // This key holds the boolean limited flag; collectExpiredKeys removes it together with the
        // countTimeKey record.
        return AdTextUtils.concatLong("key_ad_load_last_limit,", instanceId);
    }

    /**
     * 保存加载限制状态
     *
     * 只有状态发生变化时才上报并保存
     *
     * @param context 应用上下文
     * @param optAdInfoInner 广告信息
     * @param limitState 是否被限制
     */
    public static void saveLoadLimitState(Context context, OptAdInfoInner optAdInfoInner, boolean limitState) {
        if (optAdInfoInner == null) {
            return;
        }

        String keyLimit = loadLimitKey(optAdInfoInner.getInstanceId());

        // 获取当前状态
        SharedPreferences prefs = NetworkPermissionUtils.getPrefs(context);
        boolean lastState = false;
        if (prefs != null) {
            // A missing flag reads as false, so a first call with false writes and reports
            // nothing.
            lastState = prefs.getBoolean(keyLimit, false);
        }

        // 状态变化时才处理
        if (lastState != limitState) {
            // 获取广告位规则信息
            AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance()
                    .getPlacementRule(context, optAdInfoInner.getPlacementId());

            if (rule == null) {
                // Without a placement rule the method returns before saving, so the old flag stays
                // and the same change is seen again on the next call.
                return;
            }

            rule.getRuleId();
            String extraTag = rule.getAdExtraInfo().tag;
            optAdInfoInner.getPlacementId();
            RequestLimitType limitType = RequestLimitType.REQUEST_FREQUENCY_LIMITED;

            // 上报状态变化
            AdEventReporter.reportSkip();

            // 保存新的状态
            NetworkPermissionUtils.putPrefBoolean(context, keyLimit, limitState);
        }
    }

    /**
     * 获取请求频控配置
     *
     * 按优先级获取频控配置：
     * 1. 广告实例级别的配置（最高优先级）
     * 2. 平台级别的配置
     * 3. 全局级别的配置（最低优先级）
     *
     * @param optAdInfoInner 广告信息
     * @return 频控配置，如果没有配置则返回null
     */
    public static RequestFrequencyInterval getRequestInterval(OptAdInfoInner optAdInfoInner) {
        // The first non-null config wins as a whole object: instance first, then the platform's
        // AdnData, then GlobalConfig. Fields are not merged across levels, and a null result means
        // callers apply no limit.
        RequestFrequencyInterval requestFrequencyInterval = optAdInfoInner.getRequestFrequencyInterval();

        // 广告实例级别没有配置，尝试获取平台级别配置
        if (requestFrequencyInterval == null) {
            AdnData adnData = AdConfigManager.getInstance().getAdnData(optAdInfoInner.getPlatformId());
            if (adnData != null) {
                requestFrequencyInterval = adnData.getRequestFrequencyInterval();
            }
        }

        // 平台级别也没有配置，获取全局配置
        if (requestFrequencyInterval == null) {
            GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            if (globalConfig != null) {
                requestFrequencyInterval = globalConfig.getRequestFrequencyInterval();
            }
        }

        return requestFrequencyInterval;
    }

    /**
     * 收集已失效广告实例的加载记录键加入到清理列表中
     *
     * @param activeAdInstanceIds 有效的广告实例列表
     * @param prefKey 当前检查的偏好设置键
     * @param keysToClean 待清理的键列表
     */
    public static void collectExpiredKeys(List<Long> activeAdInstanceIds, String prefKey, List<String> keysToClean) {
        // 检查频控次数限制相关的存储键
        if (prefKey.startsWith("key_ad_load_count_time_info")) {
            // The prefix test has no comma, so any key starting with this text is checked. A
            // two-part key with an unknown id queues both keys of its instance, a key with a
            // different number of parts is queued itself, and a non-numeric id throws
            // NumberFormatException to the caller.
            String[] split = prefKey.split(",");

            if (split.length == 2) {
                long instanceId = Long.parseLong(split[1]);  // 提取广告实例ID

                // 如果该广告实例不在有效列表中，加入清理列表
                if (!activeAdInstanceIds.contains(instanceId)) {
                    keysToClean.add(countTimeKey(instanceId));    // 加载记录键
                    keysToClean.add(loadLimitKey(instanceId));    // 限制状态键
                }
            } else {
                keysToClean.add(prefKey);
            }
        }
    }

    /**
     * 生成加载记录存储键名
     *
     * @param instanceId 广告实例ID
     * @return 存储键名
     */
    public static String countTimeKey(long instanceId) {
        // The value under this key is "windowStartMillis,count", written by recordLoad and read by
        // canLoad.
        return AdTextUtils.concatLong("key_ad_load_count_time_info,", instanceId);
    }
}
