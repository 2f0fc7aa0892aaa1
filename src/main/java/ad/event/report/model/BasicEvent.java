package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** An ad's click. */
public class BasicEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public int bidType;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.AD_CLICK;
    }
}
