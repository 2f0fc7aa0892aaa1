package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** A named count of an ad with a code. */
public class CountEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public int bidType;
    public String eventName;
    public int code;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.AD_REQUEST_LIMIT;
    }
}
