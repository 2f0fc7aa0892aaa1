package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** A timed request of an ad unit that is not tied to an instance. */
public class IdEvent extends ReportEvent {
    public int adType;
    public String adUnitId;
    public long duration;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.WATERFALL_REQUEST;
    }
}
