/*
 * Gson-mapped request body for a bid call: a list of per-instance bid entries plus one block of
 * device and app metadata. @SerializedName fixes the JSON keys, so Java field names can be renamed
 * without changing the wire format, but keys cannot. @Keep stops code shrinking from stripping or
 * renaming these classes and members, which reflective Gson mapping relies on. Callers fill the
 * objects through setters or public fields before serializing.
 */
package com.jalvator.ads.optBean.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AdBidReq {

    /**
     * Each element describes one ad instance to bid on; getBids returns this same list object, so
     * changes to it change the request.
     */
    @SerializedName("bids")
    public List<BidData> bids;

    /**
     * Shared context sent once per request rather than repeated in every bid entry.
     */
    @SerializedName("metadata")
    public Metadata metadata;

    public List<BidData> getBids() {
        return bids;
    }

    public void setBids(List<BidData> bids) {
        this.bids = bids;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * One bid entry; width and height are written under the short keys w and h.
     */
    @Keep
    public static class BidData {

        @SerializedName("buyeruid")
        public String buyerUid;

        @SerializedName("h")
        public int height;

        /**
         * Held as a long, the same type as the instance ids in AdBlockData's block list.
         */
        @SerializedName("instance_id")
        public long instanceId;

        @SerializedName("placement_key")
        public String placementKey;

        @SerializedName("w")
        public int width;

        public void setBuyerUid(String buyerUid) {
            this.buyerUid = buyerUid;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setInstanceId(long instanceId) {
            this.instanceId = instanceId;
        }

        public void setPlacementKey(String placementKey) {
            this.placementKey = placementKey;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Request-wide device and app context. Numeric fields left unset are sent as 0, while unset
     * strings are left out because Gson skips null fields by default.
     */
    @Keep
    public static class Metadata {

        @SerializedName("abt_id")
        public long abtId;

        @SerializedName("api_level")
        public int apiLevel;

        @SerializedName("appv")
        public String appv;

        @SerializedName("bundle")
        public String bundle;

        @SerializedName("carrier")
        public String carrier;

        @SerializedName("connectiontype")
        public String connectiontype;

        /**
         * coppa and test are ints, so they are sent as JSON numbers rather than booleans.
         */
        @SerializedName("coppa")
        public int coppa;

        @SerializedName("h")
        public int h;

        @SerializedName("ifa")
        public String ifa;

        @SerializedName("make")
        public String make;

        @SerializedName("mccmnc")
        public String mccmnc;

        @SerializedName("model")
        public String model;

        @SerializedName("osv")
        public String osv;

        @SerializedName("placement_id")
        public String placementId;

        /**
         * rule_id and abt_id are longs, the same types as ruleId and abtId in
         * AdPlacementData.AdPlacementRule.
         */
        @SerializedName("rule_id")
        public long ruleId;

        @SerializedName("test")
        public int test;

        @SerializedName("w")
        public int w;

        public void setAbtId(long abtId) {
            this.abtId = abtId;
        }

        public void setApiLevel(int apiLevel) {
            this.apiLevel = apiLevel;
        }

        public void setAppv(String appv) {
            this.appv = appv;
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setConnectiontype(String connectiontype) {
            this.connectiontype = connectiontype;
        }

        public void setCoppa(int coppa) {
            this.coppa = coppa;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setIfa(String ifa) {
            this.ifa = ifa;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setMccmnc(String mccmnc) {
            this.mccmnc = mccmnc;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOsv(String osv) {
            this.osv = osv;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public void setTest(int test) {
            this.test = test;
        }

        public void setW(int w) {
            this.w = w;
        }
    }

}
