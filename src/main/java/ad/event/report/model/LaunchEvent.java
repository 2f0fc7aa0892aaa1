package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The app was launched. */
public class LaunchEvent extends ReportEvent {
    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.INTERACT_LAUNCH;
    }
}
