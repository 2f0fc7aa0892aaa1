package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The app is active (heartbeat). */
public class ActiveEvent extends ReportEvent {
    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.HEARTBEAT;
    }
}
