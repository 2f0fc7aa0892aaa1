/*
 * Gson-mapped response envelope carrying a status code, a success flag and an AdBlockData payload.
 */
package com.jalvator.ads.optBean.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdBlockRsp {

    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public AdBlockData data;

    @SerializedName("success")
    public boolean success;

    public Long timestamp;

    public int getCode() {
        return code;
    }

    public AdBlockData getData() {
        return data;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AdBlockData data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
