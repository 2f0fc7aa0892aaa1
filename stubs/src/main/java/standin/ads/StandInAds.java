package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the ad SDK stand-ins share (Pangle, InMobi, Meta Audience Network, TopOn, AppLovin, Bigo,
 * Google Mobile Ads: none of these SDKs is served here and no ad network is reachable). A load
 * answers on the main thread: a unit id the network cannot know (empty) fails, any other loads an
 * ad that the network prices from its unit id. A full-screen ad shows in StandInAdActivity, any
 * other ad as a plain view; each reports shown once it is on screen, clicked on a tap and
 * dismissed when it is closed.
 */
public final class StandInAds {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final Map<String, FullScreen> SHOWING = new ConcurrentHashMap<>();

    /** A full-screen ad on its way to StandInAdActivity: its text and what it reports. */
    static final class FullScreen {
        final String text;
        final Runnable shown;
        final Runnable clicked;
        final Runnable dismissed;

        FullScreen(String text, Runnable shown, Runnable clicked, Runnable dismissed) {
            this.text = text;
            this.shown = shown;
            this.clicked = clicked;
            this.dismissed = dismissed;
        }
    }

    private StandInAds() {
    }

    /** The app the SDKs work in (as the real ones, they run in the app's own process). */
    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True for a unit id the network can serve (any that is not empty). */
    public static boolean known(String unitId) {
        return unitId != null && !unitId.trim().isEmpty();
    }

    /** The network's bid (eCPM, USD) for an ad of the unit: 0.50 to 10.49, the same for one unit id. */
    public static double priceOf(String unitId) {
        return 0.5 + Math.floorMod(String.valueOf(unitId).hashCode(), 1000) / 100.0;
    }

    /** Runs the SDK's answer on the main thread, after the caller returned (as a network answers). */
    public static void answer(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** A plain ad view with the text; a tap runs clicked. */
    public static TextView plainView(Context context, String text, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        if (clicked != null) {
            view.setOnClickListener(v -> clicked.run());
        }
        return view;
    }

    /** Runs shown once the view is on screen (attached to a window), at once when it already is. */
    public static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows a full-screen ad: starts StandInAdActivity from the context (as a new task when the
     * context is no activity); the activity reports shown, clicked and dismissed.
     */
    public static void showFullScreen(Context context, String text, Runnable shown, Runnable clicked, Runnable dismissed) {
        String key = UUID.randomUUID().toString();
        SHOWING.put(key, new FullScreen(text, shown, clicked, dismissed));
        Intent intent = new Intent(context, StandInAdActivity.class).putExtra(StandInAdActivity.EXTRA_AD, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
