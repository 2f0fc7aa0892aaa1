package com.jalvator.ads.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * At most {@code limit} load requests within {@code interval} seconds.
 */
@Keep
public class RequestFrequencyInterval {
    @SerializedName("interval")
    public long interval;
    @SerializedName("limit")
    public int limit;

    public RequestFrequencyInterval() {
    }

    public RequestFrequencyInterval(long interval, int limit) {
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
