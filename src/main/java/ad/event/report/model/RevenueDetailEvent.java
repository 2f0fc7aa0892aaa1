package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** A named revenue detail of an ad, with its per-impression price. */
public class RevenueDetailEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public int bidType;
    public String eventName;
    public long value;
    public int flag;
    public String message;
    public double ecpm;
    public String currency;
    public int precision;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.PING_BACK;
    }
}
