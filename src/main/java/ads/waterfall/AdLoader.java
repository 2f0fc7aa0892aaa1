/*
 * Static entry points for a placement's ad waterfall. requestAds asks AdLayerSelector for a rule's
 * candidate list and passes it to a ResultCallback. sortByWeight filters such a list in place,
 * asks AdHelper for bids and, inside the bid callback, moves the bidding ads to positions chosen
 * by weighted eCPM before calling back. cleanStaleKeys gathers the instance ids still present in
 * the AdConfig and removes preference entries stored for other instances, sharing that check with
 * LoadLimiter and RequestLimiter. The remaining methods pass load, fill, impression and request
 * events on to the limiters, AdHelper and AdLayerSelector; they catch throwables and call
 * AdEventReporter.reportPause instead of letting them reach the caller.
 */
package ads.waterfall;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LongSparseArray;

import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.event.report.AdEventReporter;
import app.ads.util.AdHelper;
import sdk.ads.core.bid.BidCallback;
import sdk.ads.core.bid.BidInfo;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.config.AdConfig;
import app.sdk.init.SdkManager;
import sdk.ads.core.platform.base.AdPlatform;
import ad.text.AdTextUtils;
import app.cache.garbage.NetworkPermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 广告加载器
 *
 * 功能特性：
 * 1. 统一广告请求入口：协调广告选择流程
 * 2. 竞价与权重排序：按竞价结果与权重ECPM排序
 * 3. 频控管理：集成加载频控和展示频控功能
 * 4. 数据清理：清理已失效广告实例的存储数据
 * 5. 统计上报：集成广告事件统计和上报功能
 */
public class AdLoader {

    /**
     * 广告请求结果回调接口
     */
    public interface ResultCallback {
        /**
         * 广告请求结果回调
         *
         * @param result 广告列表
         */
        void onResult(List<OptAdInfoInner> result);
    }

    /**
     * 执行广告请求
     *
     * 统一的广告请求入口，协调广告选择流程
     *
     * @param context 应用上下文
     * @param rule 广告放置规则
     * @param callback 请求结果回调
     */
    public static void requestAds(Context context, AdPlacementData.AdPlacementRule rule, ResultCallback callback) {
        // A null rule still completes the request: the callback, if one is given, receives an
        // empty list, so a caller waiting on it is not left hanging.
        if (rule == null) {
            if (callback != null) {
                callback.onResult(Collections.emptyList());
            }
            return;
        }


        StringBuilder logBuilder = new StringBuilder();

        // 获取候选广告列表
        List<OptAdInfoInner> optAdInfoInnerList = AdLayerSelector.selectAds(context, rule, logBuilder);

        // 记录算法日志
        String group = joinInstanceIds(optAdInfoInnerList);
        // getAdExtraInfo() is dereferenced here, so a rule without extra info throws before the
        // callback runs.
        AdLog.d("algorithm",  AdTextUtils.newBuilderFromString("").append(rule.getAdExtraInfo().placementId).append("").append(group).toString());

        // 截去日志末尾的分隔符（结果未使用）
        if (logBuilder.length() > 0) {
            logBuilder.substring(0, logBuilder.length() - 1);
        }

        // 返回广告列表
        if (callback != null) {
            // This hands over the very list selectAds returned, and sortByWeight mutates its list
            // argument, so passing this list to it changes what the callback received.
            callback.onResult(optAdInfoInnerList);
        }
    }

