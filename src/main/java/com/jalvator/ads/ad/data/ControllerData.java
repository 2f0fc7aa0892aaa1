package com.jalvator.ads.ad.data;

/**
 * Strategy modes a placement setting names in its "mode" key; each picks one loader family.
 */
public class ControllerData {
    /** Layers tried one after another (AbstractCacheLoader). */
    public static final int STRATEGY_MODE_WATERFALL = 1;
    /** Bid branch and groups loaded together (AdCacheLoader). */
    public static final int STRATEGY_MODE_MIX = 2;
    /** The lighter mix without layer groups (AbstractCacheLoader2). */
    public static final int STRATEGY_MODE_MIX_LITE = 3;
}
