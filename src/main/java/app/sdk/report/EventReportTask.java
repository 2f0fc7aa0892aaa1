package app.sdk.report;

import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.sdk.core.common.AdUrlHolder;

/**
 * Uploads one event body to {event URL}/{path}. A failed upload is kept in the ReportDatabase; a
 * successful one also sends what was kept before.
 */
public class EventReportTask implements Runnable {
    public final ReportConfigHolder holder;
    public final String content;

    public EventReportTask(ReportConfigHolder holder, String content) {
        this.holder = holder;
        this.content = content;
    }

    public String path() {
        return "event";
    }

    @Override
    public void run() {
        boolean success = post(path(), content);
        if (success) {
            List<ReportDatabase.Row> pending = ReportDatabase.ReportStore.INSTANCE.pending();
            for (ReportDatabase.Row row : pending) {
                if (!post(row.path, row.content)) {
                    break;
                }
                ReportDatabase.ReportStore.INSTANCE.delete(row.id);
            }
        } else {
            ReportDatabase.ReportStore.INSTANCE.save(path(), content);
        }
        if (holder.reportListener != null) {
            holder.reportListener.onReportResult(content, success);
        }
    }

    public static boolean post(String path, String content) {
        String base = AdUrlHolder.eventUrl;
        if (TextUtils.isEmpty(base)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            String url = base.endsWith("/") ? base + path : base + "/" + path;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            ReportLogger.logError("report upload failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
