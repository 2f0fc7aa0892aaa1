package app.sdk.core.common;

/** Base URLs of the ad servers, from OptAdSdkConfig (set by AdSdkInitializer). */
public class AdUrlHolder {
    public static volatile String configUrl;
    public static volatile String adUrl;
    public static volatile String eventUrl;
    public static volatile String reportUrl;
}
