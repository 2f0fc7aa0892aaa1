package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The revenue of one shown ad (per-impression price). */
public class PlacementEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public String placementId;
    public double ecpm;
    public String currency;
    public int precision;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.AD_REVENUE;
    }
}
