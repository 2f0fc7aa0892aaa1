package com.ralvanix.assist.ui.accelerate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.ad.AdTestKit;
import com.ralvanix.assist.R;
import com.ralvanix.assist.ad.JunkAdUtil;
import com.ralvanix.assist.ui.SplashActivity;
import com.ralvanix.assist.ui.StartChainTest;
import com.ralvanix.assist.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import lib.shared.core.delegate.impl.AppDelegate;
import standin.ads.StandInAdActivity;
import standin.server.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ads of the started program: the home screen preloads them, Phone Boost shows the interstitial and its result the native ad. */
@RunWith(RobolectricTestRunner.class)
public class BoostAdsTest {

    private final StartChainTest home = new StartChainTest();
    private AdConfigServer adServer;

    @Before
    public void setUp() throws Exception {
        home.setUp();
        adServer = AdConfigServer.start(AdTestKit.placements(
                "YOUR_INTERSTITIAL_PLACEMENT_ID", 2, "YOUR_BANNER_PLACEMENT_ID", 7, "YOUR_BANNER_NATIVE_PLACEMENT_ID", 7));
        System.setProperty(AppDelegate.PROPERTY_AD_URL, adServer.baseUrl());
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, AdTestKit.PICASSO_AUTHORITY);
    }

    @After
    public void tearDown() {
        adServer.stop();
        home.tearDown();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void boostFromTheStartShowsTheInterstitialThenTheNativeAd() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The home screen preloads both placements.
        MainActivity main = next(splash, MainActivity.class);
        for (int i = 0; i < 300 && (JunkAdUtil.interstitialAd.isReady() == null || JunkAdUtil.bannerNativeAd.isReady() == null); i++) {
            AdTestKit.idle();
        }
        main.findViewById(R.id.j6).performClick();
        ProcessActivity boost = next(main, ProcessActivity.class);
        for (int i = 0; i < 400 && boost.isScanning; i++) {
            AdTestKit.idle();
        }
        boost.findViewById(R.id.btn_clean).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The result opens and the interstitial comes up over it.
        ProcessResultActivity result = next(boost, ProcessResultActivity.class);
        assertEquals(StandInAdActivity.class.getName(), shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
        AdTestKit.idle();
        ViewGroup ad = result.findViewById(R.id.layout_ad_result);
        assertTrue(ad.isShown());
        assertTrue(ad.getChildCount() > 0);
    }
}
