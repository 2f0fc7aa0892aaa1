package com.facebook.ads;

/** Stand-in for Meta Audience Network's ad type (the SDK is not served here): the ad a callback is about. */
public interface Ad {
    String getPlacementId();
}
