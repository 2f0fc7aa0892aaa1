package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** A session mark, sent at most once an hour. */
public class SessionEvent extends ReportEvent {
    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.SESSION;
    }
}
