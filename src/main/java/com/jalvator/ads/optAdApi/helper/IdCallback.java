package com.jalvator.ads.optAdApi.helper;

/** Lets the host app supply the device ids instead of the SDK resolving them. */
public interface IdCallback {
    void getId(OnIdGotCallback callback);
}
