package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The one register event of an install. */
public class RegisterEvent extends ReportEvent {
    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.REGISTER;
    }
}
