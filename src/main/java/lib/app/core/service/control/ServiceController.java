package lib.app.core.service.control;

import android.content.Context;
import android.content.Intent;

import app.activity.AppRuntime;

/**
 * Starts the app's resident background service (KeepLiveService, which keeps the resident
 * notification and timers running).
 */
public final class ServiceController {
    /** The service class; named, because the service is not yet part of this build. */
    static final String SERVICE_CLASS = "com.ralvanix.assist.service.KeepLiveService";

    private ServiceController() {
    }

    public static void start() {
        Context context = AppRuntime.getInstance().application;
        if (context == null) {
            return;
        }
        try {
            context.startService(new Intent().setClassName(context, SERVICE_CLASS));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
