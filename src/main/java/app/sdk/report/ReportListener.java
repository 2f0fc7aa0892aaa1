package app.sdk.report;

/** Told the outcome of each report upload (content is the event body). */
public interface ReportListener {
    void onReportResult(String content, boolean success);
}
