package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** A show result with its message and duration. */
public class AdPlacementEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public int bidType;
    public String message;
    public long duration;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.SHOW_RESULT;
    }
}
