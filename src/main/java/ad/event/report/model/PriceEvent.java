package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** A price asked of an instance for a placement. */
public class PriceEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public String placementId;
    public String attribute;
    public double ecpm;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.ENQUIRY_PRICE_RESULT;
    }
}
