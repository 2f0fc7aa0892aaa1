package com.inmobi.ads;

/** Stands in for InMobi's AdMetaInfo (the SDK is not served here): the bid a loaded ad carries. */
public class AdMetaInfo {
    public final double bid;

    public AdMetaInfo(double bid) {
        this.bid = bid;
    }

    public double getBid() {
        return bid;
    }
}
