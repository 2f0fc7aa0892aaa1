package com.jalvator.ads.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Show-to-load rule for one platform and ad type: once {@code successThreshold} loads succeeded, an
 * instance whose shows per load do not exceed {@code sceneImprRate} is limited.
 */
@Keep
public class ConsumptionConfig {
    @SerializedName("success_threshold")
    public int successThreshold = 3;
    @SerializedName("scene_impr_rate")
    public double sceneImprRate;

    public int getSuccessThreshold() {
        return successThreshold;
    }

    public double getSceneImprRate() {
        return sceneImprRate;
    }
}
