package com.jalvator.ads.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The "global" part of the config: defaults for every network, test-mode networks and the event
 * names that are never reported.
 */
@Keep
public class GlobalConfig {
    @SerializedName("test_mode_adn_id")
    public List<Integer> testModeAdnId;
    @SerializedName("block_events")
    public List<String> blockEvents;
    @SerializedName("request_frequency_interval")
    public RequestFrequencyInterval requestFrequencyInterval;
    @SerializedName("request_retry_interval")
    public Map<String, Integer> requestRetryInterval;
    @SerializedName("show_frequency_interval")
    public Map<String, ShowFrequencyInterval> showFrequencyIntervalMap;
    @SerializedName("consumption_config")
    public Map<String, ConsumptionConfig> consumptionConfig;

    public List<Integer> getTestModeAdnId() {
        return testModeAdnId;
    }

    public List<String> getBlockEvents() {
        return blockEvents;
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
