package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The result of an ad network's init. */
public class FlagEvent extends ReportEvent {
    public int flag;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.AD_INITIALIZE;
    }
}
