package com.jalvator.ads.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import ad.sdk.core.data.extra.AdExtraInfo;
import ad.sdk.core.data.extra.AdPlatformInfo;
import sdk.ads.core.bid.BidInfo;

/**
 * One ad instance of a placement rule as the config lists it (network, unit id, static or bid
 * price), plus what the loaders set on it while a round runs (bid result, floor, order).
 */
@Keep
public class OptAdInfoInner {
    @SerializedName("instance_id")
    public long instanceId;
    @SerializedName("adn_id")
    public int platformId;
    @SerializedName("ad_unit_id")
    public String adId;
    @SerializedName("ad_type")
    public int adType;
    @SerializedName("ad_style")
    public int adStyle;
    /** 1 when the price comes from a bid, 0 for a static eCPM. */
    @SerializedName("bid_type")
    public int bidType;
    @SerializedName("ecpm")
    public double ecpm;
    /** Multiplies the price when instances are ordered; 1 when absent. */
    @SerializedName("weight")
    public double weight = 1.0;
    @SerializedName("request_frequency_interval")
    public RequestFrequencyInterval requestFrequencyInterval;
    @SerializedName("request_retry_interval")
    public Map<String, Integer> requestRetryInterval;
    @SerializedName("show_frequency_interval")
    public ShowFrequencyInterval showFrequencyInterval;

    public transient String placementId;
    /** Ad type of the placement this instance serves (an instance may be of another type). */
    public transient int placementAdType;
    public transient String positionId;
    public transient int index;
    public transient double cpmValueForFloor;
    public transient BidInfo bidInfo;
    public transient AdExtraInfo adExtraInfo;
    public transient AdPlatformInfo adExtraPlatformInfo;

    public long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getBidType() {
        return bidType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getPlacementAdType() {
        return placementAdType;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setCpmValueForFloor(double cpmValueForFloor) {
        this.cpmValueForFloor = cpmValueForFloor;
    }

    public double getCpmValueForFloor() {
        return cpmValueForFloor;
    }

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(BidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }

    public AdExtraInfo getAdExtraInfo() {
        return adExtraInfo;
    }

    public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    public AdPlatformInfo getAdExtraPlatformInfo() {
        return adExtraPlatformInfo;
    }

    public void setAdExtraPlatformInfo(AdPlatformInfo adExtraPlatformInfo) {
        this.adExtraPlatformInfo = adExtraPlatformInfo;
    }

    /**
     * Takes a predicted eCPM (the waterfall's correction of a network's own estimate) as this
     * instance's price and stores it again under the instance (AdHelper.getInstanceEcpm reads it).
     */
    public void setAndRestorePredictEcpm(double predictEcpm) {
        this.ecpm = predictEcpm;
        app.sdk.core.storage.prefs.KeyValueStore.putDouble("key_instance_ecpm_pre_" + instanceId, predictEcpm);
    }

    /** The bid price when a bid answered, else the configured eCPM. */
    public double getRealEcpm() {
        return bidInfo != null ? bidInfo.price : ecpm;
    }

    public String getRealCurrency() {
        return "USD";
    }

    /** 1 (exact) for a bid price, 0 (estimated) for a configured eCPM. */
    public int getRealPrecision() {
        return bidInfo != null ? 1 : 0;
    }

    public double getReportEcpm() {
        return getRealEcpm();
    }

    public double getWeightEcpm() {
        return getRealEcpm() * weight;
    }

    /** The weighted bid price; 0 while no bid answered. */
    public double getWeightBidEcpm() {
        return bidInfo != null ? bidInfo.price * weight : 0;
    }

    public RequestFrequencyInterval getRequestFrequencyInterval() {
        return requestFrequencyInterval;
    }

    public Map<String, Integer> getRequestRetryInterval() {
        return requestRetryInterval;
    }

    public ShowFrequencyInterval getShowFrequencyInterval() {
        return showFrequencyInterval;
    }

    /** The instance's index in its layer's list, set when the layers are built. */
    public int csListIndex;

    public int getCsListIndex() {
        return csListIndex;
    }

    public void setCsListIndex(int csListIndex) {
        this.csListIndex = csListIndex;
    }
}
