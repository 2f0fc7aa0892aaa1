/*
 * Carries the settings for starting the ad SDK: app identity, channel and attribution strings,
 * logging and debug flags, mute and language choices, callbacks and server URLs. The nested
 * Builder supplies defaults, and its build() copies all 24 builder fields into a new config. A
 * config made with new directly gets Java defaults instead, and these differ from the builder's
 * for several fields. Fields stay public after build, and only eight of them also have setters on
 * the config.
 */
package com.jalvator.ads.optAdApi.config;

import com.jalvator.ads.optAdApi.helper.AssistCallback;
import com.jalvator.ads.optAdApi.helper.IdCallback;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class OptAdSdkConfig {

    /**
     * On a bare instance every String here starts as null, as do the lists, map and callbacks. The
     * Builder supplies empty strings instead, so a check for an unset value must allow for both
     * null and empty depending on how the config was made.
     */
    public String appId;
    public String appKey;
    public String appName;
    /**
     * This is 0 on a bare instance, and -1 when built with the Builder and no setAppIconId call.
     */
    public int appIconId;
    public List<String> tags;
    public Map<String, String> customDimensions;
    public boolean debug;
    public boolean enableLog;
    public String channel;
    public String subChannel;
    /**
     * This is false on a bare instance but true from the Builder unless
     * setDisableAutoLoadInBackground(false) is called. mute follows the same pattern.
     */
    public boolean disableAutoLoadInBackground;
    public String mediaSource;
    public String campaign;

    /**
     * Stored as the list reference taken from the builder, and its contents are not checked here.
     */
    public List<String> filterForegroundActivity;
    public boolean mute;
    public String language;
    public String localConfig;
    public String useIp;
    public IdCallback idCallback;
    /**
     * Both business values start at zero on either path.
     */
    public int businessLevel = 0;
    public double businessConsumeAmount = 0;
    public AssistCallback assistCallback;

    /**
     * Both URLs stay null on either path until they are set through the Builder. They have no
     * setter on the config itself.
     */
    public String adUrl;
    public String adEventUrl;


    public String getAdEventUrl(){
        return adEventUrl;
    }

    public String getAdUrl(){
        return adUrl;
    }

    public int getAppIconId() {
        return appIconId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public AssistCallback getAssistCallback() {
        return assistCallback;
    }

    public double getBusinessConsumeAmount() {
        return businessConsumeAmount;
    }

    public int getBusinessLevel() {
        return businessLevel;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getCustomDimensions() {
        return customDimensions;
    }

    public List<String> getFilterForegroundActivity() {
        return filterForegroundActivity;
    }

    public IdCallback getIdCallback() {
        return idCallback;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocalConfig() {
        return localConfig;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUseIp() {
        return useIp;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDisableAutoLoadInBackground() {
        return disableAutoLoadInBackground;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * After build, only businessConsumeAmount, businessLevel, campaign, channel, debug, enableLog,
     * mediaSource and subChannel have setters. Every other field can be changed only by writing
     * the public field.
     */
    public void setBusinessConsumeAmount(double businessConsumeAmount) {
        this.businessConsumeAmount = businessConsumeAmount;
    }

    public void setBusinessLevel(int businessLevel) {
        this.businessLevel = businessLevel;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    /**
     * Collects settings with chained setters, each of which stores its argument unchecked and
     * returns the same builder. Passing null to a string setter replaces the empty-string default
     * with null.
     */
    public static class Builder {

        /**
         * The identity and attribution strings default to empty rather than null, so a config
         * built without them carries empty values.
         */
        public String appId = "";
        public String appKey = "";
        public String appName = "";
        public int appIconId = -1;
        /**
         * tags and customDimensions default to null, not to empty collections.
         */
        public List<String> tags;
        public Map<String, String> customDimensions;
        public boolean debug = false;
        public boolean enableLog = false;
        public String channel = "";
        public String subChannel = "";
        /**
         * mute and disableAutoLoadInBackground are the Builder's only booleans that default to
         * true, while debug and enableLog default to false.
         */
        public boolean mute = true;
        public String language = "";
        public String localConfig = "";
        public String useIp = "";
        public boolean disableAutoLoadInBackground = true;
        public String mediaSource = "";
        public String campaign = "";

        /**
         * filterForegroundActivity and both callbacks default to null.
         */
        public List<String> filterForegroundActivity;
        public int businessLevel = 0;
        public double businessConsumeAmount = 0;
        public AssistCallback assistCallback;
        public IdCallback idCallback;

        public String adUrl;
        public String adEventUrl;

        public Builder setAdUrl(String url) {
            this.adUrl = url;
            return this;
        }

        public Builder setAdEventUrl(String url) {
            this.adEventUrl = url;
            return this;
        }

        public Builder setAppIconId(int appIconId) {
            this.appIconId = appIconId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAssistCallback(AssistCallback assistCallback) {
            this.assistCallback = assistCallback;
            return this;
        }

        public Builder setBusinessConsumeAmount(double businessConsumeAmount) {
            this.businessConsumeAmount = businessConsumeAmount;
            return this;
        }

        public Builder setBusinessLevel(int businessLevel) {
            this.businessLevel = businessLevel;
            return this;
        }

        public Builder setCampaign(String campaign) {
            this.campaign = campaign;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Stores the caller's map reference, so later edits the caller makes to that map show up
         * in every config built from this builder.
         */
        public Builder setCustomDimensions(Map<String, String> dimensionMap) {
            this.customDimensions = dimensionMap;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setDisableAutoLoadInBackground(boolean disableAutoLoadInBackground) {
            this.disableAutoLoadInBackground = disableAutoLoadInBackground;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setFilterForegroundActivity(List<String> filterForegroundActivity) {
            this.filterForegroundActivity = filterForegroundActivity;
            return this;
        }

        public Builder setIdCallback(IdCallback idCallback) {
            this.idCallback = idCallback;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setLocalConfig(String localConfig) {
            this.localConfig = localConfig;
            return this;
        }

        public Builder setMediaSource(String mediaSource) {
            this.mediaSource = mediaSource;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder setSubChannel(String subChannel) {
            this.subChannel = subChannel;
            return this;
        }

        public Builder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setUseIp(String useIp) {
            this.useIp = useIp;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs. The lists, map and callbacks are shared by reference among
         * those configs and with the builder, while primitives and strings are simply assigned.
         */
        public OptAdSdkConfig build() {
            OptAdSdkConfig config = new OptAdSdkConfig();
            config.appId = appId;
            config.appKey = appKey;
            config.appName = appName;
            config.appIconId = appIconId;
            config.channel = channel;
            config.subChannel = subChannel;
            config.debug = debug;
            config.enableLog = enableLog;
            config.mute = mute;
            config.language = language;
            config.localConfig = localConfig;
            config.useIp = useIp;
            config.disableAutoLoadInBackground = disableAutoLoadInBackground;
            config.mediaSource = mediaSource;
            config.campaign = campaign;

            config.filterForegroundActivity = filterForegroundActivity;
            config.tags = tags;
            config.customDimensions = customDimensions;
            config.businessLevel = businessLevel;
            config.businessConsumeAmount = businessConsumeAmount;
            config.assistCallback = assistCallback;
            config.idCallback = idCallback;
            // adUrl and adEventUrl pass through unchanged and are null when never set.
            config.adUrl = adUrl;
            config.adEventUrl = adEventUrl;
            return config;
        }
    }
}
