package com.ralvanix.assist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvator.ads.optAdApi.ad.AdTestKit;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.ApiManager;
import lib.shared.core.delegate.impl.AppDelegate;
import standin.server.AdConfigServer;
import standin.server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (its host): starts the launcher activity the manifest
 * declares, follows the activities it starts, and prints what each screen shows. Run it with the
 * README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The device's shared storage, and the app's server (the stand-in) on this machine.
        ShadowEnvironment.addExternalDir("sdcard");
        AppServer server = AppServer.start();
        System.setProperty(ApiManager.PROPERTY_BASE_URL, server.baseUrl());
        // The ad config server (stand-in) for the app's placements, and the ad URL setting at it;
        // Picasso's provider, which a device creates at the start from the manifest.
        Map<String, Integer> placements = new HashMap<>();
        placements.put("YOUR_INTERSTITIAL_PLACEMENT_ID", 2);
        placements.put("YOUR_BANNER_PLACEMENT_ID", 7);
        placements.put("YOUR_BANNER_NATIVE_PLACEMENT_ID", 7);
        AdConfigServer adServer = AdConfigServer.start(placements);
        System.setProperty(AppDelegate.PROPERTY_AD_URL, adServer.baseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class, AdTestKit.PICASSO_AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("The manifest declares no launcher activity yet.");
            return;
        }
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            System.out.println("== " + type.getName());
            print(activity.getWindow().getDecorView(), "");
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
