package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The app asked to show an ad in a scene (the label). */
public class LabelEvent extends ReportEvent {
    public long instanceId;
    public int platformId;
    public int adType;
    public int bidType;
    public String label;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.SHOW_REQUEST;
    }
}
