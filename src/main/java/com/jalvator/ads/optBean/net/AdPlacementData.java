/*
 * Gson-mapped description of one ad placement: its display type, its id and a list of rules. Each
 * rule bundles matchers, groups of ad instances and settings. It also has two transient fields
 * that code can attach after parsing. Gson neither reads nor writes transient fields by default,
 * so these never come from or go into JSON.
 */
package com.jalvator.ads.optBean.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalvator.ads.ad.data.GroupData;

import ad.sdk.core.data.extra.AdExtraInfo;

import java.util.List;

@Keep
public class AdPlacementData {

    /**
     * 广告展示类型
     */
    @SerializedName("ad_type")
    public int adType;

    @SerializedName("placement_id")
    public String placementId;

    /**
     * The list AdConfigRsp.debugLog walks; it is null when the key is absent from the JSON.
     */
    @SerializedName("rules")
    public List<AdPlacementData.AdPlacementRule> rules;

    public int getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public List<AdPlacementData.AdPlacementRule> getRules() {
        return rules;
    }

    @Keep
    public static class AdPlacementRule {

        @SerializedName("abt_id")
        public long abtId;

        @SerializedName("groups")
        public List<GroupData> groups;

        @SerializedName("matcher")
        public List<AdPlacementData.AdPlacementMatcher> matchers;

        @SerializedName("rule_id")
        public long ruleId;

        @SerializedName("settings")
        public AdPlacementData.AdPlacementSetting setting;

        @SerializedName("version")
        public long version;

        /**
         * Transient, so it is null after parsing until setAdExtraInfo is called.
         */
        public transient AdExtraInfo adExtraInfo;

        /**
         * Also transient; a string that callers fill through setInstanceIds, never parsed from
         * JSON.
         */
        public transient String instanceIds;

        public long getAbtId() {
            return abtId;
        }

        public AdExtraInfo getAdExtraInfo() {
            return adExtraInfo;
        }

        public List<GroupData> getGroups() {
            return groups;
        }

        public String getInstanceIds() {
            return instanceIds;
        }

        public List<AdPlacementData.AdPlacementMatcher> getMatchers() {
            return matchers;
        }

        public long getRuleId() {
            return ruleId;
        }

        public AdPlacementData.AdPlacementSetting getSetting() {
            return setting;
        }

        public long getVersion() {
            return version;
        }

        public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
            this.adExtraInfo = adExtraInfo;
        }

        public void setInstanceIds(String instanceIds) {
            this.instanceIds = instanceIds;
        }
    }

    /**
     * One targeting condition made of a dimension, an operator, and either a single value or a
     * list of values; both value fields are kept as received, and this class does not choose which
     * applies.
     */
    @Keep
    public static class AdPlacementMatcher {

        @SerializedName("dimension")
        public String dimension;

        @SerializedName("op")
        public String op;

        @SerializedName("value")
        public String value;

        @SerializedName("values")
        public List<String> values;

        public String getDimension() {
            return dimension;
        }

        public String getOp() {
            return op;
        }

        public String getValue() {
            return value;
        }

        public List<String> getValues() {
            return values;
        }
    }

    @Keep
    public static class AdPlacementSetting {

        /**
         * Values that strategyMode can be compared with: 1 for waterfall and 2 for mix.
         */
        public static int STRATEGY_MODE_WATERFALL = 1;

        public static int STRATEGY_MODE_MIX = 2;

        @SerializedName("binary_config")
        public int binaryConfig;

        /**
         * The JSON key inventory_limit maps to cacheCount and concurrency_limit maps to
         * countInGroup, so search by key when tracing server fields.
         */
        @SerializedName("inventory_limit")
        public int cacheCount;

        @SerializedName("concurrency_limit")
        public int countInGroup;

        @SerializedName("floor_preload")
        public int floorPreload;

        @SerializedName("floor_preload_interval")
        public int floorPreloadInterval;

        /**
         * Read from the mode key; compare it against STRATEGY_MODE_WATERFALL (1) or
         * STRATEGY_MODE_MIX (2).
         */
        @SerializedName("mode")
        public int strategyMode;

        public int getBinaryConfig() {
            return binaryConfig;
        }

        public int getCacheCount() {
            return cacheCount;
        }

        public int getCountInGroup() {
            return countInGroup;
        }

        public int getFloorPreload() {
            return floorPreload;
        }

        public int getFloorPreloadInterval() {
            return floorPreloadInterval;
        }

        public int getStrategyMode() {
            return strategyMode;
        }

    }
}
