package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The install's attribution: media source (user) and campaign (name). */
public class PairEvent extends ReportEvent {
    public String user;
    public String name;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.CUSTOMER_CHANNEL;
    }
}
