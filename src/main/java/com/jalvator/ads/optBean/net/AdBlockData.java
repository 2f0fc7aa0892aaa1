/*
 * Gson-mapped payload listing instance ids under block_instances; the getter returns the parsed
 * list itself, which is null when the key is absent.
 */
package com.jalvator.ads.optBean.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AdBlockData {

    @SerializedName("block_instances")
    public List<Long> blockInstances;

    public List<Long> getBlockInstances() {
        return blockInstances;
    }

    public void setBlockInstances(List<Long> blockInstances) {
        this.blockInstances = blockInstances;
    }
}
