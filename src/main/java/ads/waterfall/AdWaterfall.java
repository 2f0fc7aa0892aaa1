/*
 * Builds the ordered list of ad units to request for a placement, and tunes that order over time
 * from load outcomes. buildWaterfall merges a rule's groups per platform and passes each platform
 * that has a detection-enabled group through arrangeBidding. It then sorts everything by weighted
 * eCPM. arrangeBidding treats a platform's first three entries as high, medium and low reference
 * units and picks up to two tiers from the remaining candidates. It persists those picks per
 * placement and platform through AdHelper's instance cache at levels 0 and 1. onLoadResult feeds
 * each load outcome of a recorded tier into adjustLevel, which keeps a four-result window and
 * moves the tier up or down one candidate, so the next arrangeBidding call sees the new record.
 */
package ads.waterfall;

import android.content.Context;
import android.util.Pair;

import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.event.report.AdEventReporter;
import app.ads.util.AdHelper;
import app.sdk.init.AdConfigManager;
import app.sdk.ads.core.flush.FlushScheduler;
import sdk.internal.ads.common.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdWaterfall {

    /**
     * Shared by every caller. Each assignment in this class sets it to true and none sets it back
     * to false, so it only signals that an arrangement or tier record was changed at some point.
     */
    public static boolean rearranged = false;

    /**
     * 获取广告数据
     */
    public static List<OptAdInfoInner> buildWaterfall(Context context, AdPlacementData.AdPlacementRule adPlacementRule) {
        // A null rule, a null group list or an empty one yields Collections.emptyList(), which is
        // immutable, so callers must not add to the result in that case.
        if (adPlacementRule == null || adPlacementRule.getGroups() == null || adPlacementRule.getGroups().isEmpty()) {
            return Collections.emptyList();
        }

        List<OptAdInfoInner> adInfoInners = new ArrayList<>();

        // Gets the platform id once per detection-enabled group, so duplicates are possible; it is
        // only used for membership tests below.
        ArrayList<Integer> biddingPlatformIds = new ArrayList<>();

        // Maps a platform id to the merged ad list of all its groups, in group order except for
        // the front insertions below.
        HashMap<Integer, List<OptAdInfoInner>> platformHashMap = new HashMap<>();

        if (adPlacementRule.getGroups() != null && !adPlacementRule.getGroups().isEmpty()) {

            for (GroupData groupData : adPlacementRule.getGroups()) {
                // Groups with a null or empty ad list contribute nothing and cannot mark their
                // platform as bidding.
                if (groupData.getAdList() == null || groupData.getAdList().isEmpty()) {
                    continue;
                }

                // A group's platform is taken from its first ad only; later ads in the same group
                // are filed under that platform whatever their own ids are.
                int platformId = groupData.getAdList().get(0).getPlatformId();

                boolean isBidding = isDetectionEnabled(groupData);

                if (isBidding) {
                    biddingPlatformIds.add(platformId);
                }

                // Detection-enabled groups are inserted at the front of an existing platform list
                // and the others appended; the first group of a platform is copied as-is whatever
                // its setting, so the group's own list is never modified. Example: plain group X
                // with ads a,b, then bidding group Y with ad c, gives [c,a,b]; Y first then X also
                // gives [c,a,b].
                if (platformHashMap.containsKey(platformId) && platformHashMap.get(platformId) != null) {
                    if (isBidding) {
                        platformHashMap.get(platformId).addAll(0, groupData.getAdList());
                    } else {
                        platformHashMap.get(platformId).addAll(groupData.getAdList());
                    }
                } else {
                    List<OptAdInfoInner> tempList = new ArrayList<>(groupData.getAdList());
                    platformHashMap.put(platformId, tempList);
                }
            }
        }

        // HashMap iteration order is unspecified, so platforms are concatenated in no fixed order;
        // only the stable sort below fixes the final order, and ties between platforms keep this
        // iteration order.
        for (Map.Entry<Integer, List<OptAdInfoInner>> entry : platformHashMap.entrySet()) {
            int platformId = entry.getKey();
            List<OptAdInfoInner> adInfoInnerList = entry.getValue();
            // arrangeBidding sorts and removes through a subList view of this map list, so the
            // map's list is reordered and shrunk as a side effect; with three or fewer entries it
            // comes back unchanged.
            if (biddingPlatformIds.contains(platformId)) {
                adInfoInners.addAll(arrangeBidding(adInfoInnerList, true));
            } else {
                adInfoInners.addAll(adInfoInnerList);
            }
        }

        // The final order is by weighted eCPM, highest first. Collections.sort is stable, so units
        // with equal weight keep the order arrangeBidding produced. Example: arranged [a,b,c,d]
        // with weights [2,5,5,1] becomes [b,c,a,d].
        adInfoInners = sortByWeightEcpm(adInfoInners);

        // log: 最终返回列表
        String placementId = "";
        // The placement id for the log comes from the first unit after sorting and stays empty for
        // an empty list.
        if (adInfoInners != null && !adInfoInners.isEmpty()) {
            placementId = adInfoInners.get(0).getPlacementId();
        }
        AdLog.d("algorithm", "[新CS][" + placementId + "] 最终返回列表：" +
                AdListFormatter.format(adInfoInners));

        return adInfoInners;
    }

    /*
     * 在列表中找到记录对应的广告及其后一个广告
     */
    public static Pair<OptAdInfoInner, OptAdInfoInner> findAdjacentPair(PlacementSlot placementSlot,
                                                                        List<OptAdInfoInner> adInfoInnerList) {
        // Returns null when the slot or list is missing or empty, or when no entry carries the
        // slot's instance id. On a match the pair holds the matched entry and the one right after
        // it, with null second when the match is last. Example: ids [10,20,30] and slot id 20 give
        // (20,30); slot id 30 gives (30,null). Only the first match counts, and null entries are
        // skipped.
        if (placementSlot == null || adInfoInnerList == null || adInfoInnerList.isEmpty()) {
            return null;
        }

        long instanceId = placementSlot.instanceId;
        // Index-based so the neighbour at i + 1 can be read without a second search.
        for (int i = 0; i < adInfoInnerList.size(); i++) {
            if (adInfoInnerList.get(i) != null && adInfoInnerList.get(i).getInstanceId() == instanceId) {
                return new Pair<>(
                        adInfoInnerList.get(i),
                        (i + 1 < adInfoInnerList.size()) ? adInfoInnerList.get(i + 1) : null
                );
            }
        }
        return null;

    }

    /*
     * 在列表中找到记录对应的广告
     */
    public static OptAdInfoInner findRecordAd(PlacementSlot placementSlot, List<OptAdInfoInner> adInfoInnerList) {
        // Linear search for the first entry whose instance id equals the slot's; null for a null
        // slot, a null or empty list, or no match. Unlike findAdjacentPair it does not skip null
        // elements.
        if (placementSlot == null || adInfoInnerList == null || adInfoInnerList.isEmpty()) {
            return null;
        }

        long instanceId = placementSlot.instanceId;
        for (OptAdInfoInner optAdInfoInner : adInfoInnerList) {
            if (instanceId == optAdInfoInner.getInstanceId()) {
                return optAdInfoInner;
            }
        }

        return null;
    }

    /**
     * 在列表中找到某个ecpm对应档次的广告
     */
    public static OptAdInfoInner findAdByEcpm(double ecpm, List<OptAdInfoInner> adInfoInnerList) {

        // Walks the list in its current order and returns the entry just before the first one
        // whose real eCPM is below the target. If the first entry is already below, the first
        // entry is returned; if none is below, the last is. Example with real eCPMs [8,5,3,1]:
        // target 4 returns 5, target 10 returns 8, target 0.5 returns 1. A non-empty list
        // therefore always yields an entry, and null only comes from a null or empty list.
        if (adInfoInnerList == null || adInfoInnerList.isEmpty()) {
            return null;
        }

        OptAdInfoInner lastAdInfoInner = adInfoInnerList.get(0);
        for (OptAdInfoInner optAdInfoInner : adInfoInnerList) {
            if (optAdInfoInner.getRealEcpm() < ecpm) {
                return lastAdInfoInner;
            }
            lastAdInfoInner = optAdInfoInner;
        }
        return lastAdInfoInner;
    }


    /*
     * 对广告单元列表进行排序
     */
    public static List<OptAdInfoInner> sortByWeightEcpm(List<OptAdInfoInner> adInfoInnerList) {

        // Sorts the given list in place, highest weighted eCPM first, and returns the same list
        // object; null comes back as null. Callers pass subList views, so the sort also reorders
        // that range of the backing list.
        if (adInfoInnerList == null) {
            return null;
        }

        Collections.sort(adInfoInnerList, new Comparator<OptAdInfoInner>() {
            @Override
            public int compare(OptAdInfoInner o1, OptAdInfoInner o2) {
                // Null entries count as weight 0, so they sink below any positive weight.
                double ecpm1 = o1 != null ? o1.getWeightEcpm() : 0;
                double ecpm2 = o2 != null ? o2.getWeightEcpm() : 0;

                // The difference is mapped to its sign instead of being cast to int, so small gaps
                // still order correctly. Example: weights 1.2 and 1.6 differ by 0.4, which would
                // truncate to 0 but here returns 1, putting 1.6 first.
                double result = ecpm2 - ecpm1;
                return result > 0 ? 1 : (result < 0 ? -1 : 0);
            }
        });

        return adInfoInnerList;
    }

    /**
     * 检查广告单元是否受请求限制，受限时把原因写入 limitInfo
     *
     * @return true：受限制；  false：不受限制
     */
    public static boolean checkRequestLimits(Context context, String placementId, OptAdInfoInner ad,
                                             StringBuilder limitInfo) {

        // Runs the four limits in a fixed order. The first one that applies appends
        // "instanceId:reason," to limitInfo and returns true, so at most one reason is added per
        // call and later checks are not run. Example: instance 42 that trips both the failure
        // limit and the show-frequency limit adds only "42:ins_fail,".
        if (AdHelper.isConsumptionRateLimited(context, ad)) {
            AdLog.d("algorithm", "e  doCloudSmith 平台被限制 : " + ad.getInstanceId());
            limitInfo.append(ad.getInstanceId()).append(":").append("platform_req").append(",");
            return true;
        }

        if (RequestLimiter.isRequestLimited(context, ad)) {
            AdLog.d("algorithm", "e  doCloudSmith 单个instance请求失败的限制 : " + ad.getInstanceId());
            limitInfo.append(ad.getInstanceId()).append(":").append("ins_fail").append(",");
            return true;
        }

        if (!LoadLimiter.canLoad(context, ad)) {
            AdLog.d("algorithm", "e  doCloudSmith 单个instance请求次数的限制 : " + ad.getInstanceId());
            limitInfo.append(ad.getInstanceId()).append(":").append("ins_req").append(",");
            return true;
        }
        // Unlike the three checks above, this one goes through a shared singleton and takes no
        // context.
        if (ShowFrequencyLimiter.getInstance().shouldBlockShow(ad)) {
            AdLog.d("algorithm", "e  doCloudSmith 展示频率过高的限制 : " + ad.getInstanceId());
            limitInfo.append(ad.getInstanceId()).append(":").append("ins_show_frequency").append(",");
            return true;
        }


        // None of the four limits applied, so limitInfo is left untouched.
        return false;
    }

    /**
     * Only a setting value of exactly 1 counts; a null group, a missing setting or any other value
     * means the group is not treated as bidding.
     */
    public static boolean isDetectionEnabled(GroupData groupData) {
        return groupData != null && groupData.getAdGroupSetting() != null &&
                groupData.getAdGroupSetting().getEnableDetection() == 1;
    }

    /**
     * Repeats buildWaterfall's per-platform merge, but only for groups whose first ad belongs to
     * platformId, so the map holds at most that one key. The rule must be non-null, since
     * getGroups is called on it directly. The result is a new list that callers may slice and
     * sort.
     */
    public static List<OptAdInfoInner> filterByPlatform(AdPlacementData.AdPlacementRule rule, int platformId) {
        List<OptAdInfoInner> adInfoInnerList = new ArrayList<>();

        // 因为这里不是获取所有广告，而是只要1个平台的广告
        ArrayList<Integer> biddingPlatformIds = new ArrayList<>();

        HashMap<Integer, List<OptAdInfoInner>> platformHashMap = new HashMap<>();

        // Groups of other platforms are skipped before any merging, so their detection settings do
        // not count here.
        if (rule.getGroups() != null && !rule.getGroups().isEmpty()) {

            for (GroupData groupData : rule.getGroups()) {
                if (groupData.getAdList() == null ||
                        groupData.getAdList().isEmpty() || platformId != groupData.getAdList().get(0).getPlatformId()) {
                    continue;
                }

                // Always equals platformId after the filter above; the merge code is kept the same
                // as in buildWaterfall.
                int tempPlatformId = groupData.getAdList().get(0).getPlatformId();

                boolean isBidding = isDetectionEnabled(groupData);

                if (isBidding) {
                    biddingPlatformIds.add(tempPlatformId);
                }

                if (platformHashMap.containsKey(tempPlatformId) && platformHashMap.get(tempPlatformId) != null) {
                    if (isBidding) {
                        platformHashMap.get(tempPlatformId).addAll(0, groupData.getAdList());
                    } else {
                        platformHashMap.get(tempPlatformId).addAll(groupData.getAdList());
                    }
                } else {
                    List<OptAdInfoInner> tempList = new ArrayList<>(groupData.getAdList());
                    platformHashMap.put(tempPlatformId, tempList);
                }
            }
        }

        // 这里只请求某个 platform 的广告
        if (!biddingPlatformIds.isEmpty() && platformHashMap.get(platformId) != null) {
            // The platform's units are returned only if at least one of its groups had detection
            // enabled; otherwise the result is empty, and upgradeLevel and the degrade path of
            // adjustLevel then end without moving the tier.
            adInfoInnerList.addAll(platformHashMap.get(platformId));
        }

        return adInfoInnerList;
    }

    /**
     * With fromAura true and more than three entries, entries 0, 1 and 2 are the high, medium and
     * low reference units and entries 3 onward are candidates. The result is built by appending
     * chosen candidates and reference units, and every tiered path, the catch block included, ends
     * with the low unit. Otherwise the input is copied in its given order. Stored prices at or
     * below 1e-12 are treated as unknown throughout.
     */
    public static List<OptAdInfoInner> arrangeBidding(List<OptAdInfoInner> inputList, boolean fromAura) {
        List<OptAdInfoInner> adInfoInnerList = new ArrayList<>();

        if (fromAura && inputList.size() > 3) { // 这是一个bidding平台
            OptAdInfoInner c_h = inputList.get(0); // Admob高
            OptAdInfoInner c_m = inputList.get(1); // Admob中
            OptAdInfoInner c_l = inputList.get(2); // Admob低（floor）

            double ecpm_h = 0.0;
            double ecpm_m = 0.0;
            double ecpm_l = 0.0;

            // Declared before the try so the catch block can log and clear records with them; a
            // failure before they are read clears records under an empty placement id and platform
            // 0.
            String placementId = "";
            int platformId = 0;

            try {

                // 之前存的预估ecpm
                ecpm_h = AdHelper.getInstanceEcpm(c_h.getInstanceId());
                ecpm_m = AdHelper.getInstanceEcpm(c_m.getInstanceId());
                ecpm_l = AdHelper.getInstanceEcpm(c_l.getInstanceId());
                placementId = c_h.getPlacementId();
                platformId = c_h.getPlatformId();

                // log: 当前点位配置以及ecpm状态
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] =====================");
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                        "] Admob高：" + c_h.getInstanceId() + " Admob高价格：" + ecpm_h);
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                        "] Admob中：" + c_m.getInstanceId() + " Admob中价格：" + ecpm_m);
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                        "] Admob低：" + c_l.getInstanceId() + " Admob低价格：" + ecpm_l);

                // 前三档之后的为待选择列表
                List<OptAdInfoInner> tempList = inputList.subList(3, inputList.size());

                // tempList is a subList view of inputList, so this sort reorders inputList from
                // index 3 on, and every tempList.remove below also removes that unit from
                // inputList. Candidates are ranked by weighted eCPM, highest first, which is the
                // order findAdByEcpm and findAdjacentPair walk.
                sortByWeightEcpm(tempList);

                // log: 前三档过滤后，第四档及以后的倒排列表
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                        "] 待选择列表：" + AdListFormatter.format(tempList));

                // 获取记录
                PlacementSlot record_c_h = AdHelper.getInstanceCache(placementId, platformId, 0);
                // Level 0 holds the recorded first tier and level 1 the second tier for this
                // placement and platform; null means no tier is recorded at that level.
                PlacementSlot record_c_m = AdHelper.getInstanceCache(placementId, platformId, 1);

                // step: 找到第一档、第二档，并更新

                // 补充第二档的逻辑
                // step 1：有低价、没有中价且没有第二档时，以低价的2倍通过floor找第二档
                if (ecpm_l > 1e-12 && ecpm_m <= 1e-12 && record_c_m == null) {
                    // Seeds the second tier when only the low price is known and no second tier is
                    // recorded. The target is twice the low price: low 1.5 looks for the candidate
                    // just before the first one priced under 3.0. The pick is saved at level 1, so
                    // the branch chosen below already sees it as recorded.
                    OptAdInfoInner optAdInfoInner = findAdByEcpm(ecpm_l * 2, tempList);
                    if (optAdInfoInner != null) {

                        // log: 通过floor找到第二档，找到：
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                "] 通过floor找到第二档，找到：" + optAdInfoInner.getInstanceId());

                        record_c_m = new PlacementSlot();
                        record_c_m.setInstanceId(placementId, platformId, optAdInfoInner.getInstanceId());
                        AdHelper.saveInstanceCache(placementId, platformId, 1, record_c_m);
                    }
                }

                // 获取第一档
                if (ecpm_l > 1e-12 && ecpm_h <= 1e-12 && record_c_h == null) {
                    // Seeds the first tier when the low price is known, the high price is not and
                    // no first tier is recorded. The target is twice the medium price when that is
                    // known, else four times the low price. Example: medium 2 gives 4, while low
                    // 1.5 alone gives 6. The pick is saved at level 0.
                    if (ecpm_m > 1e-12) {
                        OptAdInfoInner optAdInfoInner = findAdByEcpm(ecpm_m * 2, tempList);
                        if (optAdInfoInner != null) {

                            // log: 通过medium or floor找到第一档，找到：
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 通过medium or floor找到第一档，找到：" + optAdInfoInner.getInstanceId());

                            record_c_h = new PlacementSlot();
                            record_c_h.setInstanceId(placementId, platformId, optAdInfoInner.getInstanceId());
                            AdHelper.saveInstanceCache(placementId, platformId, 0, record_c_h);
                        }

                    } else if (ecpm_l > 1e-12) {
                        OptAdInfoInner optAdInfoInner = findAdByEcpm(ecpm_l * (2 + 2), tempList);
                        if (optAdInfoInner != null) {

                            // log: 通过medium or floor找到第一档，找到：
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 通过medium or floor找到第一档，找到：" + optAdInfoInner.getInstanceId());

                            record_c_h = new PlacementSlot();
                            record_c_h.setInstanceId(placementId, platformId, optAdInfoInner.getInstanceId());
                            AdHelper.saveInstanceCache(placementId, platformId, 0, record_c_h);
                        }
                    }
                }

                // step: admob预估ecpm修正
                if (ecpm_h > 1E-12) {
                    // Fills in a predicted price for the high unit from what is known: its own
                    // stored price, else medium × 4/3, else low × 2. Example: medium 3 gives 4;
                    // only low 1.5 gives 3. With no known price nothing is set.
                    c_h.setAndRestorePredictEcpm(ecpm_h);
                } else {
                    if (ecpm_m > 1E-12) {
                        c_h.setAndRestorePredictEcpm(ecpm_m + ecpm_m / 3);
                    } else if (ecpm_l > 1E-12) {
                        c_h.setAndRestorePredictEcpm(ecpm_l * 2);
                    }
                }

                // Medium uses its own price, else high × 2/3, else low × 4/3. Example: high 6
                // gives 4, and low 3 alone gives 4.
                if (ecpm_m > 1e-12) {
                    c_m.setAndRestorePredictEcpm(ecpm_m);
                } else if (ecpm_h > 1e-12) {
                    c_m.setAndRestorePredictEcpm(ecpm_h - ecpm_h / 3);
                } else if (ecpm_l > 1e-12) {
                    c_m.setAndRestorePredictEcpm(ecpm_l + ecpm_l / 3);
                }

                // Low uses its own price, else medium × 2/3, else high / 2. Example: medium 3
                // gives 2, and high 6 alone gives 3.
                if (ecpm_l > 1e-12) {
                    c_l.setAndRestorePredictEcpm(ecpm_l);
                } else if (ecpm_m > 1e-12) {
                    c_l.setAndRestorePredictEcpm(ecpm_m - ecpm_m / 3);
                } else if (ecpm_h > 1e-12) {
                    c_l.setAndRestorePredictEcpm(ecpm_h / 2);
                }

                // step: 根据不同场景进行排序处理
                // 1、已经确定了第一档与第二档
                if (record_c_h != null && record_c_m != null) {
                    // Both tiers are recorded. This path emits the first tier, then its neighbour
                    // as a guard when protection is on, then the second tier, with reference units
                    // standing in for missing tiers. Example: candidates [A 9, B 6, C 4, D 2],
                    // first tier B, second tier D, protection on: B, C and D are added. The medium
                    // unit follows if D's real price beats the stored medium price, and the low
                    // unit comes last.
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                            "] 已经确定第一档第二档");

                    // 第一档及其后一个（保护档）
                    Pair<OptAdInfoInner, OptAdInfoInner> protect = findAdjacentPair(record_c_h, tempList);
                    // A null pair means the recorded first tier is no longer among the candidates;
                    // this path then adds only the high unit and the low unit, with no second tier
                    // and no medium unit.
                    if (protect != null) {
                        if (protect.first == null) {

                            // log: 未找到第一档，添加Admob高，还原第一档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 未找到第一档，添加Admob高，还原第一档");

                            AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                            adInfoInnerList.add(c_h);
                            rearranged = true;
                        } else {

                            // log: 添加第一档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 添加第一档：" + protect.first.getInstanceId());

                            // Removing the pick from the candidate view keeps later lookups, such
                            // as the second-tier search, from returning it again.
                            tempList.remove(protect.first);
                            adInfoInnerList.add(protect.first);

                            // 如果第一档的价格比floor还低，那么就还原
                            if (protect.first.getRealEcpm() < ecpm_l) {

                                // log: 第一档价格比floor还低，还原，从高中低开始请求
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 第一档价格比floor还低，还原，从高中低开始请求");

                                // A first tier priced under the stored low price resets all three
                                // stored prices to 0 and clears both records, so the next call
                                // starts over in the both-unrecorded branch. The current list is
                                // still built from the records already read.
                                AdHelper.saveInstanceEcpm(c_h.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(c_m.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(c_l.getInstanceId(), 0);

                                AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                                AdHelper.saveInstanceCache(placementId, platformId, 1, null);

                                rearranged = true;
                            }
                        }

                        // Looked up after the first tier is removed, so it only finds the second
                        // tier among the remaining candidates.
                        OptAdInfoInner bidError = findRecordAd(record_c_m, tempList);

                        // The protection flag on the first-tier record decides whether its
                        // neighbour is also requested right after it.
                        if (record_c_h.isEnabled()) {

                            // log: 第一档需要保护
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 第一档需要保护");

                            OptAdInfoInner second = protect.second;
                            if (second != null) {

                                // 保护档与第二档不同
                                if (bidError != null && bidError.getInstanceId() != second.getInstanceId()) {
                                    // The neighbour is added only when it is not the recorded
                                    // second tier, which is appended next anyway, so one unit is
                                    // not listed twice.
                                    tempList.remove(second);
                                    adInfoInnerList.add(second);

                                    // log: 添加保护档：
                                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                            "] 添加保护档：" + second.getInstanceId());

                                } else if (bidError == null) {
                                    tempList.remove(second);
                                    adInfoInnerList.add(second);

                                    // log: 添加保护档：
                                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                            "] 添加保护档：" + second.getInstanceId());

                                } else {

                                    // log: 保护档与第二档重合，不添加
                                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                            "] 保护档与第二档重合，不添加");
                                }
                            } else {

                                // log: 未找到保护档
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 未找到保护档");

                            }
                        }

                        // 如果第二档在列表中，那么继续添加第二档
                        if (bidError != null) {
                            // The recorded second tier is taken out of the candidates and appended
                            // after the first tier and its guard.
                            tempList.remove(bidError);
                            adInfoInnerList.add(bidError);

                            // log: 添加第二档：
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 添加第二档：" + bidError.getInstanceId());

                            // Admob没有高价时，按第二档价格修正Admob高
                            if (ecpm_h <= 1e-12) {
                                // Without a stored high price, the high unit's prediction is reset
                                // to the second tier's real price × 4/3 (3 gives 4), replacing the
                                // earlier fill-in.
                                c_h.setAndRestorePredictEcpm(bidError.getRealEcpm() + bidError.getRealEcpm() / 3);
                            }

                            // The medium unit is also requested when the second tier is priced
                            // above the stored medium price; with no stored medium price (0), any
                            // positive second tier qualifies.
                            if (bidError.getRealEcpm() > ecpm_m) {

                                // log: 第二档价格比Admob中高，添加Admob中
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 第二档价格比Admob中高，添加Admob中");

                                adInfoInnerList.add(c_m);

                            }

                            // Same reset rule as for the first tier: a second tier under the
                            // stored low price zeroes all stored prices and clears both records.
                            if (bidError.getRealEcpm() < ecpm_l) {

                                // log: 第二档价格比floor还低，还原，从高中低开始请求
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 第二档价格比floor还低，还原，从高中低开始请求");

                                AdHelper.saveInstanceEcpm(c_h.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(c_m.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(c_l.getInstanceId(), 0);

                                AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                                AdHelper.saveInstanceCache(placementId, platformId, 1, null);

                                rearranged = true;

                            }
                        } else { // 如果第二档不在列表中，那么添加Admob中
                            // log: 未找到第二档，添加Admob中，还原第二档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 未找到第二档，添加Admob中，还原第二档");

                            // The recorded second tier has left the candidates, so its record is
                            // dropped and the medium unit takes its place in this list.
                            AdHelper.saveInstanceCache(placementId, platformId, 1, null);
                            adInfoInnerList.add(c_m);
                            rearranged = true;
                        }
                    } else {

                        // log: 未找到第一档与保护档组合，添加Admob高，还原第一档
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                "] 未找到第一档与保护档组合，添加Admob高，还原第一档");

                        AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                        adInfoInnerList.add(c_h);
                        rearranged = true;
                    }

                    // log: 添加Admob低兜底
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                            "] 添加Admob低兜底");

                    // The low unit closes the list as the last fallback.
                    adInfoInnerList.add(c_l);

                    return adInfoInnerList;
                } else if (record_c_h != null) { // step: 第1档已经确定，但第2档未确定

                    // log: 已经确定第一档，第二档未确定
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                            "] 已经确定第一档，第二档未确定");


                    // Only the first tier is recorded. It is handled as in the branch above, but
                    // its neighbour is added without the overlap test, since no second tier is
                    // recorded. A second tier is then sought from the stored medium price, and the
                    // medium and low units close the list whatever is found.
                    Pair<OptAdInfoInner, OptAdInfoInner> protect = findAdjacentPair(record_c_h, tempList);
                    if (protect != null) {
                        if (protect.first != null) {

                            // log: 添加第一档：
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 添加第一档：" + protect.first.getInstanceId());

                            tempList.remove(protect.first);
                            adInfoInnerList.add(protect.first);

                            // 如果第一档的价格比floor还低，那么就还原
                            if (protect.first.getRealEcpm() < ecpm_l) {

                                // log: 第一档价格比floor还低，还原，从高中低开始请求
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 第一档价格比floor还低，还原，从高中低开始请求");

                                AdHelper.saveInstanceEcpm(c_h.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(c_m.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(c_l.getInstanceId(), 0);

                                AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                                AdHelper.saveInstanceCache(placementId, platformId, 1, null);

                                rearranged = true;

                            }
                        } else {

                            // log: 未找到第一档，添加Admob高，还原第一档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 未找到第一档，添加Admob高，还原第一档");

                            AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                            adInfoInnerList.add(c_h);
                            rearranged = true;
                        }

                        if (record_c_h.isEnabled()) {

                            // log: 第一档需要保护
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 第一档需要保护");

                            // No second tier is recorded here, so the neighbour cannot clash with
                            // it.
                            OptAdInfoInner second = protect.second;
                            if (second != null) {

                                // log: 添加保护档：
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "]] 添加保护档：" + second.getInstanceId());

                                tempList.remove(second);
                                adInfoInnerList.add(second);
                            } else {

                                // log: 未找到保护档
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 未找到保护档");

                            }
                        }
                    } else {

                        // log: 未找到第一档与保护档组合，添加Admob高，还原第一档
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] " +
                                "未找到第一档与保护档组合，添加Admob高，还原第一档");

                        AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                        adInfoInnerList.add(c_h);
                        rearranged = true;
                    }

                    // The second tier is sought only with a stored medium price, as the candidate
                    // just before the first one priced below it. Example: medium 3 over the
                    // remaining [C 4, D 2] picks C. The pick is saved at level 1, and the medium
                    // unit is still appended afterwards.
                    if (ecpm_m > 1e-12) {

                        // log: Admob有中价，开始寻找第二档
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                "] Admob有中价，开始寻找第二档");

                        OptAdInfoInner optAdInfoInner = findAdByEcpm(ecpm_m, tempList);
                        if (optAdInfoInner != null) {

                            // log: 找到第二档，添加：
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 找到第二档，添加：" + optAdInfoInner.getInstanceId());

                            tempList.remove(optAdInfoInner);
                            adInfoInnerList.add(optAdInfoInner);

                            // Admob没有高价时，按第二档价格修正Admob高
                            if (ecpm_h <= 1e-12) {
                                c_h.setAndRestorePredictEcpm(optAdInfoInner.getRealEcpm()
                                        + optAdInfoInner.getRealEcpm() / 3);
                            }

                            PlacementSlot slot = new PlacementSlot();
                            slot.setInstanceId(placementId, platformId, optAdInfoInner.getInstanceId());

                            AdHelper.saveInstanceCache(placementId, platformId, 1, slot);
                            rearranged = true;
                        } else {

                            // log: Admob有中价，未找到第二档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] Admob有中价，未找到第二档");

                        }
                    }

                    // log: 添加Admob中兜底
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                            "] 添加Admob中兜底");

                    // log: 添加Admob低兜底
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                            "] 添加Admob低兜底");

                    // In this branch the medium and low units are always appended after any tiers.
                    adInfoInnerList.add(c_m);
                    adInfoInnerList.add(c_l);

                    return adInfoInnerList;
                } else { // step: 第1档未确定
                    // Second tier recorded, first not: the first tier is sought from the stored
                    // high price, falling back to the high unit, and then the second tier is
                    // handled as in the both-recorded branch.
                    if (record_c_m != null) { // step: 第2档确定，第1档未确定。先找第1档，如果未找到第2档，还原第2档

                        // log: 已经确定第二档，第一档未确定
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                "] 已经确定第二档，第一档未确定");

                        if (ecpm_h > 1e-12) {
                            // log: Admob有高价，开始寻找第一档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] Admob有高价，开始寻找第一档");

                            // Picks the candidate just before the first one priced below the
                            // stored high price. Example: high 5 over [A 9, B 6, C 4] picks B. The
                            // pick is saved at level 0.
                            OptAdInfoInner optAdInfoInner = findAdByEcpm(ecpm_h, tempList);
                            if (optAdInfoInner != null) {
                                // log: 找到第一档，添加：
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 找到第一档，添加：" + optAdInfoInner.getInstanceId());

                                tempList.remove(optAdInfoInner);
                                adInfoInnerList.add(optAdInfoInner);

                                PlacementSlot slot = new PlacementSlot();
                                slot.setInstanceId(placementId, platformId, optAdInfoInner.getInstanceId());
                                AdHelper.saveInstanceCache(placementId, platformId, 0, slot);

                                rearranged = true;
                            } else {

                                // log: Admob有高价，未寻找第一档，添加Admob高
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] Admob有高价，未寻找第一档，添加Admob高");

                                // findAdByEcpm returns an entry for any non-empty list, so
                                // reaching here means no candidates are left.
                                adInfoInnerList.add(c_h);
                            }
                        } else {
                            // log: Admob无高价，添加Admob高
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] Admob无高价，添加Admob高");

                            adInfoInnerList.add(c_h);
                        }

                        // Searched after the possible first-tier removal, among the candidates
                        // that remain.
                        OptAdInfoInner bidError = findRecordAd(record_c_m, tempList);
                        if (bidError != null) {
                            tempList.remove(bidError);
                            adInfoInnerList.add(bidError);

                            // log: 添加第二档：
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 添加第二档：" + bidError.getInstanceId());

                            // Admob没有高价时，按第二档价格修正Admob高
                            if (ecpm_h <= 1e-12) {
                                c_h.setAndRestorePredictEcpm(bidError.getRealEcpm() + bidError.getRealEcpm() / 3);
                            }

                            if (bidError.getRealEcpm() > ecpm_m) {

                                // log: 第二档价格高于Admob中，添加Admob中
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 第二档价格高于Admob中，添加Admob中");

                                adInfoInnerList.add(c_m);
                            }

                            if (bidError.getRealEcpm() < ecpm_l) {
                                // log: 第二档价格比floor还低，还原，从高中低开始请求
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 第二档价格比floor还低，还原，从高中低开始请求");

                                AdHelper.saveInstanceEcpm(c_h.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(c_m.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(c_l.getInstanceId(), 0);

                                AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                                AdHelper.saveInstanceCache(placementId, platformId, 1, null);

                                rearranged = true;

                            }
                        } else {

                            // log: 未找到第二档，添加Admob中，还原第二档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] 未找到第二档，添加Admob中，还原第二档");

                            // As in the both-recorded branch, a vanished second tier drops its
                            // record and the medium unit takes its place.
                            AdHelper.saveInstanceCache(placementId, platformId, 1, null);
                            adInfoInnerList.add(c_m);
                            rearranged = true;
                        }

                        // log: 添加Admob低兜底
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                "] 添加Admob低兜底");

                        adInfoInnerList.add(c_l);
                        return adInfoInnerList;
                    } else // 第一档、第二档未确定
                    {

                        // log: 第一档，第二档都未确定
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                "] 第一档，第二档都未确定");

                        // With neither tier recorded, the arrangement always counts as changed,
                        // even when no candidate is picked.
                        rearranged = true;

                        if (ecpm_h > 1e-12) {

                            // log: Admob有高价，开始寻找第一档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] Admob有高价，开始寻找第一档");

                            OptAdInfoInner optAdInfoInner = findAdByEcpm(ecpm_h, tempList);
                            if (optAdInfoInner != null) {

                                // log: 找到第一档，添加：
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 找到第一档，添加：" + optAdInfoInner.getInstanceId());

                                // The first-tier pick leaves the candidates before the second-tier
                                // search.
                                tempList.remove(optAdInfoInner);
                                adInfoInnerList.add(optAdInfoInner);

                                PlacementSlot slot = new PlacementSlot();
                                slot.setInstanceId(placementId, platformId, optAdInfoInner.getInstanceId());
                                // Saved at level 0, so the next call takes a branch with the first
                                // tier recorded.
                                AdHelper.saveInstanceCache(placementId, platformId, 0, slot);

                            } else {

                                // log: Admob有高价，未寻找第一档，添加Admob高
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] Admob有高价，未寻找第一档，添加Admob高");

                                adInfoInnerList.add(c_h);
                            }
                        } else {

                            // log: Admob无高价，添加Admob高
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] Admob无高价，添加Admob高");

                            adInfoInnerList.add(c_h);
                        }

                        if (ecpm_m > 1e-12) {

                            // log: Admob有中价，开始寻找第二档
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                    "] Admob有中价，开始寻找第二档");

                            // Searched among the candidates left after the first-tier pick.
                            // Example: high 5 and medium 3 over [A 9, B 6, C 4, D 2] pick B first,
                            // then C from [A 9, C 4, D 2].
                            OptAdInfoInner optAdInfoInner = findAdByEcpm(ecpm_m, tempList);
                            if (optAdInfoInner != null) {

                                // log: 找到第二档，添加：
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] 找到第二档，添加：" + optAdInfoInner.getInstanceId());

                                tempList.remove(optAdInfoInner);
                                adInfoInnerList.add(optAdInfoInner);

                                // Admob没有高价时，按第二档价格修正Admob高
                                if (ecpm_h <= 1e-12) {
                                    c_h.setAndRestorePredictEcpm(optAdInfoInner.getRealEcpm()
                                            + optAdInfoInner.getRealEcpm() / 3);
                                }
                                PlacementSlot slot = new PlacementSlot();
                                slot.setInstanceId(placementId, platformId, optAdInfoInner.getInstanceId());
                                // Saved at level 1, so with a first tier also found, the next call
                                // takes the both-recorded branch.
                                AdHelper.saveInstanceCache(placementId, platformId, 1, slot);

                            } else {

                                // log: Admob有中价，未找到第二档
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                        "] Admob有中价，未找到第二档");

                            }
                        }

                        // log: 添加Admob中兜底
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                "] 添加Admob中兜底");

                        // log: 添加Admob低兜底
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                                "] 添加Admob低兜底");

                        // Medium and low are appended whatever the searches found.
                        adInfoInnerList.add(c_m);

                        adInfoInnerList.add(c_l);
                        return adInfoInnerList;
                    }
                }
            } catch (Throwable err) {
                // Any failure appends all three reference units after whatever was already added.
                // It then zeroes their stored prices, clears both records and flushes the
                // scheduler, so the next call starts from the both-unrecorded branch.
                adInfoInnerList.add(c_h);
                adInfoInnerList.add(c_m);
                adInfoInnerList.add(c_l);

                // log: 出现异常，还原，并添加高中低
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId +
                        "] 出现异常，还原，并添加高中低");

                AdHelper.saveInstanceEcpm(c_h.getInstanceId(), 0);
                AdHelper.saveInstanceEcpm(c_m.getInstanceId(), 0);
                AdHelper.saveInstanceEcpm(c_l.getInstanceId(), 0);

                AdHelper.saveInstanceCache(placementId, platformId, 0, null);
                AdHelper.saveInstanceCache(placementId, platformId, 1, null);
                rearranged = true;

                FlushScheduler.getInstance().flush();
            }
        } else {
            // Non-tiered path, taken when fromAura is false or there are at most three entries:
            // units come back in input order, and placement and platform only feed the log.
            String placementId = "";
            int platformId = 0;
            // Guards the log values for an empty input, which is returned as an empty list.
            if (inputList.size() > 0) {
                placementId = inputList.get(0).getPlacementId();
                platformId = inputList.get(0).getPlatformId();
            }

            adInfoInnerList.addAll(inputList);

            // log: 配置小于三个，拉全配置
            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] =====================");
            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 配置小于三个，拉全配置");

        }

        return adInfoInnerList;
    }

    /**
     * Routes a finished load to the tier it belongs to. The level-0 record is checked first, so an
     * instance recorded at both levels only updates the first tier, and an instance that is
     * neither tier is ignored.
     */
    public static void onLoadResult(Context context, OptAdInfoInner optAdInfoInner, UUID traceId,
                                    boolean isSucceeded) {

        if (optAdInfoInner == null) {
            return;
        }

        long instanceId = optAdInfoInner.getInstanceId();
        int platformId = optAdInfoInner.getPlatformId();
        String placementId = optAdInfoInner.getPlacementId();
        AdLog.d("algorithm", "enotifyLoadResult instanceId : " + instanceId + " | isSucceeded : " + isSucceeded);

        PlacementSlot mRecord_C_H = AdHelper.getInstanceCache(placementId, platformId, 0);
        PlacementSlot mRecord_C_M = AdHelper.getInstanceCache(placementId, platformId, 1);

        // Compares against the stored records read just now, so a tier moved since the list was
        // built no longer matches the old instance.
        if (mRecord_C_H != null && mRecord_C_H.instanceId == instanceId) {

            // log: 第一档加载结束
            AdLog.d("algorithm", "[新CS][" + placementId + "] -----------------");
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第一档加载结束，检查升降级情况");

            // 当前档次
            adjustLevel(context, isSucceeded, traceId, optAdInfoInner, mRecord_C_H, 0);

        } else if (mRecord_C_M != null && mRecord_C_M.instanceId == instanceId) {

            // log: 第二档加载结束
            AdLog.d("algorithm", "[新CS][" + placementId + "] -----------------");
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第二档加载结束，检查升降级情况");
            adjustLevel(context, isSucceeded, traceId, optAdInfoInner, mRecord_C_M, 1);
        }

    }

    /**
     * Records the outcome in the slot's rolling window of the last four results and moves its
     * success rate in 25-point steps, clamped to 0..100. After at least four requests, 75 or more
     * upgrades the tier and 25 or less degrades it. level is 0 for the first tier and 1 for the
     * second.
     */
    public static void adjustLevel(Context context, boolean isSucceeded, UUID traceId,
                                   OptAdInfoInner optAdInfoInner, PlacementSlot slot, int level) {

        if (slot == null || optAdInfoInner == null) {
            return;
        }

        // One-based tier number used only in log text.
        int curLevel = level + 1;

        String placementId = optAdInfoInner.getPlacementId();
        if (isSucceeded) {
            // requestCount modulo 4 picks the window position to overwrite, making the window
            // circular: counts 0,1,2,3,4 map to positions 0,1,2,3,0.
            slot.requestIndex = slot.requestCount % 4; // 记录请求序列
            slot.requestCount++;

            // The rate only rises when a stored failure is replaced by a success; overwriting an
            // earlier success leaves it unchanged. Example: rate 50, position 1 holding 0, count 5
            // → index 1, rate 75, count 6, which then meets the upgrade threshold.
            if (slot.recentResults.get(slot.requestIndex) == 0) {
                slot.successRate += 25;

                if (slot.successRate > 100) {
                    slot.successRate = 100;
                }
            }

            // 成功率过高就取消保护
            if (slot.successRate >= 50) {
                // A success that leaves the rate at 50 or more turns protection off; this method
                // never turns it back on.
                slot.needProtect = false;
            }

            slot.recentResults.set(slot.requestIndex, 1);

            // log: 请求成功
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第" + curLevel + "档 请求成功，当前请求次数：" +
                    slot.requestCount + " 最近4次成功率：" + slot.successRate);
        } else {
            slot.requestIndex = slot.requestCount % 4; // 记录请求序列
            slot.requestCount++;

            // Mirror of the success case: the rate drops only when a stored success is overwritten
            // by a failure.
            if (slot.recentResults.get(slot.requestIndex) == 1) {
                slot.successRate -= 25;

                if (slot.successRate < 0) {
                    slot.successRate = 0;
                }
            }
            slot.recentResults.set(slot.requestIndex, 0);

            // log: 请求失败
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第" + curLevel + "档请求失败，当前请求次数：" +
                    slot.requestCount + " 最近4次成功率：" + slot.successRate);
        }

        // Both tests need at least four requests, so the first three outcomes never move a tier;
        // they cannot both hold, and a rate of 50 keeps the tier where it is.
        boolean shouldUpgrade = slot.requestCount >= 4 && slot.successRate >= 75;
        boolean shouldDegrade = slot.requestCount >= 4 && slot.successRate <= 25;

        if (shouldUpgrade) {

            // log：发生升级
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第" + curLevel + "档 发生升级");

            // The updated counters are not saved on this path; upgradeLevel writes a fresh slot
            // for the next candidate, clears the record, or leaves it as stored.
            upgradeLevel(traceId, optAdInfoInner, level);

        } else if (shouldDegrade) {

            // log：发生降级
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第" + curLevel + "档 发生降级");

            // Degrading re-reads the placement rule through the application context and rebuilds
            // the platform's merged list with filterByPlatform, so the ranking matches the order
            // arrangeBidding works from.
            String tempPlacementId = optAdInfoInner.getPlacementId();
            int tempPlatformId = optAdInfoInner.getPlatformId();
            Context appContext = AppContextHolder.getInstance().getContext();
            AdPlacementData.AdPlacementRule tempAdPlacementRule =
                    AdConfigManager.getInstance().getPlacementRule(appContext, tempPlacementId);
            if (tempAdPlacementRule != null) {
                List<OptAdInfoInner> adInfoInnerList = filterByPlatform(tempAdPlacementRule, tempPlatformId);
                // With three or fewer units there are no candidates, and the stored record stays
                // as it was, without the updated counters.
                if (adInfoInnerList.size() > 3) {
                    // 前三档之后的为待选择列表
                    List<OptAdInfoInner> tempList = adInfoInnerList.subList(3, adInfoInnerList.size());

                    // The same weighted ranking arrangeBidding uses; the next cheaper-ranked unit
                    // is the one right after the current tier.
                    sortByWeightEcpm(tempList);

                    // log: 去掉前三档后，第四档及以后的倒排列表
                    AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 待选择列表：" +
                            AdListFormatter.format(tempList));

                    // Position of the current tier in the ranking, or -1 if it is no longer a
                    // candidate.
                    int curIndex = -1;
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.get(i) != null && tempList.get(i).getInstanceId() == optAdInfoInner.getInstanceId()) {
                            curIndex = i;
                            break;
                        }
                    }

                    if (curIndex == -1) {

                        // log: 待选择列表中未找到广告单元，清空数据，返回
                        AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 待选择列表中" +
                                "未找到广告单元，清空数据，返回");

                        // The tier's unit has left the candidates, so its record at this level is
                        // cleared.
                        AdHelper.saveInstanceCache(tempPlacementId, tempPlatformId, level, null);
                        return;
                    }

                    // 是否已经是最后1位了
                    if (curIndex >= tempList.size() - 1) {

                        // log: 是最后级，降无可降，返回
                        AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 是最后级，降无可降，返回");

                        // Already the last candidate, so there is nothing lower to move to; the
                        // stored record is left unchanged.
                        return;
                    }

                    OptAdInfoInner nextOptAdInfoInner = tempList.get(curIndex + 1);
                    if (nextOptAdInfoInner == null) {

                        // log: 下一级为空，返回
                        AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 下一级为空，返回");

                        return;
                    }

                    // 是否已经有别的cloudSmith实例占用了下一位
                    if (level == 0) { // 如果是第一档，那么判断第二档的instance是否已经被占用
                        // The move is abandoned, not skipped further down, when the other tier
                        // already holds the next unit, so a degrade never puts both levels on one
                        // unit.
                        PlacementSlot mRecord_C_M = AdHelper.getInstanceCache(tempPlacementId,
                                tempPlatformId, 1);
                        if (mRecord_C_M != null && nextOptAdInfoInner.getInstanceId() == mRecord_C_M.instanceId) {

                            // log: 下一级被占，返回
                            AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] " +
                                    "下一级被占，返回");

                            return;
                        }
                    } else if (level == 1) { // 如果是第二档，那么判断第一档的instance是否已经被占用
                        PlacementSlot mRecord_C_H = AdHelper.getInstanceCache(tempPlacementId,
                                tempPlatformId, 0);
                        if (mRecord_C_H != null && nextOptAdInfoInner.getInstanceId() == mRecord_C_H.instanceId) {

                            // log: 下一级被占，返回
                            AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] " +
                                    "下一级被占，返回");

                            return;
                        }
                    }

                    // A fresh slot replaces the old record, so the new tier starts from
                    // PlacementSlot's default counters instead of carrying the old window.
                    PlacementSlot newSlot = new PlacementSlot();

                    // log: 降到下一级：
                    AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 降到下一级：" +
                            nextOptAdInfoInner.getInstanceId());

                    newSlot.instanceId = nextOptAdInfoInner.getInstanceId();
                    AdHelper.saveInstanceCache(tempPlacementId, tempPlatformId, level, newSlot);

                    tempAdPlacementRule.getRuleId();

                    String extraInfo = tempAdPlacementRule.getAdExtraInfo().tag;

                    // The report is sent only after a completed move; every early return above
                    // skips it.
                    AdEventReporter.reportClose();

                    rearranged = true;
                }
            }
        } else {
            // Neither threshold was reached, so the updated window, rate and count are saved back
            // at this level.
            AdHelper.saveInstanceCache(optAdInfoInner.getPlacementId(), optAdInfoInner.getPlatformId(), level
                    , slot);
        }
    }

    /**
     * 升级逻辑
     */
    public static void upgradeLevel(UUID traceId, OptAdInfoInner optAdInfoInner, int level) {

        // Mirror of the degrade path, moving the tier one candidate up in the weighted ranking. It
        // reloads the rule and rebuilds the platform list with filterByPlatform. It stops without
        // change when there are no candidates, the unit is already first, or its upper neighbour
        // is null or held by the other tier. A unit no longer among the candidates has its record
        // cleared.
        if (optAdInfoInner == null) {
            return;
        }

        String tempPlacementId = optAdInfoInner.getPlacementId();
        int tempPlatformId = optAdInfoInner.getPlatformId();

        Context appContext = AppContextHolder.getInstance().getContext();

        AdPlacementData.AdPlacementRule tempAdPlacementRule =
                AdConfigManager.getInstance().getPlacementRule(appContext, tempPlacementId);
        if (tempAdPlacementRule == null) {
            return;
        }

        List<OptAdInfoInner> adInfoInnerList = filterByPlatform(tempAdPlacementRule, tempPlatformId);
        // Three or fewer units means only reference units exist and there is nothing to move
        // between.
        if (adInfoInnerList.size() <= 3) {
            return;
        }

        // 前三档之后的为待选择列表
        List<OptAdInfoInner> tempList = adInfoInnerList.subList(3, adInfoInnerList.size());

        sortByWeightEcpm(tempList);

        // log: 去掉前三档后，第四档及以后的倒排列表
        AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 待选择列表：" +
                AdListFormatter.format(tempList));

        // Position of the current tier in the ranking, or -1 if it is no longer a candidate.
        int curIndex = -1;
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i) != null && tempList.get(i).getInstanceId() == optAdInfoInner.getInstanceId()) {
                curIndex = i;
                break;
            }
        }

        // Read only for level 0; for level 1 it stays null, which keeps the cascade at the end
        // from running after a second-tier upgrade.
        PlacementSlot mRecord_C_M = null;

        if (curIndex == -1) {

            // log: 待选择列表中未找到广告单元，清空数据，返回
            AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] " +
                    "待选择列表中未找到广告单元，清空数据，返回");

            AdHelper.saveInstanceCache(tempPlacementId, tempPlatformId, level, null);
            return;
        }

        // 已经是第一位了
        if (curIndex == 0) {

            // log: 是第一级，升无可升，返回
            AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 是第一级，升无可升，返回");

            // The top-ranked candidate has nothing above it; the stored record is left unchanged.
            return;
        }

        // The next higher-ranked unit, which the tier moves to if no other tier holds it.
        OptAdInfoInner pricedInstance = tempList.get(curIndex - 1);
        if (pricedInstance == null) {

            // log: 上一级为空，返回
            AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 上一级为空，返回");

            return;
        }

        // 是否已经有别的cloudSmith实例占用了上一位
        if (level == 1) { // 如果是第二档，那么判断第一档的instance是否已经被占用

            // Refuses the move when the first tier already holds the unit above, so the two levels
            // never share a unit through an upgrade.
            PlacementSlot mRecord_C_H = AdHelper.getInstanceCache(tempPlacementId, tempPlatformId, 0);
            if (mRecord_C_H != null && pricedInstance.getInstanceId() == mRecord_C_H.instanceId) {

                // log: 上一级被占，返回
                AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 上一级被占，返回");

                return;
            }

        } else if (level == 0) { // 如果是第一档，那么判断第二档的instance是否已经被占用
            mRecord_C_M = AdHelper.getInstanceCache(tempPlacementId, tempPlatformId, 1);
            if (mRecord_C_M != null && pricedInstance.getInstanceId() == mRecord_C_M.instanceId) {

                // log: 上一级被占，返回
                AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 上一级被占，返回");

                return;
            }
        }

        PlacementSlot newSlot = new PlacementSlot();

        // log: 升到上一级：
        AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 升到上一级：" +
                pricedInstance.getInstanceId());

        // Only the instance id is set, so the moved tier starts with PlacementSlot's default
        // counters.
        newSlot.instanceId = pricedInstance.getInstanceId();

        // A first tier that moves up is marked needProtect; adjustLevel clears the flag again once
        // a success leaves the rate at 50 or more.
        if (level == 0) { // 第一档升级后需要重新保护
            newSlot.needProtect = true;
        }
        AdHelper.saveInstanceCache(tempPlacementId, tempPlatformId, level, newSlot);

        tempAdPlacementRule.getRuleId();

        String extraInfo = tempAdPlacementRule.getAdExtraInfo().tag;

        AdEventReporter.reportClose();

        rearranged = true;

        // 第一档升级后，如果原实例价格高于第二档，那么第二档也直接升级
        if (level == 0 && mRecord_C_M != null) {

            // Cascade: after the first tier moves up, the second tier also moves up if the unit
            // the first tier just left is priced above it. Example: ranking [A 9, B 6, C 4, D 2],
            // first tier B (real 6) moves to A; second tier D at 2 is cheaper than 6, so D moves
            // up to C.
            OptAdInfoInner low_optAdInfoInner = findRecordAd(mRecord_C_M, tempList);

            if (low_optAdInfoInner != null) {

                if (optAdInfoInner.getRealEcpm() > low_optAdInfoInner.getRealEcpm()) {

                    // log: 是第一档，第二档直接升
                    AdLog.d("algorithm", "[新CS][升降级][" + tempPlacementId + "] 是第一档，第二档直接升");

                    // The level-1 call re-reads the level-0 record saved above, so it refuses a
                    // move onto the new first tier. It never cascades further, because the cascade
                    // needs level 0.
                    upgradeLevel(traceId, low_optAdInfoInner, 1);

                }

            }

        }

    }

}
