package com.jalvator.ads.optUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import ad.sdk.core.load.TaskScheduler;

/** The device ids the SDK's requests and reports carry: the Android id and the advertising id. */
public class AdIdUtil {
    public static volatile String androidId = "";
    public static volatile String gaid = "";

    public interface InitListener {
        void onInitEnd();
    }

    public static void setId(String androidId, String gaid) {
        AdIdUtil.androidId = androidId == null ? "" : androidId;
        AdIdUtil.gaid = gaid == null ? "" : gaid;
    }

    /**
     * Resolves the ids on a worker thread, then tells the listener. Without Google Play services
     * no advertising id is available, so it stays empty.
     */
    @SuppressLint("HardwareIds")
    public static void init(Context context, InitListener listener) {
        Context appContext = context.getApplicationContext();
        TaskScheduler.executor.execute(() -> {
            try {
                String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                setId(id, gaid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onInitEnd();
            }
        });
    }
}
