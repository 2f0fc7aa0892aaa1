package app.sdk.report;

import android.content.Context;

/** The report layer's settings: the app context, the listener told of uploads, the thread count. */
public class ReportConfigHolder {
    public Context context;
    public ReportListener reportListener;

    public static class Holder {
        public static final ReportConfigHolder INSTANCE = new ReportConfigHolder();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setExecutorCount(int count) {
        if (count > ReportExecutor.executor.getCorePoolSize()) {
            ReportExecutor.executor.setMaximumPoolSize(count);
            ReportExecutor.executor.setCorePoolSize(count);
        } else {
            ReportExecutor.executor.setCorePoolSize(count);
            ReportExecutor.executor.setMaximumPoolSize(count);
        }
    }
}
