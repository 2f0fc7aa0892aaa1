package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** An instance request's result: price when loaded, time taken, loaded or not. */
public class RevenueEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public int bidType;
    public double ecpm;
    public long size;
    public int selfRender;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.INSTANCE_REQUEST_STATUS;
    }
}
