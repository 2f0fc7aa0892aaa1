package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import lib.shared.core.delegate.impl.AppDelegate;
import lib.shared.core.scheduler.BatteryScheduler;
import standin.server.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptInterstitialLoadTest {

    @Test
    public void aScreensInterstitialLoadsFromTheConfigServersRule() throws Exception {
        // the config server answers every placement asked but one, and only once the SDK's init
        // has returned (as on a first start, where no config is stored yet)
        CountDownLatch initReturned = new CountDownLatch(1);
        AdConfigServer server = new AdConfigServer(Collections.singletonMap("junk_insert", 2)) {
            @Override
            public String configJson(List<String> placements) {
                try {
                    initReturned.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                List<String> known = new ArrayList<>(placements);
                known.remove("unknown_insert");
                return super.configJson(known);
            }
        };
        Thread serving = new Thread(server);
        serving.setDaemon(true);
        serving.start();
        Application application = RuntimeEnvironment.getApplication();
        // as the splash does: the app's initializer, its ad URL setting pointing at the server
        System.setProperty(AppDelegate.PROPERTY_AD_URL, server.baseUrl());
        BatteryScheduler.adInitializer().init(application);
        initReturned.countDown();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen that loads it is in front (a background load pauses at once)
        Robolectric.buildActivity(Activity.class).setup();

        AdTestKit.EndListener loaded = new AdTestKit.EndListener();
        new OptInterstitial("junk_insert").loadAd(true, loaded);
        AdTestKit.awaitEnd(loaded);
        assertEquals(OptStatus.STATUS_SUCCESS, loaded.status);
        assertNotNull(loaded.adInfo);

        // a placement the server has no rule for
        AdTestKit.EndListener missing = new AdTestKit.EndListener();
        new OptInterstitial("unknown_insert").loadAd(true, missing);
        AdTestKit.awaitEnd(missing);
        assertEquals(OptStatus.STATUS_FAILED, missing.status);
        assertNull(missing.adInfo);
        assertEquals(OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), missing.error.getErrorCode());
        server.stop();
    }
}
