package com.jalvator.ads.optAdApi.ad;

/** A placement facade whose ads render into a container. */
public interface IOptAdRender extends IOptAd {
}