    /**
     * 按权重排序广告列表
     *
     * 处理竞价请求、过滤无效广告、按权重重新排序
     *
     * @param context 应用上下文
     * @param rule 广告放置规则
     * @param optAdInfoInnerList 待排序的广告列表
     * @param callBack 排序结果回调
     */
    public static void sortByWeight(Context context, AdPlacementData.AdPlacementRule rule, List<OptAdInfoInner> optAdInfoInnerList, ResultCallback callBack) {
        // Works on the caller's list in place. Filtered ads are removed right away, and the
        // callback is invoked only from onBidResult, whenever AdHelper.requestBids delivers
        // results. The rule and its extra info must be non-null, because the placement id is read
        // before bidding starts.
        StringBuilder stringBuilder = new StringBuilder();

        // 第一轮过滤：移除无效广告
        for (Iterator<OptAdInfoInner> iterator = optAdInfoInnerList.iterator(); iterator.hasNext(); ) {
            OptAdInfoInner optAdInfoInner = iterator.next();
            // Removal goes through the iterator, so the list must support Iterator.remove. A
            // removed ad still passes through the platform-10 step below, which may change its bid
            // info even though it has left the list.
            boolean isFilterOut = AdLayerSelector.isFiltered(context, rule.getAdExtraInfo().placementId, optAdInfoInner, stringBuilder);
            if (isFilterOut) {
                iterator.remove();  // 移除无效广告
            }

            // 平台10未初始化时设置为最低出价
            if (optAdInfoInner.getPlatformId() == 10) {
                // For platform 10, a registered platform that has not finished initializing gets a
                // placeholder bid of 0.0001 tagged "not init". When getAdPlatform returns null,
                // the ad takes the else branch instead.
                AdPlatform adPlatform = SdkManager.getInstance().getAdPlatform(10);
                if (adPlatform != null && !adPlatform.isInitSucceed()) {
                    // 平台未初始化，设置为最低出价
                    optAdInfoInner.setBidInfo(new BidInfo(0.0001, "", "not init", null));
                } else {
                    // 清除之前的未初始化状态
                    if (optAdInfoInner.getBidInfo() != null && optAdInfoInner.getBidInfo().message != null && optAdInfoInner.getBidInfo().message.equals("not init")) {
                        // Only a bid carrying the "not init" tag is cleared, so a bid set by an
                        // earlier round survives once the platform is ready.
                        optAdInfoInner.setBidInfo(null);
                    }
                }
            }
        }

        // 开始竞价请求
        final String ruleUniqueKey = rule.getAdExtraInfo().placementId;
        AdLog.d("algorithm",  "[" + ruleUniqueKey + "");
        AdHelper.requestBids(rule, optAdInfoInnerList, new BidCallback() {
            @Override
            public void onBidResult(LongSparseArray<BidInfo> bidResultMap) {
                AdLog.d("algorithm",  AdTextUtils.newBuilderFromString("").append(ruleUniqueKey).append("").toString());

                // 按竞价结果重新排序
                List<OptAdInfoInner> bidOptAdInfoInnerList = new ArrayList<>();
                List<OptAdInfoInner> noBidOptAdInfoInnerList = new ArrayList<>();

                try {
                    // 根据竞价结果分组广告
                    for (OptAdInfoInner optAdInfoInner : optAdInfoInnerList) {
                        // Ads with bid type 0 are not touched here and keep their relative order;
                        // only bidding ads are pulled out and regrouped.
                        if (optAdInfoInner.getBidType() != 0) {
                            // 有竞价类型的广告
                            if (bidResultMap.get(optAdInfoInner.getInstanceId()) != null) {
                                // 竞价成功，更新竞价信息
                                optAdInfoInner.setBidInfo(bidResultMap.get(optAdInfoInner.getInstanceId()));
                                bidOptAdInfoInnerList.add(optAdInfoInner);
                            } else {
                                // 无竞价结果，检查是否因为未初始化
                                if (optAdInfoInner.getBidInfo() != null && optAdInfoInner.getBidInfo().message != null && optAdInfoInner.getBidInfo().message.equals("not init")) {
                                    // A bidding ad with no fresh result that still holds the "not
                                    // init" placeholder is kept for reinsertion. Any other bidding
                                    // ad without a result goes to noBidOptAdInfoInnerList.
                                    bidOptAdInfoInnerList.add(optAdInfoInner);
                                } else {
                                    noBidOptAdInfoInnerList.add(optAdInfoInner);
                                }
                            }
                        }
                    }

                    // 移除竞价相关的广告
                    optAdInfoInnerList.removeAll(bidOptAdInfoInnerList);
                    // After both removals, only non-bidding ads remain. The no-bid group is never
                    // added back, so bidding ads without a result are missing from the list the
                    // callback gets.
                    optAdInfoInnerList.removeAll(noBidOptAdInfoInnerList);

                    // 将有出价的广告按权重插入到合适位置
                    int length = bidOptAdInfoInnerList.size();
                    for (int i = 0; i < length; i++) {
                        // Each bidding ad, in grouping order, goes before the first remaining ad
                        // whose weighted eCPM is strictly lower, or at the end if there is none.
                        // Example: remaining eCPMs [5, 3, 1] and a bid ad at 3 give index 2, so
                        // ties land behind existing ads, while a bid ad at 6 goes to index 0. The
                        // result is in descending order only if the non-bidding ads already were.
                        OptAdInfoInner ad = bidOptAdInfoInnerList.remove(0);
                        int index = optAdInfoInnerList.size();

                        // 找到合适的插入位置（按ECPM降序）
                        for (int j = 0; j < optAdInfoInnerList.size(); j++) {
                            if (ad.getWeightEcpm() > optAdInfoInnerList.get(j).getWeightEcpm()) {
                                index = j;
                                break;
                            }
                        }
                        optAdInfoInnerList.add(index, ad);
                    }

                    // 记录最终排序结果
                    if (AdLog.isShowDLog()) {
                        String group = joinInstanceIds(optAdInfoInnerList);
                        AdLog.d("algorithm",  "[" + ruleUniqueKey + "" + group);
                    }

                    // 返回最终排序结果
                    if (callBack != null) {
                        // Any exception during grouping, insertion or logging is swallowed, and
                        // the callback is then skipped. An exception thrown by the callback itself
                        // is swallowed too.
                        callBack.onResult(optAdInfoInnerList);
                    }
                } catch (Exception ignored) {
                    // 忽略异常
                }
            }
        });
    }

