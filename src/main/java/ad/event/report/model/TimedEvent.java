package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The end of a load round: its duration and whether an ad was loaded. */
public class TimedEvent extends ReportEvent {
    public long time;
    public int interactive;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.WATERFALL_REQUEST_RESULT;
    }
}
