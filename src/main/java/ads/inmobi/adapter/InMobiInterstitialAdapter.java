/*
 * Wraps an InMobi interstitial as an ActivityShowHandler with load, bid load, show and destroy
 * steps. Both load paths do their SDK work inside a task posted to TaskExecutor, so the
 * interstitial field is set later and may still be null when load returns. The bid path reuses an
 * interstitial already fetched during bidding and attaches an InMobiInterstitialListener, which
 * turns SDK callbacks into the inherited notify calls. show() works only after one of the load
 * paths has stored an interstitial.
 */
package ads.inmobi.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jalvator.ads.admanager.log.AdLog;

import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.bid.BidInfo;
import app.ads.util.AdHelper;
import mediation.ads.sdk.ad.base.AdConfig;
import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.internal.ads.common.AppContextHolder;
import ad.text.AdTextUtils;

import java.util.Map;

public class InMobiInterstitialAdapter extends ActivityShowHandler<InMobiInterstitial> {

    /**
     * Written from posted tasks and cleared by destroy(); show() checks it for null.
     */
    public InMobiInterstitial interstitial;
    public InterstitialAdEventListener listener;

    /**
     * Set only by load() and read by the show() log lines.
     */
    public String adId = "";

    public InMobiInterstitialAdapter(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void load(final String adId, Map<String, Object> extraMap) {
        this.adId = adId;
        AdLog.d("third", "[inmobi] [激励] 开始加载，adId：" + adId);

        // Creating the SDK object and calling load() both run on the executor; the placement id
        // string is parsed to the long the constructor takes.
        TaskExecutor.getInstance().post(() -> {
            Context mContext = AppContextHolder.getInstance().getContext();
            interstitial = new InMobiInterstitial(
                    mContext,
                    AdHelper.parseLong(adId),
                    new InmobiRewardedListener(InMobiInterstitialAdapter.this, adId));
            interstitial.load();
        });

    }

    @Override
    public void destroy() {
        // Only drops the reference, so a later show() returns false.
        if (null != interstitial) {
            interstitial = null;
        }
    }

    @Override
    public void loadWithBid(String adId, BidInfo bidModel) {
        AdLog.d("third", "[inmobi] [激励] 开始加载，adId：" + adId);

        // The bid response carries an already fetched interstitial under "bidAd"
        if (bidModel.get("bidAd") != null && bidModel.get("bidAd") instanceof InMobiInterstitial) {

            // The listener is attached before the preload manager's load() so the load result
            // reaches this adapter.
            TaskExecutor.getInstance().post(() -> {
                interstitial = (InMobiInterstitial) bidModel.get("bidAd");
                listener = new InMobiInterstitialListener(InMobiInterstitialAdapter.this, adId);
                interstitial.setListener(listener);
                interstitial.getPreloadManager().load();
            });

        } else {
            AdLog.d("third",
                    AdTextUtils.concatStringsMixed("[Inmobi] [激励] 加载失败，adId：", adId, " code：", -2008,
                            " message：inmobi load with bid error, load failed"));

            // With no usable bid object nothing is posted, and the failure is reported at once
            // with code -2008 and sub-code -1.
            this.notifyLoadFailed(-2008, -1, "inmobi load with bid error, load failed");
        }
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Inmobi] [激励] 开始调用show，adId："), adId, "third");
        // Reads the field once, so the null check and show() use the same object even if a posted
        // task or destroy() reassigns it meanwhile.
        InMobiInterstitial interstitial = this.interstitial;
        if (interstitial != null) {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Inmobi] [激励] 开始show，adId："), adId, "third");

            interstitial.show();
            return true;
        }
        return false;
    }
}
