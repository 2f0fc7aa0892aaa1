package com.anythink.core.api;

/** Stand-in for TopOn's download confirmation facts (the SDK is not served here; its ads ask none). */
public class ATNetworkConfirmInfo {
}
