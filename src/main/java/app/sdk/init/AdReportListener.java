package app.sdk.init;

import com.jalvator.ads.admanager.log.AdLog;

import app.sdk.report.ReportListener;

/** Logs each report upload of the ad SDK. */
public class AdReportListener implements ReportListener {
    public final AdInitializer adInitializer;

    public AdReportListener(AdInitializer adInitializer) {
        this.adInitializer = adInitializer;
    }

    @Override
    public void onReportResult(String content, boolean success) {
        AdLog.d("report", (success ? "sent " : "kept ") + content);
    }
}
