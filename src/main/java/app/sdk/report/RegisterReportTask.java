package app.sdk.report;

/** Uploads the register event to {event URL}/register. */
public class RegisterReportTask extends EventReportTask {
    public RegisterReportTask(ReportConfigHolder holder, String content) {
        super(holder, content);
    }

    @Override
    public String path() {
        return "register";
    }
}
