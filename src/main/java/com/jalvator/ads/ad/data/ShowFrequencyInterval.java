package com.jalvator.ads.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * At most {@code limit} shows within {@code interval} seconds; past it, shows are blocked for
 * {@code blockDuration} seconds.
 */
@Keep
public class ShowFrequencyInterval {
    @SerializedName("interval")
    public int interval;
    @SerializedName("limit")
    public int limit;
    @SerializedName("block_duration")
    public long blockDuration;

    public ShowFrequencyInterval() {
    }

    public ShowFrequencyInterval(int interval, int limit) {
        this.interval = interval;
        this.limit = limit;
    }

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }

    public long getBlockDuration() {
        return blockDuration;
    }
}
