package com.jalvator.ads.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group (layer) of a placement rule: its instances in order and the layer-try setting.
 */
@Keep
public class GroupData {
    @SerializedName("group_id")
    public long groupId;
    @SerializedName("instances")
    public List<OptAdInfoInner> adList;
    @SerializedName("settings")
    public AdGroupSetting adGroupSetting;

    public long getGroupId() {
        return groupId;
    }

    public List<OptAdInfoInner> getAdList() {
        return adList;
    }

    public AdGroupSetting getAdGroupSetting() {
        return adGroupSetting;
    }

    /**
     * Layer trying: with tryLayerEnable 1 only the layers at tryLayerIndices are requested; a layer
     * is promoted or demoted after promote/demote thresholds out of requestThreshold requests.
     */
    @Keep
    public static class AdGroupSetting {
        @SerializedName("try_layer_enable")
        public int tryLayerEnable;
        @SerializedName("try_layer_indices")
        public List<Integer> tryLayerIndices;
        @SerializedName("request_threshold")
        public int requestThreshold;
        @SerializedName("promote_threshold")
        public int promoteThreshold;
        @SerializedName("demote_threshold")
        public int demoteThreshold;
        @SerializedName("enable_detection")
        public int enableDetection;

        public int getTryLayerEnable() {
            return tryLayerEnable;
        }

        public List<Integer> getTryLayerIndices() {
            return tryLayerIndices;
        }

        public int getRequestThreshold() {
            return requestThreshold;
        }

        public int getPromoteThreshold() {
            return promoteThreshold;
        }

        public int getDemoteThreshold() {
            return demoteThreshold;
        }

        public int getEnableDetection() {
            return enableDetection;
        }
    }
}
