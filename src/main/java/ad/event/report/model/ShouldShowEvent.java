package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

/** The app asked whether a placement should show, with the rule and the cached count. */
public class ShouldShowEvent extends ReportEvent {
    public long ruleId;
    public long abtId;
    public int adFormat;
    public String placementName;
    public String sceneId;
    public int cacheCount;

    @Override
    public AdReportEnum getReportEnum() {
        return AdReportEnum.SHOULD_SHOW;
    }
}
