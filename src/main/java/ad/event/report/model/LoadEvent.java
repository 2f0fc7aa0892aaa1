package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** An instance request with its extra value and whether the user was interacting. */
public class LoadEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public int bidType;
    public long extValue;
    public int interactive;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.INSTANCE_REQUEST;
    }
}
