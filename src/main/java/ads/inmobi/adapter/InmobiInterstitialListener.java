/*
 * Relays InMobi interstitial SDK callbacks to the owning `InmobiInterstitialAdapter`, logging each
 * with the placement id. A load-success callback counts only if the ad also reports ready;
 * otherwise it is turned into a failure. On display, the adapter is told shown, then revenue, then
 * impression, with the last two sharing one result built from the SDK meta info. Several callbacks
 * are left empty, so those events reach the adapter as nothing.
 */
package ads.inmobi.adapter;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jalvator.ads.admanager.log.AdLog;

import sdk.ads.core.common.data.AdDataResult;
import app.ads.util.AdHelper;

import java.util.Map;

public class InmobiInterstitialListener extends InterstitialAdEventListener {

    /**
     * Target of every notify call; set once per load, because each load creates a new listener.
     */
    public final InmobiInterstitialAdapter adapter;
    public final String adId;

    public InmobiInterstitialListener(InmobiInterstitialAdapter adapter, String adId) {
        this.adapter = adapter;
        this.adId = adId;
    }

    @Override
    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
        // An SDK success with an ad that is not ready is reported as failure -9999 with sub-code
        // 0, so callers never get `notifyLoaded` for an unusable ad.
        if (inMobiInterstitial.isReady()) {
            AdLog.d("third", "[Inmobi] [插页] 加载成功，adId：" + adId);
            adapter.notifyLoaded();
        } else {
            AdLog.d("third", "[Inmobi] [插页] 加载失败，adId：" + adId
                    + " code：" + -9999
                    + " message：not ready");

            adapter.notifyLoadFailed(-9999, 0, "not ready");
        }
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, final InMobiAdRequestStatus inMobiAdRequestStatus) {
        AdLog.d("third", "[Inmobi] [插页] 加载失败，adId：" + adId
                + " code：" + inMobiAdRequestStatus.getStatusCode().ordinal()
                + " message：" + inMobiAdRequestStatus.getMessage());
        // The main code is fixed at -1001; the SDK status enum's ordinal goes in as the secondary
        // code, so its value depends on the enum's declaration order.
        adapter.notifyLoadFailed(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
    }

    @Override
    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        AdLog.d("third", "[Inmobi] [插页] 点击，adId：" + adId);
        adapter.notifyClicked();
    }

    @Override
    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
        AdLog.d("third", "[Inmobi] [插页] show成功，adId：" + adId);
        adapter.notifyShown();
        // Meta info is converted with type 2, and the same `AdDataResult` object is passed to both
        // revenue and impression.
        AdDataResult bidInfo = AdHelper.fromInMobiMetaInfo(adMetaInfo, 2);
        adapter.notifyRevenue(bidInfo);

        adapter.notifyImpression(bidInfo);
    }

    /**
     * Display failures are not forwarded, so the adapter gets no signal when a posted `show`
     * fails.
     */
    @Override
    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
        AdLog.d("third", "[Inmobi] [插页] 关闭，adId：" + adId);
        adapter.notifyDismissed();
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {

    }

    @Override
    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        // Only delegates to the base class; nothing is reported to the adapter for reward unlocks
        // here.
        super.onRewardsUnlocked(inMobiInterstitial, map);
    }
}
