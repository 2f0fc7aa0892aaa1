/*
 * Holds local debug switches: a debug flag, a logging flag, and a list of per-platform entries
 * that each pair a platform id with an enable flag. All fields are public and mutable, and
 * itemConfigs is null until it is set.
 */
package com.jalvator.ads.optAdApi.config;

import java.util.List;

@SuppressWarnings("unused")
public class OptAdLocalDebugConfig {
    public boolean isDebug;
    public boolean enableLog;
    public List<ItemConfig> itemConfigs;

    public List<ItemConfig> getItemConfigs() {
        return itemConfigs;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setItemConfigs(List<ItemConfig> itemConfigs) {
        this.itemConfigs = itemConfigs;
    }


    /**
     * adPlatformId uses the integer ids of OptAdPlatform.AdPlatFormId. Nothing here stops two
     * entries from carrying the same id.
     */
    public static class ItemConfig {
        public int adPlatformId;
        public boolean enable;

        public int getAdPlatformId() {
            return adPlatformId;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setAdPlatformId(int adPlatformId) {
            this.adPlatformId = adPlatformId;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
