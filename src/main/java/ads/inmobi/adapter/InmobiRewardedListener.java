/*
 * Relays InMobi interstitial-type callbacks to the `InMobiInterstitialAdapter` it is given,
 * logging each with the placement id. A load-success callback counts only if the ad reports ready,
 * and a positive bid is recorded as eCPM before the loaded notification. On display, the adapter
 * is told shown, then revenue and impression from meta info converted with type 4. A reward unlock
 * reports a reward of 1, and a dismiss reports dismissed; the other callbacks are left empty.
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

public class InmobiRewardedListener extends InterstitialAdEventListener {

    /**
     * Declared type is `InMobiInterstitialAdapter`, spelled differently from
     * `InmobiInterstitialAdapter` in this package.
     */
    public final InMobiInterstitialAdapter adapter;
    public final String adId;

    public InmobiRewardedListener(InMobiInterstitialAdapter adapter, String adId) {
        this.adapter = adapter;
        this.adId = adId;
    }


    @Override
    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        AdLog.d("third", "[Inmobi] [激励] 点击，adId：" + adId);
        adapter.notifyClicked();
    }

    @Override
    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
        AdLog.d("third", "[Inmobi] [激励] show成功，adId：" + adId);
        adapter.notifyShown();
        // Type 4 marks this conversion, and one result object is shared by the revenue and
        // impression calls.
        AdDataResult bidInfo = AdHelper.fromInMobiMetaInfo(adMetaInfo, 4);
        adapter.notifyRevenue(bidInfo);
        adapter.notifyImpression(bidInfo);
    }

    @Override
    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {

        if (inMobiInterstitial.isReady()) {
            double bid = adMetaInfo.getBid();
            // eCPM changes only for a positive bid; it is set before `notifyLoaded` so listeners
            // of that call see the new value.
            if(bid > 0){
                adapter.setEcpm(bid);
            }
            AdLog.d("third", "[Inmobi] [激励] 加载成功，adId：" + adId);
            adapter.notifyLoaded();

        } else {
            // When the ad is not ready, a log line is written and the adapter is notified of a
            // load failure.
            AdLog.d("third", "[Inmobi] [激励] 加载失败，adId：" + adId
                    + " code：" + -9999
                    + " message：not ready");
            // The not-ready case uses main code -9999 and sub-code 0, the same as the interstitial
            // listener.
            adapter.notifyLoadFailed(-9999, 0, "not ready");
        }
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, final InMobiAdRequestStatus inMobiAdRequestStatus) {
        AdLog.d("third", "[Inmobi] [激励] 加载失败，adId：" + adId
                + " code：" + -9999
                + " message：" + inMobiAdRequestStatus.getMessage());
        // The adapter receives -1001 with the SDK status ordinal as the sub-code, and the SDK
        // message is passed through unchanged.
        adapter.notifyLoadFailed(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
    }

    @Override
    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {

    }

    @Override
    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial,
                                  @NonNull Map<Object, Object> map) {

        // The reward amount is fixed at 1; the contents of the SDK's reward map are not read.
        adapter.notifyRewarded(1);
    }

    @Override
    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
        AdLog.d("third", "[Inmobi] [激励] 关闭，adId：" + adId);
        adapter.notifyDismissed();
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

    }

    /**
     * Display failures are not forwarded to the adapter.
     */
    @Override
    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {

    }
}
