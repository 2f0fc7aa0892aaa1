/*
 * Registers an ad network with the mediation layer by supplying a platform id and a show adapter
 * class, and starts the Google Mobile Ads SDK. initPlatform hands a task to the shared
 * TaskScheduler executor. That task calls MobileAds.initialize, schedules muting on the main
 * thread, sets test device ids when debug or per-network test mode is on, and then reports
 * success. Any throwable along the way is logged and turned into a failure callback carrying the
 * platform id and message. The hashed device id is cached in a static AdHelper field, so it is
 * computed once per process.
 */
package com.jalvator.ads.adapter.a4g;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;

import mediation.sdk.core.ad.init.AdErrorCreator;
import app.ads.util.AdHelper;
import mediation.sdk.core.adapter.a4g.A4GShowAdapter;
import ad.sdk.core.load.TaskScheduler;
import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdSdkInitializer;

import java.util.Arrays;

@Keep
public class A4GAdPlatform extends AdPlatform {

    private void initAppMuted() {
        // Runs on the main thread at least 100 ms after being scheduled, separately from the
        // worker task. An exception here is only printed and never reaches the init callback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AdSdkInitializer.getInstance().isMuted()) {
                        MobileAds.setAppMuted(true);
                        MobileAds.setAppVolume(0.0F);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }


    private void initializeExtras(Context context) {
        // Test device registration applies only when debug is on or test mode is set for this
        // platform's id. Otherwise the request configuration is left untouched.
        if (AdHelper.isDebug() || AdHelper.isTestModeAdn(getAdPlatformId())) {
            RequestConfiguration requestConfiguration;
            requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(new String[]{calculateLocalXAppValue(context)}))
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    private String calculateLocalXAppValue(Context context) {
        // The hash of ANDROID_ID is computed once and kept in AdHelper.cachedAppValue. If the
        // lookup or hashing throws, the cache keeps its empty value, that value is returned, and
        // the next call tries again.
        if (TextUtils.isEmpty(AdHelper.cachedAppValue)) {
            try {
                AdHelper.cachedAppValue = AdHelper.md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        return AdHelper.cachedAppValue;
    }

    @Override
    public Class<? extends AdPlatformBase> getShowAdapterClass() {
        return A4GShowAdapter.class;
    }

    @Override
    public int getAdPlatformId() {
        return 28;
    }

    @Override
    public void initPlatform(@NonNull InitCallback callback) {
        final Context context = AppContextHolder.getInstance().getContext();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MobileAds.initialize(context);
                    initAppMuted();
                    initializeExtras(context);
                    // Success is reported as soon as initialize returns, without waiting for any
                    // initialization-complete signal.
                    callback.onInitSuccess(getAdPlatformId());
                } catch (Throwable e) {
                    AdLog.e(ThrowableLogHelper.exception(e));
                    // The message is the platform id followed by " init fail:" and the exception
                    // text, for example "28 init fail:" plus the message.
                    callback.onInitFailure(getAdPlatformId(), AdErrorCreator.create(getAdPlatformId() + " init fail:" + e.getMessage()));
                }
            }
        };
        TaskScheduler.executor.execute(runnable);
    }
}
