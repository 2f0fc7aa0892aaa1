package com.jalvator.ads.optAdApi.helper;

/** Receives the device ids (Android id and advertising id) from the host app. */
public interface OnIdGotCallback {
    void onIdGot(String androidId, String gaid);
}
