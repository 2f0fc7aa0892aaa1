/*
 * Gson-mapped payload of the config response: ad network entries, one global config block, and the
 * placement list that AdConfigRsp.debugLog walks. It exposes only getters and is filled by Gson
 * through reflection.
 */
package com.jalvator.ads.optBean.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;

import java.util.List;

@Keep
public class AdConfigData {

    @SerializedName("adns")
    public List<AdnData> adns;

    @SerializedName("global")
    public GlobalConfig globalConfig;

    @SerializedName("placements")
    public List<AdPlacementData> placements;

    public List<AdnData> getAdns() {
        return adns;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public List<AdPlacementData> getPlacements() {
        return placements;
    }
}
