package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptBannerType;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import lib.shared.core.delegate.impl.AppDelegate;
import lib.shared.core.scheduler.BatteryScheduler;
import standin.ads.StandInAdActivity;
import standin.server.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the ad tests share: the SDK started as the app starts it, against the config stand-in; a
 * screen in front; a placement's load to its end; the events a show reports; the screen a
 * full-screen ad comes up in.
 */
public final class AdTestKit {
    private AdTestKit() {
    }

    /** Records the load's end, as a screen's load listener hears it. */
    public static class EndListener implements OptAdLoadListener {
        public volatile OptStatus status;
        public volatile OptAdInfo adInfo;
        public volatile OptAdError error;

        @Override
        public void onAdLoadFirst(OptAdInfo adInfo) {
        }

        @Override
        public void onAdLoadEnd(OptStatus status, OptAdInfo adInfo, OptAdError error) {
            this.adInfo = adInfo;
            this.error = error;
            this.status = status;
        }

        @Override
        public void cannotConcurrencyLoadByPlacementIsLoading() {
        }
    }

    /** What a show reported, in order ("shown", "clicked", "reward", "closed", "failed"), and the ad it was about. */
    public static class Events implements OptAdRenderShowListener {
        public final List<String> seen = new ArrayList<>();
        public OptAdInfo adInfo;

        private void saw(String event, OptAdInfo info) {
            seen.add(event);
            if (info != null) {
                adInfo = info;
            }
        }

        @Override
        public void onAdShowSuccess(OptAdInfo info) {
            saw("shown", info);
        }

        @Override
        public void onAdShowFailed(OptAdInfo info, OptAdError error) {
            saw("failed", info);
        }

        @Override
        public void onAdClicked(OptAdInfo info) {
            saw("clicked", info);
        }

        @Override
        public void onAdReward(OptAdInfo info, int rewardType) {
            saw("reward", info);
        }

        @Override
        public void onAdClose(OptAdInfo info) {
            saw("closed", info);
        }

        @Override
        public void onAdDelayReady() {
        }

        @Override
        public void onAdRefresh(OptAdInfo info) {
        }
    }

    /** Picasso's provider, which a device creates at the app's start from the manifest (the host does not). */
    public static final String PICASSO_AUTHORITY = "com.ralvanix.news.weather.heart.eraser.com.squareup.picasso";

    /**
     * Starts the SDK as the splash does (the app's initializer, its ad URL setting pointing at the
     * started server) and puts a screen in front (a background load pauses at once).
     */
    public static Activity start(AdConfigServer server) {
        Robolectric.setupContentProvider(PicassoProvider.class, PICASSO_AUTHORITY);
        Thread serving = new Thread(server, "ad-config-server");
        serving.setDaemon(true);
        serving.start();
        System.setProperty(AppDelegate.PROPERTY_AD_URL, server.baseUrl());
        BatteryScheduler.adInitializer().init(RuntimeEnvironment.getApplication());
        idle();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Placement names and ad types, in pairs. */
    public static Map<String, Integer> placements(Object... nameTypePairs) {
        Map<String, Integer> types = new HashMap<>();
        for (int i = 0; i < nameTypePairs.length; i += 2) {
            types.put((String) nameTypePairs[i], (Integer) nameTypePairs[i + 1]);
        }
        return types;
    }

    /** Runs the main looper until idle, letting background threads answer meanwhile. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** Idles the main looper until the listener heard the end. */
    public static void awaitEnd(EndListener listener) {
        long deadline = System.currentTimeMillis() + 15000;
        while (listener.status == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        idle();
    }

    /** Loads the placement (as a screen does, keeping it filled) and asserts an ad loaded. */
    public static OptAdInfo load(IOptAd placement) {
        EndListener end = new EndListener();
        placement.loadAd(true, end);
        awaitEnd(end);
        assertEquals(OptStatus.STATUS_SUCCESS, end.status);
        assertNotNull(placement.isReady());
        return end.adInfo;
    }

    /**
     * Shows a full-screen ad (show gets the listener), then, on the screen it comes up in, taps it
     * and closes it; returns what the show reported.
     */
    public static List<String> fullScreen(Consumer<Events> show) {
        Events events = new Events();
        show.accept(events);
        idle();
        ActivityController<StandInAdActivity> screen = adScreen();
        ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        screen.get().finish();
        screen.pause().stop().destroy();
        idle();
        return events.seen;
    }

    /**
     * Renders an ad into a container on the screen (show gets both), then taps the ad; returns
     * what the show reported. The container stays on the screen.
     */
    public static List<String> rendered(Activity screen, BiConsumer<FrameLayout, Events> show) {
        FrameLayout container = new FrameLayout(screen);
        screen.setContentView(container);
        Events events = new Events();
        show.accept(container, events);
        idle();
        tappable(container).performClick();
        idle();
        return events.seen;
    }

    /** The first view in the tree (depth first) that answers a tap. */
    public static View tappable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static final List<String> FULL_SCREEN = Arrays.asList("shown", "clicked", "closed");
    public static final List<String> REWARDED = Arrays.asList("shown", "clicked", "reward", "closed");
    public static final List<String> TAPPED = Arrays.asList("shown", "clicked");

    /** The interstitial placement "insert" loads, shows full screen, is tapped and closed; returns its ad's network. */
    public static int interstitialShows(Activity screen) {
        OptInterstitial insert = new OptInterstitial("insert");
        int network = load(insert).getPlatformId();
        assertEquals(FULL_SCREEN, fullScreen(events -> insert.show(screen, "scene", events)));
        return network;
    }

    /** The rewarded placement "reward" loads, shows full screen, is tapped, and rewards on its close; returns its ad's network. */
    public static int rewardedShows(Activity screen) {
        OptReward reward = new OptReward("reward");
        int network = load(reward).getPlatformId();
        assertEquals(REWARDED, fullScreen(events -> reward.show(screen, "scene", events)));
        return network;
    }

    /** The mixed placement "mix" (native instances first) loads, renders with the SDK's layout and is tapped. */
    public static void mixedShows(Activity screen) {
        OptMixBannerNative mix = new OptMixBannerNative("mix");
        load(mix);
        assertEquals(TAPPED, rendered(screen, (box, events) -> mix.show(box, "scene", 0, events)));
    }

    /** The banner placement "banner" of the size loads, renders and is tapped. */
    public static void bannerShows(Activity screen, OptBannerType size) {
        OptBanner banner = new OptBanner("banner", size);
        load(banner);
        assertEquals(TAPPED, rendered(screen, (box, events) -> banner.show(box, "scene", events)));
    }

    /** The screen of the full-screen ad the SDK started, brought up as the system does. */
    public static ActivityController<StandInAdActivity> adScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no ad screen started", intent);
        assertEquals(StandInAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<StandInAdActivity> screen = Robolectric.buildActivity(StandInAdActivity.class, intent).setup();
        idle();
        return screen;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
