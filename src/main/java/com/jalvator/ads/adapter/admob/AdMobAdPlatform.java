/*
 * Supplies this network's platform id and show adapter class, and starts the Google Mobile Ads SDK
 * on the shared TaskScheduler executor. The worker task initializes the SDK, then schedules a
 * delayed mute on the main thread. It registers the hashed device id as a test device when debug
 * or test mode is on, and finally reports success. A throwable at any of those steps becomes a
 * failure callback instead.
 */
package com.jalvator.ads.adapter.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import mediation.sdk.core.ad.init.AdErrorCreator;
import app.ads.util.AdHelper;
import mediation.sdk.core.adapter.admob.AdMobShowAdapter;
import ad.sdk.core.load.TaskScheduler;
import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdSdkInitializer;

import java.util.Arrays;

@Keep
public class AdMobAdPlatform extends AdPlatform {

    private void initAppMuted() {
        // Delayed by 100 ms on the main looper and isolated by its own try, so a muting error is
        // printed without changing the reported init result.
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
        // Test device ids are set only in debug or when test mode is on for platform id 4.
        if (AdHelper.isDebug() || AdHelper.isTestModeAdn(getAdPlatformId())) {
            RequestConfiguration requestConfiguration;
            requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(new String[]{calculateLocalXAppValue(context)}))
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    private String calculateLocalXAppValue(Context context) {
        // This cache is AdHelper.cachedAppKey filled through md5Digest, a separate field from the
        // one other adapters use. If hashing throws, it stays empty and is retried on the next
        // call.
        if (TextUtils.isEmpty(AdHelper.cachedAppKey)) {
            try {
                AdHelper.cachedAppKey = AdHelper.md5Digest(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        return AdHelper.cachedAppKey;
    }

    @Override
    public Class<? extends AdPlatformBase> getShowAdapterClass() {
        return AdMobShowAdapter.class;
    }

    @Override
    public int getAdPlatformId() {
        return 4;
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
                    // Reported right after initialize returns, not from a completion listener.
                    callback.onInitSuccess(getAdPlatformId());
                } catch (Throwable e) {
                    // Unlike the other Google adapter, this failure path does not log. Only the
                    // callback receives the id-prefixed message.
                    callback.onInitFailure(getAdPlatformId(), AdErrorCreator.create(getAdPlatformId() + " init fail:" + e.getMessage()));
                }
            }
        };
        TaskScheduler.executor.execute(runnable);
    }
}
