package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** An instance won the price comparison of a round. */
public class ClickEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public int bidType;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.ENQUIRY_PRICE_WIN;
    }
}
