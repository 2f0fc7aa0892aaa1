package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Stand-in for TopOn's native event listener (the SDK is not served here). */
public interface ATNativeEventListener {
    void onAdImpressed(ATAdInfo info);

    void onAdClicked(ATAdInfo info);
}
