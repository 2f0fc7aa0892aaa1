package com.anythink.core.api;

/** Stand-in for TopOn's ad info (the SDK is not served here): the eCPM of the ad on offer. */
public class ATAdInfo {
    private final double ecpm;

    public ATAdInfo(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
