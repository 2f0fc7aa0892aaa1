/*
 * Handle returned by show calls; destroy releases the shown ad.
 */
package com.jalvator.ads.optAdApi.renderview;

public interface IRenderView {

    void destroy();

}
