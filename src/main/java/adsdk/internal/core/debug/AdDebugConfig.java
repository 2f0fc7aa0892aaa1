package adsdk.internal.core.debug;

/** Whether ad debug output (the AdLog.txt config dump) is on. */
public class AdDebugConfig {
    public static volatile boolean enabled;
}
