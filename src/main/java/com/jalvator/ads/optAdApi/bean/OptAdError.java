package com.jalvator.ads.optAdApi.bean;

/** Why a load or show failed: the SDK's code (OptAdErrorEnum), the network's own code, a message. */
public class OptAdError {
    public final int errorCode;
    public final int platformErrorCode;
    public final String errorMsg;

    public OptAdError(int errorCode, int platformErrorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.platformErrorCode = platformErrorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getPlatformErrorCode() {
        return platformErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "OptAdError{" + errorCode + "," + platformErrorCode + "," + errorMsg + "}";
    }
}
