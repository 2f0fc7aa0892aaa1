/*
 * Decides whether an ad instance is in a retry cooldown after load failures, and keeps the
 * per-instance failure state in preferences. recordLoadFailure stores the failure count and the
 * time of the last failure. isRequestLimited takes a cooldown in seconds from the map chosen by
 * getRetryIntervals and compares it with the time since that failure. updateLimitFlag stores each
 * answer and calls the reporter only when the answer changes, and collectFailKeys gathers the
 * stored keys of instances no longer listed.
 */
package ads.waterfall;

import android.content.Context;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.wf.RequestLimitType;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.event.report.AdEventReporter;
import app.sdk.init.AdConfigManager;
import app.cache.garbage.NetworkPermissionUtils;
import ad.text.AdTextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

public class RequestLimiter {
    /**
     * Lazily filled fallback shared by every caller; getRetryIntervals returns this map itself.
     */
    public static TreeMap<String, Integer> defaultIntervals;

    public static boolean isRequestLimited(Context context, OptAdInfoInner u) {
        long instanceId = u.getInstanceId();
        int nFailCount = NetworkPermissionUtils.getPrefInt(context, failCountKey(instanceId), 0);
        AdLog.isShowDLog();

        int nTimeLimit = -1;
        if (nFailCount == 0) {
            updateLimitFlag(context, u, false);
            return false;
        }  else {
            try {
                // Keys are failure counts and values are cooldown seconds. A count at or past the
                // largest key uses that key's value; otherwise the ascending loop keeps the last
                // key not above the count. With {"2":30,"5":120}, 1 failure gives -1, 3 gives 30
                // and 7 gives 120.
                TreeMap<String, Integer> rrList = getRetryIntervals(u);
                TreeSet<Integer> treeSet = new TreeSet<>();
                for (Map.Entry<String, Integer> entry : rrList.entrySet()) {
                    treeSet.add(Integer.parseInt((String)entry.getKey()));
                }

                Integer[] keys = (Integer[])treeSet.toArray(new Integer[0]);
                int k = keys[keys.length - 1];
                if (nFailCount >= k) {
                    nTimeLimit = (Integer)rrList.get(String.valueOf(k));
                } else {
                    for (Integer key : treeSet) {
                        if (nFailCount >= key) {
                            nTimeLimit = (Integer)rrList.get(String.valueOf(key));
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            AdLog.isShowDLog();

            if (nTimeLimit <= 0) {
                updateLimitFlag(context, u, false);
                return false;
            } else {
                long nTimeMillis = nTimeLimit * 1000L;
                long preTime = NetworkPermissionUtils.getPrefLong(context, failTimeKey(instanceId), 0L);
                if (AdLog.isShowDLog()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US);
                    String preTimeStr = sdf.format(preTime);
                    String limitTimeStr = sdf.format(preTime + nTimeMillis);
                }

                // With no stored failure time (0), the elapsed time is huge and the instance is
                // not limited. The comparison is inclusive, so exactly nTimeMillis elapsed still
                // limits.
                preTime = System.currentTimeMillis() - preTime;
                AdLog.isShowDLog();

                if (preTime <= nTimeMillis) {
                    AdLog.isShowDLog();

                    updateLimitFlag(context, u, true);
                    return true;
                } else {
                    AdLog.isShowDLog();

                    updateLimitFlag(context, u, false);
                    return false;
                }
            }
        }
    }

    /**
     * Acts only when the flag differs from the stored one. If the placement rule is missing it
     * returns before storing, so the same change is seen again on the next call.
     */
    public static void updateLimitFlag(Context context, OptAdInfoInner u, boolean curFlag) {
        if (u == null) {
            return;
        }
        boolean lastFlag = NetworkPermissionUtils.getPrefBoolean(context, failLastLimitKey(u.getInstanceId()), false);
        if (lastFlag != curFlag) {
            AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance().getPlacementRule(context, u.getPlacementId());
            if (rule == null) {
                return;
            }
            rule.getRuleId();
            String reqId = rule.getAdExtraInfo().requestId;
            String placementId = u.getPlacementId();
            RequestLimitType type = RequestLimitType.REQUEST_RETRY_LIMITED;
            AdEventReporter.reportSkip();
            NetworkPermissionUtils.putPrefBoolean(context, failLastLimitKey(u.getInstanceId()), curFlag);
        }
    }


    /**
     * Each key is the prefix, a comma and the id; collectFailKeys splits on that comma, so the two
     * must stay in step.
     */
    public static String failCountKey(long loadTaskId) {
        return AdTextUtils.concatLong("key_ad_load_fail_count,", loadTaskId);
    }

    public static String failTimeKey(long loadTaskId) {
        return AdTextUtils.concatLong("key_ad_load_fail_time,", loadTaskId);
    }

    public static String failLastLimitKey(long loadTaskId) {
        return AdTextUtils.concatLong("key_ad_load_fail_last_limit,", loadTaskId);
    }

    /**
     * limited is added to the stored count, and 0 resets both count and time to 0. For example, a
     * count of 2 with limited 1 stores 3 and the current time.
     */
    public static void recordLoadFailure(Context context, long instanceId, int limited) {
        long now = System.currentTimeMillis();
        if (limited == 0) { // 增量为 0 时重置失败时间和失败次数
            now = 0L;
        }
        NetworkPermissionUtils.putPrefLong(context, failTimeKey(instanceId), now);
        int failCount = NetworkPermissionUtils.getPrefInt(context, failCountKey(instanceId), 0);
        if (limited != 0) {
            failCount += limited;
        } else {
            failCount = 0;
        }
        AdLog.isShowDLog();
        NetworkPermissionUtils.putPrefInt(context, failCountKey(instanceId), failCount);
    }

    /**
     * For a count key whose numeric id is not in curTaskIds, all three keys of that id are added.
     * A key that does not split into exactly two parts is added itself, and a non-numeric id
     * throws NumberFormatException.
     */
    public static void collectFailKeys(List<Long> curTaskIds, String key, List<String> keys) {
        if (key.startsWith("key_ad_load_fail_count")) {
            String[] ss = key.split(",");
            if (ss.length == 2) {
                long taskId = Long.parseLong(ss[1]);
                if (!curTaskIds.contains(taskId)) {
                    keys.add(failCountKey(taskId));
                    keys.add(failTimeKey(taskId));
                    keys.add(failLastLimitKey(taskId));
                }
            } else {
                keys.add(key);
            }
        }
    }

    public static TreeMap<String, Integer> sortIntervals(Map<String, Integer> intervals) {
        TreeMap<String, Integer> ints = new TreeMap<>();
        if (intervals != null) {
            ArrayList<String> keys = new ArrayList<>(intervals.keySet());
            // The numeric sort does not survive: a TreeMap with String keys orders them as
            // strings, so "10" comes before "2". That is why isRequestLimited parses the keys
            // again. A null value throws from requireNonNull.
            Collections.sort(keys, (s1, s2) -> Integer.parseInt(s1) - Integer.parseInt(s2));
            for (String key : keys) {
                ints.put(key, Objects.requireNonNull((Integer)intervals.get(key)));
            }
        }

        return ints;
    }


    public static TreeMap<String, Integer> getRetryIntervals(OptAdInfoInner u) {
        // 1. 优先使用广告实例自身的配置
        if (u.getRequestRetryInterval() != null && !u.getRequestRetryInterval().isEmpty()) {
            // The first non-empty source wins. The result can be the shared default map, so
            // callers must not modify it.
            return sortIntervals(u.getRequestRetryInterval());
        }

        // 2. 检查对应渠道配置
        AdnData curDspData = AdConfigManager.getInstance().getAdnData(u.getPlatformId());
        if (curDspData != null && curDspData.getRequestRetryInterval() != null && !curDspData.getRequestRetryInterval().isEmpty()) {
            return sortIntervals(curDspData.getRequestRetryInterval());
        }

        // 3. 最后检查全局配置
        GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
        if (globalConfig != null && globalConfig.getRequestRetryInterval() != null && !globalConfig.getRequestRetryInterval().isEmpty()) {
            return sortIntervals(globalConfig.getRequestRetryInterval());
        }

        // 4. 如果以上配置都没有，则使用本地的默认配置
        if (defaultIntervals == null || defaultIntervals.isEmpty()) {
            if (defaultIntervals == null) {
                defaultIntervals = new TreeMap<>();
            }
            // Every default cooldown is 0, so without any configuration isRequestLimited never
            // limits.
            defaultIntervals.put("2", 0);
            defaultIntervals.put("5", 0);
            defaultIntervals.put("8", 0);
            defaultIntervals.put("10", 0);
        }
        return defaultIntervals;
    }


}
