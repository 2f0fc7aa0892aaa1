/*
 * Gson-mapped body of a config request: a targeting Dimensions block plus a list of tag strings.
 * Callers build it through the setters before serializing.
 */
package com.jalvator.ads.optBean.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@Keep
public class AdConfigReq {

    @SerializedName("dimensions")
    public Dimensions dimensions;

    @SerializedName("tags")
    public List<String> tags;

    public Dimensions getDimensions() {
        return dimensions;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Targeting attributes for the config lookup; fields other than network hold Java defaults (0
     * or null) until set.
     */
    @Keep
    public static class Dimensions{

        /**
         * Starts as an empty string rather than null, so the network key is still serialized and
         * getNetwork returns non-null unless setNetwork(null) is called.
         */
        @SerializedName("network")
        public String network = "";

        @SerializedName("business_consume_amount")
        public double businessConsumeAmount;

        @SerializedName("business_level")
        public int businessLevel;

        @SerializedName("subchannel")
        public String subChannel;

        @SerializedName("channel")
        public String channel;

        /**
         * Free-form key/value pairs sent as a nested JSON object under custom; a null map is left
         * out under Gson's default settings.
         */
        @SerializedName("custom")
        public Map<String, String> customs;

        @SerializedName("install_interval")
        public int installInterval;

        @SerializedName("lmt")
        public int lmt;

        public String getNetwork() {
            return network;
        }

        public void setBusinessConsumeAmount(double businessConsumeAmount) {
            this.businessConsumeAmount = businessConsumeAmount;
        }

        public void setBusinessLevel(int businessLevel) {
            this.businessLevel = businessLevel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCustoms(Map<String, String> customs) {
            this.customs = customs;
        }

        public void setInstallInterval(int installInterval) {
            this.installInterval = installInterval;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public void setSubChannel(String subChannel) {
            this.subChannel = subChannel;
        }
    }
}
