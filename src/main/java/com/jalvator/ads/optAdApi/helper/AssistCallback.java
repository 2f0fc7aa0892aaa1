package com.jalvator.ads.optAdApi.helper;

/** The host app's help for the SDK: asked to init the SDK again when a facade finds it not started. */
public interface AssistCallback {
    void reInitSdk();
}
