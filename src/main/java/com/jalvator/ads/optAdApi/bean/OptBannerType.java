/*
 * Two banner size choices, 320x50 and 300x250, with no extra data.
 */
package com.jalvator.ads.optAdApi.bean;

public enum OptBannerType {
    TYPE_BANNER_320_50,// 320x50
    TYPE_BANNER_300_250,// 300x250
}
