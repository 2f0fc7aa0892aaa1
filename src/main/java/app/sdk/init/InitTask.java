package app.sdk.init;

import android.content.Context;

import app.sdk.report.ReportInitializer;

/** What ReportInitializer starts the ad SDK with once the report layer is up. */
public class InitTask implements ReportInitializer.InitCallback {
    public final AdInitializer adInitializer;
    public final Context context;
    public final boolean debug;
    public final boolean fromIdCallback;

    public InitTask(AdInitializer adInitializer, Context context, boolean debug, boolean fromIdCallback) {
        this.adInitializer = adInitializer;
        this.context = context;
        this.debug = debug;
        this.fromIdCallback = fromIdCallback;
    }
}
