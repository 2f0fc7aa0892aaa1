/*
 * Builds the ordered list of ads to request for a placement, and moves each group's try layers up
 * or down that group's ad list based on request outcomes. selectAds reads the instance cached for
 * each layer through AdHelper, keyed by placement, platform and layer number. It drops ads that
 * isFiltered rejects and sorts the rest by eCPM. adjustTryLayer counts request outcomes for a
 * layer and, once enough requests are counted, moves it one slot toward the head or the tail
 * through rollbackLayer and recordTryLayer. The cached layer entries are the state shared between
 * selection and adjustment.
 */
package ads.waterfall;

import android.content.Context;

import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.event.report.AdEventReporter;
import app.ads.util.AdHelper;
import app.sdk.init.AdConfigManager;
import ad.text.AdTextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class AdLayerSelector {
    /**
     * Set to true whenever the demotion step or rollbackLayer moves a layer's cached instance;
     * nothing in this class sets it back to false.
     */
    public static boolean layerChanged = false;

    /**
     * Returns the ads for one request, built from all groups of the rule. The cause builder gets
     * one "instanceId:reason," entry per rejection, and the same instance can appear more than
     * once because the layer walk and the final pass both call isFiltered. A null rule, or null or
     * empty groups, gives an immutable empty list.
     */
    public static List<OptAdInfoInner> selectAds(Context context, AdPlacementData.AdPlacementRule adRule, StringBuilder cause) {
        if (adRule != null && adRule.getGroups() != null && !adRule.getGroups().isEmpty()) {
            List<OptAdInfoInner> csResultList = new ArrayList<>();

            ArrayList<OptAdInfoInner> originAdData = new ArrayList<>();
            if (adRule.getGroups() != null && !adRule.getGroups().isEmpty()) {
                for (GroupData groupData : adRule.getGroups()) {
                    // Only groups whose try-layer switch is exactly 1 get the layer treatment.
                    // Other non-empty groups are copied whole in the else branch, and empty groups
                    // add nothing.
                    if (groupData.getAdList() != null && !groupData.getAdList().isEmpty() && groupData.getAdGroupSetting() != null && groupData.getAdGroupSetting().getTryLayerEnable() == 1) {
                        GroupData.AdGroupSetting setting = groupData.getAdGroupSetting();
                        List<OptAdInfoInner> oneGroupData = groupData.getAdList();
                        List<OptAdInfoInner> ones = new ArrayList<>();
                        if (context != null && setting != null && setting.getTryLayerEnable() != 0 && oneGroupData != null && !oneGroupData.isEmpty()) {
                            if (oneGroupData.get(0) != null) {
                                // The first ad's platform keys every layer entry of this group, so
                                // all of the group's ads are treated as one platform.
                                String placementId = adRule.getAdExtraInfo().placementId;
                                int platformId = oneGroupData.get(0).getPlatformId();
                                List<Integer> items = setting.getTryLayerIndices();
                                // With no configured indices the layer loop is skipped and the
                                // group contributes only its last ad.
                                int tryLayers = items != null ? items.size() : 0;

                                int searchStart;
                                // Stamps each ad with its list position so the filter walk below
                                // can step to the next ad without searching.
                                for(int i4 = 0; i4 < oneGroupData.size(); ++i4) {
                                    ((OptAdInfoInner)oneGroupData.get(i4)).setCsListIndex(i4);
                                }

                                // searchStart stays 0 for every layer, so each layer searches the
                                // whole list for its cached instance.
                                searchStart = 0;

                                for(int i=0; i < tryLayers; ++i) {
                                    TryLayerState v2Instance = AdHelper.getInstanceCacheV2(placementId, platformId, i);
                                    long llist = -1L;
                                    if (v2Instance != null) {
                                        llist = v2Instance.instanceId;
                                    }

                                    OptAdInfoInner instanceShowAd = null;
                                    OptAdInfoInner nextInnerAd = null;
                                    // A cached instanceId below 0, which includes a missing entry,
                                    // skips the search and falls back to the configured index
                                    // below.
                                    if (llist >= 0L) {
                                        for(int j = searchStart; j < oneGroupData.size(); ++j) {
                                            OptAdInfoInner u = (OptAdInfoInner)oneGroupData.get(j);
                                            if (u != null && u.getInstanceId() == llist) {
                                                instanceShowAd = u;
                                                ++j;
                                                // The ad right after the cached instance is
                                                // remembered. It is used only while the layer is
                                                // still being probed after a promotion.
                                                nextInnerAd = j < oneGroupData.size() ? oneGroupData.get(j) : null;
                                                break;
                                            }
                                        }
                                    }

                                    if (instanceShowAd == null) {
                                        // The configured index must lie inside the list. The ad
                                        // found there is written back as layer i's entry with zero
                                        // counters.
                                        int layerIndex = items.get(i);
                                        OptAdInfoInner layerAd = (OptAdInfoInner)oneGroupData.get(layerIndex);
                                        instanceShowAd = layerAd;
                                        recordTryLayer(context, placementId, platformId, i, layerAd.getInstanceId(), false);
                                    }

                                    OptAdInfoInner needCheckAd = instanceShowAd;
                                    // Steps toward the tail past filtered ads, and never steps
                                    // into the last two slots. For example, with 6 ads, a filtered
                                    // ad at position 3 gives index 4, which is at least 4, so this
                                    // layer adds nothing.
                                    while(isFiltered(context, placementId, needCheckAd, cause)) {
                                        int index = needCheckAd.getCsListIndex() + 1;
                                        if (index >= oneGroupData.size() - 2) {
                                            needCheckAd = null;
                                            break;
                                        }

                                        needCheckAd = (OptAdInfoInner)oneGroupData.get(index);
                                    }

                                    // Two layers can resolve to the same ad; this check keeps only
                                    // one copy.
                                    if (needCheckAd != null && !ones.contains(needCheckAd)) {
                                        ones.add(needCheckAd);
                                    }

                                    // While pendingInner is set, the ad just below the layer's
                                    // instance is requested too. It is added without a duplicate
                                    // check and is filtered only in the final pass.
                                    if (v2Instance != null && v2Instance.pendingInner && nextInnerAd != null) {
                                        ones.add(nextInnerAd);
                                    }

                                    searchStart = 0;
                                }

                                // The group's last ad is appended after the layers and, like
                                // nextInnerAd, is checked only by the final pass.
                                ones.add((OptAdInfoInner)oneGroupData.get(oneGroupData.size() - 1));
                            }
                        }
                        // An enabled group with a null context or a null first ad leaves ones
                        // empty and contributes nothing.
                        originAdData.addAll(ones);
                    } else if (groupData.getAdList() != null && !groupData.getAdList().isEmpty()) {
                        originAdData.addAll(groupData.getAdList());
                    }
                }
            }

            // 遍历所有广告，把过滤的都过滤掉
            for (OptAdInfoInner u : originAdData) {
                // This pass filters the whole-copied groups and the ads added above without a
                // check. Each call can also update RequestLimiter's stored limit flag.
                if (!isFiltered(context, adRule.getAdExtraInfo().placementId, u, cause)) {
                    csResultList.add(u);
                }
            }

            return sortByWeightEcpm(csResultList);
        }

        if (adRule != null) {
            adRule.getGroups();
        }

        return Collections.emptyList();
    }

    /**
     * Sorts the given list in place and returns the same list; null input gives null. Null
     * elements count as eCPM 0. Collections.sort is stable, so 1.2, 3.5a, 3.5b becomes 3.5a, 3.5b,
     * 1.2.
     */
    public static List<OptAdInfoInner> sortByWeightEcpm(List<OptAdInfoInner> csResultList) {
        if (csResultList == null) {
            return null;
        } else {
            Collections.sort(csResultList, new Comparator<OptAdInfoInner>() {
                public int compare(OptAdInfoInner o1, OptAdInfoInner o2) {
                    double ecpm1 = o1 != null ? o1.getWeightEcpm() : 0.0D;
                    double ecpm2 = o2 != null ? o2.getWeightEcpm() : 0.0D;
                    // Taking ecpm2 minus ecpm1 puts larger values first. Mapping the difference to
                    // -1, 0 or 1 instead of casting keeps a gap such as 0.3 from becoming 0.
                    return ecpm2 - ecpm1 > 0.0D ? 1 : (ecpm2 - ecpm1 < 0.0D ? -1 : 0);
                }
            });
            return csResultList;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first hit, so later limiters are not called
     * once an earlier one rejects. u and cause must not be null, since the instance id is appended
     * to cause.
     */
    public static boolean isFiltered(Context context, String placementId, OptAdInfoInner u, StringBuilder cause) {
        if (AdHelper.isConsumptionRateLimited(context, u)) {
            cause.append(u.getInstanceId()).append(":").append("platform_req").append(",");
            return true;
        } else {
            // 当前请求失败是否超出限制
            if (RequestLimiter.isRequestLimited(context, u)) {
                cause.append(u.getInstanceId()).append(":").append("ins_fail").append(",");
                return true;
            } else if (!LoadLimiter.canLoad(context, u)) {
                cause.append(u.getInstanceId()).append(":").append("ins_req").append(",");
                return true;
            } else if (ShowFrequencyLimiter.getInstance().shouldBlockShow(u)) {
                cause.append(u.getInstanceId()).append(":").append("ins_show_frequency").append(",");
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Replaces the layer's entry with a fresh state. Only instanceId and pendingInner are set, so
     * counters and thresholds restart at zero. context is not used.
     */
    public static void recordTryLayer(Context context, String placementId, Integer platformId, Integer i, long instanceId, boolean pendingInner) {
        TryLayerState state = new TryLayerState();
        state.instanceId = instanceId;
        if (pendingInner) {
            state.pendingInner = true;
        }
        AdHelper.saveInstanceCacheV2(placementId, platformId, i, state);
    }

    /**
     * Called after a request for ad u. It finds the layer whose cached instance equals
     * jumpToInstanceId, counts the outcome, and may promote or demote that layer. It returns with
     * no change when u or the placement rule is null.
     */
    public static void adjustTryLayer(Context context, OptAdInfoInner u, long jumpToInstanceId, UUID adapterTraceId, boolean isRequestSuccess) {
        if (u == null) {
            return;
        }

        AdConfigManager configManager = AdConfigManager.getInstance();
        AdPlacementData.AdPlacementRule rule = configManager.getPlacementRule(context, u.getPlacementId());
        if (rule == null) {
            return;
        }

        List<GroupData> groups = rule.getGroups();
        if (groups != null && !groups.isEmpty()) {
            for(int j = 0; j < groups.size(); ++j) {
                GroupData groupData = groups.get(j);
                // A group matches when its first ad has u's platform. A matching group with the
                // switch off ends the whole method, and later groups are not examined.
                if (groupData != null && groupData.getAdList() != null && !groupData.getAdList().isEmpty() && groupData.getAdList().get(0) != null && ((OptAdInfoInner)groupData.getAdList().get(0)).getPlatformId() == u.getPlatformId()) {
                    if (groupData.getAdGroupSetting() == null || groupData.getAdGroupSetting().getTryLayerEnable() == 0) {
                        return;
                    }

                    List<Integer> tyrLayerIndices = groupData.getAdGroupSetting().getTryLayerIndices();
                    int tryLayers = 0;
                    if (tyrLayerIndices != null) {
                        tryLayers = tyrLayerIndices.size();
                    }

                    for(int i = 0; i < tryLayers; ++i) {
                        TryLayerState v2Instance = AdHelper.getInstanceCacheV2(u.getPlacementId(), u.getPlatformId(), i);
                        // Only the first matching layer of the group is updated; the break at the
                        // end leaves the layer loop.
                        if (v2Instance != null && v2Instance.instanceId == jumpToInstanceId) {
                            // 拿到广告所在的 list 数组下标
                            int adIndex = 0;
                            // If u is not in the list, adIndex stays 0 and the steps below treat u
                            // as the head.
                            for(int i2 = 0; i2 < groupData.getAdList().size(); ++i2) {
                                if (groupData.getAdList().get(i2) != null && ((OptAdInfoInner)groupData.getAdList().get(i2)).getInstanceId() == u.getInstanceId()) {
                                    adIndex = i2;
                                    break;
                                }
                            }

                            List<Integer> tryLayerIndices = groupData.getAdGroupSetting().getTryLayerIndices();
                            int tryLayerCount = 0;
                            if (tryLayerIndices != null) {
                                tryLayerCount = tryLayerIndices.size();
                            }

                            int requestThreshold = groupData.getAdGroupSetting().getRequestThreshold();
                            int promoteThreshold = groupData.getAdGroupSetting().getPromoteThreshold();
                            int demoteThreshold = groupData.getAdGroupSetting().getDemoteThreshold();
                            // Each rate is a threshold divided by the request threshold; for
                            // example, 10, 7 and 3 give 0.7 and 0.3. A result of 0 or less falls
                            // back to 0.7 or 0.3.
                            double promoteRate = promoteThreshold / (double)requestThreshold;
                            double demoteRate = demoteThreshold / (double)requestThreshold;
                            if (promoteRate <= 0.0D) {
                                promoteRate = 0.7D;
                            }

                            if (demoteRate <= 0.0D) {
                                demoteRate = 0.3D;
                            }

                            v2Instance.requestThreshold = requestThreshold;
                            v2Instance.promoteRate = promoteRate;
                            v2Instance.demoteRate = demoteRate;
                            int level = i + 1;
                            String placementId = u.getPlacementId();
                            if (isRequestSuccess) {
                                v2Instance.requestCount += 1;
                                v2Instance.successCount += 1;
                                if (v2Instance.successCount >= 2) {
                                    // 已经完成了试探，解除此广告的试探标记
                                    v2Instance.pendingInner = false;
                                }

                                AdLog.d("algorithm", AdTextUtils.newBuilderStringsMixed("[CS][", placementId, "] 第", level, "档 请求成功，当前请求次数：").append(v2Instance.requestCount).toString());
                            } else {
                                v2Instance.requestCount += 1;
                                AdLog.d("algorithm", AdTextUtils.newBuilderStringsMixed("[CS][", placementId, "] 第", level, "档请求失败，当前请求次数：").append(v2Instance.requestCount).toString());
                            }

                            boolean kUpgrade = false;
                            // Nothing is decided until requestCount reaches the threshold. The
                            // ratio is successes over requests, rounded to two places with mode 4
                            // (ROUND_HALF_UP); 7 of 10 gives 0.70, which meets a 0.7 promote rate.
                            // requestCount is at least 1 here, since it was just incremented.
                            if (v2Instance.requestCount >= v2Instance.requestThreshold) {
                                try {
                                    BigDecimal requestSuccessNum = new BigDecimal(v2Instance.successCount);
                                    BigDecimal requestTotalNum = new BigDecimal(v2Instance.requestCount);
                                    BigDecimal scale = requestSuccessNum.divide(requestTotalNum, 2, 4);
                                    if (scale.doubleValue() >= v2Instance.promoteRate) {
                                        kUpgrade = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (!kUpgrade) {
                                boolean kDemodade = false;
                                // Demotion needs the same count and a ratio strictly below
                                // demoteRate. For example, 2 of 10 gives 0.20, which is below 0.3;
                                // ratios between the two rates leave the layer in place.
                                if (v2Instance.requestCount >= v2Instance.requestThreshold) {
                                    try {
                                        BigDecimal requestSuccessNum = new BigDecimal(v2Instance.successCount);
                                        BigDecimal requestTotalNum = new BigDecimal(v2Instance.requestCount);
                                        BigDecimal scale = requestSuccessNum.divide(requestTotalNum, 2, 4);
                                        if (scale.doubleValue() < v2Instance.demoteRate) {
                                            kDemodade = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!kDemodade) {
                                    // Only this branch saves the updated counters. The other
                                    // branches either replace entries through recordTryLayer,
                                    // which zeroes the counters, or write nothing.
                                    AdHelper.saveInstanceCacheV2(u.getPlacementId(), u.getPlatformId(), i, v2Instance);
                                } else {
                                    AdLog.d("algorithm", AdTextUtils.concatStringsMixed("[CS][", placementId, "] 第", level, "档 发生降级"));
                                    List<OptAdInfoInner> adGroupList = groupData.getAdList();
                                    List<Integer> tryLayerIndex = groupData.getAdGroupSetting().getTryLayerIndices();
                                    Integer platformId = u.getPlatformId();
                                    Integer curLayer = i;
                                    long instanceId = u.getInstanceId();
                                    OptAdInfoInner t;
                                    // If u is not in the last two slots, the layer steps one slot
                                    // toward the tail. It does not step when the next ad is
                                    // already the instance of the layer below.
                                    if (adIndex < adGroupList.size() - 2) {
                                        TryLayerState nextState = AdHelper.getInstanceCacheV2(placementId, platformId, curLayer + 1);
                                        long nextInstanceId = -1L;
                                        if (nextState != null) {
                                            nextInstanceId = nextState.instanceId;
                                        }

                                        t = (OptAdInfoInner)adGroupList.get(adIndex + 1);
                                        if (t != null && t.getInstanceId() != nextInstanceId) {
                                            OptAdInfoInner u2 = (OptAdInfoInner)adGroupList.get(adIndex);
                                            if (u2 != null) {
                                                rule.getRuleId();
                                                String reqId = rule.getAdExtraInfo().requestId;
                                                AdEventReporter.reportClose();
                                            }

                                            recordTryLayer(context, placementId, platformId, curLayer, t.getInstanceId(), false);
                                            layerChanged = true;
                                        }
                                    } else {
                                        // If u is in one of the last two slots, the ad at a
                                        // configured index becomes layer 0's entry, whatever the
                                        // current layer. That index is the last one, or the second
                                        // to last with three or more layers; for example, indices
                                        // [1, 3, 5] give position 3. layerChanged is not set on
                                        // this path.
                                        if (tryLayerIndex != null) {
                                            int layerSize = tryLayerIndex.size();
                                            if (layerSize > 0) {
                                                int fallbackIndex = layerSize - 1;
                                                if (layerSize >= 3) {
                                                    fallbackIndex = layerSize - 2;
                                                }

                                                t = (OptAdInfoInner)adGroupList.get((Integer)tryLayerIndex.get(fallbackIndex));
                                                if (t != null) {
                                                    long tInstanceId = t.getInstanceId();
                                                    recordTryLayer(context, placementId, platformId, 0, tInstanceId, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                AdLog.d("algorithm", AdTextUtils.concatStringsMixed("[CS][", placementId, "] 第", level, "档 发生升级"));
                                List<OptAdInfoInner> adList = groupData.getAdList();
                                Integer platformId = u.getPlatformId();
                                int fromLayer = i;
                                long curInstanceId = u.getInstanceId();
                                // Moves the current layer one slot toward the head and marks it
                                // pendingInner. adIndex becomes the layer's new position, or stays
                                // the same if nothing moved.
                                adIndex = rollbackLayer(context, rule, adList, adIndex, placementId, platformId, fromLayer, adapterTraceId, true);
                                List<OptAdInfoInner> downgradeData = groupData.getAdList();
                                int platform = u.getPlatformId();
                                int curLayer = i;
                                long instanceId = u.getInstanceId();
                                int index = adIndex + 1;

                                // Each deeper layer is then searched for from just past the
                                // previous match, never reaching the last element, and moved up
                                // one slot without the mark. For example, with layers at 2 and 4,
                                // layer 0 moves to 1, the search starts at 2, and layer 1 moves
                                // from 4 to 3.
                                for (int targetLayer = curLayer + 1; targetLayer < tryLayerCount; ++targetLayer) {
                                    TryLayerState v3 = AdHelper.getInstanceCacheV2(placementId, platform, targetLayer);
                                    long vInstanceId = -1L;
                                    if (v3 != null) {
                                        vInstanceId = v3.instanceId;
                                    }

                                    for(int i2 = index; i2 < downgradeData.size() - 1; ++i2) {
                                        OptAdInfoInner u3 = (OptAdInfoInner)downgradeData.get(i2);
                                        if (vInstanceId == u3.getInstanceId()) {
                                            index = i2 + 1;
                                            rollbackLayer(context, rule, downgradeData, i2, placementId, platform, targetLayer, adapterTraceId, false);
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }

        }
    }

    // 发生回退时返回前一个下标，否则返回原下标
    public static int rollbackLayer(Context context, AdPlacementData.AdPlacementRule rule, List adList, int i, String placementId, Integer platformId, Integer layer, UUID adapterTraceId, boolean upgrade) {
        // Position 0 cannot move. The move is skipped when the ad at i - 1 is already cached for
        // layer - 1; for layer 0 this looks up layer -1. On a move, the new entry gets
        // pendingInner = upgrade, fresh counters, and layerChanged is set.
        if (i == 0) {
            return i;
        } else {
            TryLayerState vInstance = AdHelper.getInstanceCacheV2(placementId, platformId, layer - 1);
            long vInstanceId = -1L;
            if (vInstance != null) {
                vInstanceId = vInstance.instanceId;
            }

            int j = i - 1;
            OptAdInfoInner u = (OptAdInfoInner)adList.get(j);
            if (u != null && u.getInstanceId() != vInstanceId) {
                OptAdInfoInner u2 = (OptAdInfoInner) adList.get(i);
                if (u2 != null) {
                    rule.getRuleId();
                    String reqId = rule.getAdExtraInfo().requestId;
                    AdEventReporter.reportClose();
                }
                recordTryLayer(context, placementId, platformId, layer, u.getInstanceId(), upgrade);
                layerChanged = true;
                return j;
            } else {
                return i;
            }
        }
    }

    public static void reset() {
    }
}
