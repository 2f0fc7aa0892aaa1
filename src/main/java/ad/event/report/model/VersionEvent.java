package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The SDK, OS or app version changed since the last start. */
public class VersionEvent extends ReportEvent {
    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.UPDATE_VERSION;
    }
}
