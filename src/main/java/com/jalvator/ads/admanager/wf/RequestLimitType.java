package com.jalvator.ads.admanager.wf;

/** Why an instance is left out of a load round. */
public enum RequestLimitType {
    REQUEST_FREQUENCY_LIMITED,
    REQUEST_RETRY_LIMITED,
    IMPRESSION_FREQUENCY_LIMITED,
    CONSUMPTION_RATE_LIMITED
}
