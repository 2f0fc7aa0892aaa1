package com.anythink.core.api;

import standin.ads.PlainAd;

/** Stand-in for TopOn's error (the SDK is not served here): code (a number as text) and description. */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error of a load for a placement the network cannot know. */
    public static AdError unknownPlacement() {
        return new AdError(String.valueOf(PlainAd.ERROR_UNKNOWN_UNIT), PlainAd.UNKNOWN_UNIT);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
