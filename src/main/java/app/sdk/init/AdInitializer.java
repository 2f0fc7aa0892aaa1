package app.sdk.init;

import android.content.Context;

import com.jalvator.ads.admanager.log.AdLog;

import ad.event.report.AdEventReporter;

/**
 * The ad SDK's start after the report layer: until detail is requested no report event is sent;
 * starting sends the install's register event, the launch and the attribution.
 */
public class AdInitializer {
    public static volatile AdInitializer instance;
    /** Report events are sent only once this is set. */
    public volatile boolean detailRequested;
    /** The report layer finished its own start. */
    public volatile boolean reportReady;
    /** True when the host app supplied the device ids. */
    public volatile boolean idsFromHost;

    public static AdInitializer getInstance() {
        if (instance == null) {
            synchronized (AdInitializer.class) {
                if (instance == null) {
                    instance = new AdInitializer();
                }
            }
        }
        return instance;
    }

    public static void startAdInit(AdInitializer adInitializer, Context context, boolean debug, boolean fromIdCallback) {
        adInitializer.idsFromHost = fromIdCallback;
        adInitializer.detailRequested = true;
        if (debug) {
            AdLog.d("init", "report ready " + adInitializer.reportReady + ", ids from host " + fromIdCallback);
        }
        AdEventReporter.reportRegisterOnce(context);
        AdEventReporter.reportLaunch();
        AdSdkInitializer.getInstance().saveCampaignInfo();
    }
}
