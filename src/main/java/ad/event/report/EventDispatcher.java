/*
 * Filters report events and queues them for background upload, loading the ad config first when it
 * is missing. dispatchEvent requires AdInitializer.detailRequested and then calls sendEvent,
 * either at once or from the config-load callback. sendEvent applies the config's event-id allow
 * list and name block list, fills in a missing strategy mode, and submits the built content to
 * ReportExecutor. It also drives an hourly session report that all events share.
 */
package ad.event.report;

import android.content.Context;

import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.statistics.model.AdReportEnum;

import ad.event.report.model.ReportEvent;
import app.sdk.config.AdConfig;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;
import app.sdk.init.AdInitializer;
import app.sdk.report.EventReportTask;
import app.sdk.report.RegisterReportTask;
import app.sdk.report.ReportConfigHolder;
import app.sdk.report.ReportExecutor;

public class EventDispatcher {
    /**
     * Time in milliseconds of the last session report triggered by sendEvent. It starts at 0, so
     * the first eligible event triggers one. sendEvent reads and writes it only under the class
     * lock.
     */
    public static long lastReportTime;

    public static void dispatchEvent(final ReportEvent reportEvent) {
        if (reportEvent == null) {
            return;
        }
        final AdInitializer adManager = AdInitializer.getInstance();
        boolean mDetailRequested = adManager.detailRequested;
        if (!mDetailRequested) {
            return;
        }
        final AdConfigManager configManager = AdConfigManager.getInstance();
        AdConfig adConfig = configManager.adConfig;
        if (adConfig != null) {
            sendEvent(adConfig, reportEvent);
            return;
        }

        // With no config yet, the event is held by the load callback. It is sent only if a config
        // exists once loading calls load. notifyNoConfig does nothing, so in that case the event
        // is not sent.
        Context context = AppContextHolder.getInstance().getContext();
        configManager.loadConfig(context, "-999", new AdConfigManager.Loadable() {
            @Override
            public void notifyNoConfig() {

            }

            @Override
            public void load() {
                AdConfig adConfig = AdConfigManager.getInstance().adConfig;
                if (adConfig != null) {
                    sendEvent(adConfig, reportEvent);
                }
            }
        });
    }

    public static void sendEvent(AdConfig adConfig, ReportEvent reportEvent) {
        if (adConfig == null || reportEvent == null) {
            return;
        }
        AdReportEnum adReportEnum = reportEvent.getReportEnum();
        if (adReportEnum == null) {
            return;
        }

        GlobalConfig globalConfig = adConfig.globalConfig;
        // Events with level 0 skip the event-id allow list; events with any other level are sent
        // only when their id is in adConfig.eventIds. In both cases, an event whose name is in the
        // global block list is not sent.
        boolean isInteractiveEvent = adReportEnum.getLevel() != 0;
        if (!isInteractiveEvent || adConfig.eventIds.contains(adReportEnum.getEventId())) {
            if (globalConfig == null || globalConfig.getBlockEvents() == null || globalConfig.getBlockEvents().isEmpty() || !globalConfig.getBlockEvents().contains(reportEvent.getReportEnum().getEventName())) {

                // A strategy mode of 0 or less counts as unset, so the config's mode is used
                // instead.
                if (reportEvent.strategyMode <= 0) {
                    reportEvent.strategyMode = adConfig.strategyMode;
                }
                // The content string is built on the calling thread; only the upload runs on the
                // executor. Register events use their own task type.
                if ("register".equals(reportEvent.getReportEnum().getEventName())) {
                    ReportConfigHolder holder = ReportConfigHolder.Holder.INSTANCE;
                    ReportExecutor.executor.execute(new RegisterReportTask(holder, reportEvent.buildContent().toString()));
                } else {
                    ReportConfigHolder holder = ReportConfigHolder.Holder.INSTANCE;
                    ReportExecutor.executor.execute(new EventReportTask(holder, reportEvent.buildContent().toString()));
                }
            }
        }

        // The session check below runs even when the filters above suppressed the event.
        // heartbeat, interact_launch and register events never trigger it.
        String eventName = adReportEnum.getEventName();
        if ("heartbeat".equals(eventName)) {
            return;
        }
        if ("interact_launch".equals(eventName)) {
            return;
        }

        if ("register".equals(eventName)) {
            return;
        }

        // Other events trigger a session report at most once per hour.
        synchronized (EventDispatcher.class) {
            // Java monitors are reentrant, so a nested call from reportSession on the same thread
            // re-enters here and then fails the hour test. For example, with lastReportTime at 0
            // the first event triggers a session. Another event 30 minutes later does not, since
            // 1,800,000 is not above 3,600,000.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastReportTime > 3600000) {
                // The time is stored first: the session event's own dispatch comes back here.
                lastReportTime = currentTimeMillis;
                AdEventReporter.reportSession();
            }
        }
    }
}
