package com.jalvator.ads.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One ad network ("adn") of the config: its id, SDK key and the limits that apply to all its
 * instances unless an instance sets its own.
 */
@Keep
public class AdnData {
    @SerializedName("adn_id")
    public int adnId;
    @SerializedName("sdk_key")
    public String sdkKey;
    @SerializedName("request_frequency_interval")
    public RequestFrequencyInterval requestFrequencyInterval;
    /** Fail count step to seconds to wait before the next request. */
    @SerializedName("request_retry_interval")
    public Map<String, Integer> requestRetryInterval;
    /** Keyed by ad type ("1".."8") or "global". */
    @SerializedName("show_frequency_interval")
    public Map<String, ShowFrequencyInterval> showFrequencyIntervalMap;
    /** Keyed by ad type or "global". */
    @SerializedName("consumption_config")
    public Map<String, ConsumptionConfig> consumptionConfig;

    public int getAdnId() {
        return adnId;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public RequestFrequencyInterval getRequestFrequencyInterval() {
        return requestFrequencyInterval;
    }

    public Map<String, Integer> getRequestRetryInterval() {
        return requestRetryInterval;
    }

    public Map<String, ShowFrequencyInterval> getShowFrequencyIntervalMap() {
        return showFrequencyIntervalMap;
    }

    public Map<String, ConsumptionConfig> getConsumptionConfig() {
        return consumptionConfig;
    }
}
