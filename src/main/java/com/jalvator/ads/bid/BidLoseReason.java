package com.jalvator.ads.bid;

/** Why a bidder is told it lost. */
public enum BidLoseReason {
    AD_LOAD_FAIL,
    LOST_TO_HIGHER_BIDDER,
    BID_WIN_NOT_SHOW,
    TIMEOUT
}
