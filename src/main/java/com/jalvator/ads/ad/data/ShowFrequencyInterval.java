package com.jalvator.ads.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * At most {@code limit} shows within {@code interval} seconds.
 */
@Keep
public class ShowFrequencyInterval {
    @SerializedName("interval")
    public long interval;
    @SerializedName("limit")
    public int limit;

    public ShowFrequencyInterval() {
    }

    public ShowFrequencyInterval(long interval, int limit) {
        this.interval = interval;
        this.limit = limit;
    }

    public long getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }
}