    /**
     * 清理过期数据
     *
     * 清理不再使用的广告实例相关的存储数据
     *
     * @param context 应用上下文
     * @param config 广告配置数据
     */
    public static void cleanStaleKeys(Context context, AdConfig config) {
        // 收集所有有效的广告实例ID
        List<Long> activeInstanceIds = new ArrayList<>();
        // With a null config or no placements, the active list stays empty, so every well-formed
        // show-frequency key and every load-count key checked below counts as stale.
        if (config != null && config.placements != null) {
            Map<String, AdPlacementData> placementMap = config.placements;

            // 遍历所有广告放置配置
            for (AdPlacementData placement : placementMap.values()) {
                List<AdPlacementData.AdPlacementRule> rules = placement.getRules();
                if (rules != null) {
                    // 遍历所有规则
                    for (AdPlacementData.AdPlacementRule rule : rules) {
                        List<GroupData> groups = rule.getGroups();
                        if (groups != null && !groups.isEmpty()) {
                            // 遍历所有分组
                            for (GroupData group : groups) {
                                List<OptAdInfoInner> adList = group.getAdList();
                                if (adList != null && !adList.isEmpty()) {
                                    // 收集有效的广告实例ID
                                    for (OptAdInfoInner optAdInfoInner : adList) {
                                        activeInstanceIds.add(optAdInfoInner.getInstanceId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 获取所有SharedPreferences的键值，检查是否有过期数据
        SharedPreferences sp = context == null ? null : context.getSharedPreferences("AD-PREFERENCESNEW-V2", Context.MODE_PRIVATE);
        // Only keys in the "AD-PREFERENCESNEW-V2" file are scanned. With a null context the key
        // set is empty and nothing is removed.
        Set<String> storedKeys = sp == null ? Collections.<String>emptySet() : sp.getAll().keySet();
        List<String> keysToClean = new ArrayList<>();

        // 检查每个存储的键值
        for (String key : storedKeys) {
            AdLayerSelector.reset();

            // 检查加载频率相关的过期数据
            LoadLimiter.collectExpiredKeys(activeInstanceIds, key, keysToClean);

            // 检查请求限制相关的过期数据
            RequestLimiter.collectFailKeys(activeInstanceIds, key, keysToClean);

            // 检查展示频率相关的过期数据
            if (key.startsWith("show_frequency_instance")) {
                // The expected form is prefix, comma, instance id, which is how
                // ShowFrequencyLimiter writes it. Keys with a different number of parts are left
                // alone, and a non-numeric id makes Long.parseLong throw out of this method.
                String[] split = key.split(",");
                if (split.length == 2) {
                    String instIdStr = split[1];
                    long instId = Long.parseLong(instIdStr);
                    // 如果实例ID不在有效列表中，标记为待清理
                    if (!activeInstanceIds.contains(instId)) {
                        keysToClean.add("show_frequency_instance," + instIdStr);
                    }
                }
            }

            // 检查展示频控状态相关的过期数据
            if (key.startsWith("key_ad_show_frequency_last_limit")) {
                // The same check applies to the per-instance limit flag that
                // ShowFrequencyLimiter.saveShowLimitState stores under this prefix.
                String[] split = key.split(",");
                if (split.length == 2) {
                    String instIdStr = split[1];
                    long instId = Long.parseLong(instIdStr);
                    // 如果实例ID不在有效列表中，标记为待清理
                    if (!activeInstanceIds.contains(instId)) {
                        keysToClean.add("key_ad_show_frequency_last_limit," + instIdStr);
                    }
                }
            }
        }

        // 批量清理过期数据
        if (!keysToClean.isEmpty()) {
            for (String key : keysToClean) {
                // Each stale key gets its own editor and apply call. apply writes to disk
                // asynchronously, so the removals may not be persisted yet when this method
                // returns.
                SharedPreferences prefs = context == null ? null : context.getSharedPreferences("AD-PREFERENCESNEW-V2", Context.MODE_PRIVATE);
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove(key);
                    editor.apply();
                }
            }
        }
    }

    /**
     * 安全地记录加载操作
     *
     * 更新加载频控计数，出错时上报
     *
     * @param unitId 广告位ID
     * @param optAdInfoInner 广告信息
     */
    public static void recordLoadSafely(String unitId, OptAdInfoInner optAdInfoInner) {
        if (optAdInfoInner == null) {
            return;
        }

        try {
            // The context comes from AppContextHolder rather than from the caller. Any throwable
            // from fetching it or from LoadLimiter.recordLoad is reported through
            // AdEventReporter.reportPause, and a failure of that reporting is only printed.
            Context context = AppContextHolder.getInstance().getContext();

            // 记录加载操作
            LoadLimiter.recordLoad(context, optAdInfoInner);
        } catch (Throwable t) {
            try {
                int adType = optAdInfoInner.getAdType();
                long instanceId = optAdInfoInner.getInstanceId();
                int platformId = optAdInfoInner.getPlatformId();

                // 上报异常
                AdEventReporter.reportPause();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 上报广告填充事件
     *
     * 记录填充统计信息并更新展示频率记录
     *
     * @param adType 广告类型
     * @param source 广告来源
     * @param requestTime 请求时间
     * @param optAdInfoInner 广告信息
     */
    public static void recordFilled(int adType, int source, long requestTime, OptAdInfoInner optAdInfoInner) {
        // A fill first bumps the load-success counter and then feeds ShowFrequencyLimiter's
        // in-memory show windows; if the counter update throws, the show is not recorded for that
        // fill. A null ad still bumps the counter, since recordShow ignores null.
        try {
            Context context = AppContextHolder.getInstance().getContext();

            // 记录填充
            AdHelper.increaseLoadSuccessCount(context, adType, source, requestTime);

            // 记录展示频率
            ShowFrequencyLimiter.getInstance().recordShow(optAdInfoInner);
        } catch (Throwable ignored) {
            // 上报异常
            AdEventReporter.reportPause();
        }
    }

    /**
     * 上报广告展示事件
     *
     * 记录展示统计和请求限制信息
     *
     * @param optAdInfoInner 广告信息
     * @param adType 广告类型
     * @param source 广告来源
     * @param requestTime 请求时间
     * @param bizId 业务ID
     */
    public static void reportImpression(OptAdInfoInner optAdInfoInner, long requestTime, int adType, int source, UUID bizId) {
        try {
            // Steps run in order: adjustTryLayer with true, then the show counter, then
            // RequestLimiter.recordLoadFailure with 0. reportRequest makes the same calls with
            // false and 1. A throw in one step skips the later ones.
            Context context = AppContextHolder.getInstance().getContext();

            // 调整尝试层级
            AdLayerSelector.adjustTryLayer(context, optAdInfoInner, requestTime, bizId, true);

            // 记录广告展示
            AdHelper.increaseShowCount(context, adType, source, requestTime);

            // 记录请求结果
            RequestLimiter.recordLoadFailure(context, requestTime, 0);
        } catch (Throwable ignored) {
            // 上报异常
            AdEventReporter.reportPause();
        }
    }

    /**
     * 上报广告请求事件
     *
     * 网络可用时记录请求统计
     *
     * @param optAdInfoInner 广告信息
     * @param requestTime 请求时间
     * @param bizId 业务ID
     */
    public static void reportRequest(OptAdInfoInner optAdInfoInner, long requestTime, UUID bizId) {
        try {
            // 检查网络状态
            boolean isNetworkAvailable = NetworkPermissionUtils.isNetworkAvailable();
            // When the network is unavailable nothing is recorded at all, including the try-layer
            // adjustment.
            if (isNetworkAvailable) {
                Context context = AppContextHolder.getInstance().getContext();

                // 调整尝试层级
                AdLayerSelector.adjustTryLayer(context, optAdInfoInner, requestTime, bizId, false);

                // 记录请求结果
                RequestLimiter.recordLoadFailure(context, requestTime, 1);
            }
        } catch (Throwable ignored) {
            // 上报异常
            AdEventReporter.reportPause();
        }
    }

    /**
     * 拼接广告实例ID列表
     *
     * 用于日志记录，将广告列表中的实例ID拼接成字符串
     *
     * @param optAdInfoInnerList 广告列表
     * @return 拼接后的实例ID字符串（逗号分隔）
     */
    public static String joinInstanceIds(List<OptAdInfoInner> optAdInfoInnerList) {
        // A null or empty list yields the empty string; otherwise the ids are joined with commas,
        // e.g. ids 7 and 12 give "7,12".
        String group = "";

        if (optAdInfoInnerList != null && !optAdInfoInnerList.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            // 遍历广告列表，拼接实例ID
            for (OptAdInfoInner inner : optAdInfoInnerList) {
                sb.append(inner.getInstanceId());
                sb.append(",");
            }

            // 移除末尾的逗号
            group = sb.substring(0, sb.length() - 1);
        }

        return group;
    }
}
