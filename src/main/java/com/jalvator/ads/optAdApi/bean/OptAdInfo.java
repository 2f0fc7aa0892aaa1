/*
 * Holds a public, mutable description of a single ad: placement, type, style, instance, ad id,
 * price with currency and precision, position and platform id. setValueFromInner fills it from an
 * OptAdInfoInner, and getMainInfo renders a subset of the fields as one line of text.
 */
package com.jalvator.ads.optAdApi.bean;

import com.jalvator.ads.ad.data.OptAdInfoInner;

public class OptAdInfo {
    public String placementId;
    public int adType;
    public int adStyle;
    public long instanceId;
    public String adId;
    public double ecpm;
    public String currency;
    public int precision;
    public String positionId;
    public int platformId;

    public String getAdId() {
        return adId;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public String getCurrency() {
        return currency;
    }

    public double getEcpm() {
        return ecpm;
    }

    public long getInstanceId() {
        return instanceId;
    }

    /**
     * Builds a one-line summary of six fields and leaves out instanceId, adStyle, currency and
     * precision. For example, it gives OptAdInfo[placementId=p1, platformId=4, adType=1, ecpm=0.5,
     * positionId=null, adId=a1] when positionId was never set.
     */
    public String getMainInfo() {
        return new StringBuilder("OptAdInfo[placementId=").append(placementId)
                .append(", platformId=").append(platformId)
                .append(", adType=").append(adType)
                .append(", ecpm=").append(ecpm)
                .append(", positionId=").append(positionId)
                .append(", adId=").append(adId)
                .append(']')
                .toString();
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPrecision() {
        return precision;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * Copies nine fields from the inner object and leaves this object untouched when the argument
     * is null. positionId is never copied, so it keeps its previous value, which is null on a
     * fresh instance.
     */
    public void setValueFromInner(OptAdInfoInner info) {
        if (info == null) {
            return;
        }
        setPlacementId(info.getPlacementId());
        setInstanceId(info.getInstanceId());
        setAdId(info.getAdId());
        setAdType(info.getAdType());
        setAdStyle(info.getAdStyle());
        // The price values are read through the getReal-prefixed getters of the inner object.
        setEcpm(info.getRealEcpm());
        setCurrency(info.getRealCurrency());
        setPrecision(info.getRealPrecision());
        setPlatformId(info.getPlatformId());
    }
}
