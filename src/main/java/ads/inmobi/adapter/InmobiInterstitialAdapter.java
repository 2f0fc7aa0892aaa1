/*
 * Adapts InMobi interstitial ads to the mediation loader base class. `load` builds an
 * `InMobiInterstitial` from the numeric placement id on the task executor. `loadWithBid` instead
 * reuses an ad object already won in bidding and loads it through its preload manager. Both attach
 * an `InmobiInterstitialListener`, which reports load, click, show and dismiss back through this
 * adapter's notify methods. `adId` and `interstitial` are shared across calls, so `load` or
 * `loadWithBid` must run before `show`.
 */
package ads.inmobi.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jalvator.ads.admanager.log.AdLog;

import app.ads.util.AdHelper;
import mediation.ads.sdk.ad.base.AdConfig;
import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;
import sdk.internal.ads.common.AppContextHolder;

import java.util.Map;

public class InmobiInterstitialAdapter extends AbstractInterstitialLoader<InMobiInterstitial> {

    /**
     * Last requested placement id, used by `show` and the log lines; stays empty until a load is
     * started.
     */
    public String adId = "";
    public InterstitialAdEventListener listener;
    /**
     * Assigned only inside posted tasks, so it stays null until the executor runs them; `show`
     * returns false in that window.
     */
    public InMobiInterstitial interstitial;

    public InmobiInterstitialAdapter(AdConfig config) {
        super(config);
    }

    @Override
    public void destroy() {
        // Only drops references here; no SDK teardown call is made on the interstitial.
        if (interstitial != null) {
            interstitial = null;
        }
        listener = null;
    }

    @Override
    public void load(String adId, Map<String, Object> config) {
        this.adId = adId;
        AdLog.d("third", "[inmobi] [插页] 开始加载，adId：" + adId);
        // Construction and `load()` run on the task executor, not on the caller's thread, so this
        // method returns before the ad object exists.
        TaskExecutor.getInstance().post(() -> {
            Context context = AppContextHolder.getInstance().getContext();
            InterstitialAdEventListener listener = new InmobiInterstitialListener(InmobiInterstitialAdapter.this, adId);
            // The string id is turned into the long placement id the SDK constructor takes.
            interstitial = new InMobiInterstitial(context, AdHelper.parseLong(adId), listener);
            interstitial.load();

        });
    }

    @Override
    public void loadWithBid(String adId, BidInfo bidInfo) {
        this.adId = adId;
        AdLog.d("third", "[inmobi] [插页] 开始加载，adId：" + adId);
        // The `instanceof` test already rejects null; any other value under "bidAd" fails at once
        // with -2008 and sub-code -1, without posting work.
        if (bidInfo.get("bidAd") != null
                && bidInfo.get("bidAd") instanceof InMobiInterstitial) {
            TaskExecutor.getInstance().post(() -> {
                interstitial = ((InMobiInterstitial) bidInfo.get("bidAd"));
                listener = new InmobiInterstitialListener(InmobiInterstitialAdapter.this, adId);
                interstitial.setListener(listener);
                // The bid ad is loaded through its preload manager rather than `load()`, after the
                // listener is swapped to this adapter.
                interstitial.getPreloadManager().load();
            });
        } else {
            AdLog.d("third", "[Inmobi] [插页] 加载失败，adId：" + adId
                    + " code：" + -2008
                    + " message：inmobi load with bid error, load failed");
            notifyLoadFailed(-2008, -1, "inmobi load with bid error, load failed");
        }

    }

    @Override
    public boolean show(@Nullable Activity activity) {
        AdLog.d("third", "[Inmobi] [插页] 开始调用show，adId：" + adId);
        if (interstitial != null) {
            AdLog.d("third", "[Inmobi] [插页] 开始show，adId：" + adId);
            // Returns true as soon as the call is posted; whether the ad really appears is
            // reported later through the listener callbacks.
            TaskExecutor.getInstance().post(() -> interstitial.show());

            return true;
        }
        return false;
    }

}
