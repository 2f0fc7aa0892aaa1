/*
 * Receives InMobi interstitial callbacks for one adapter and forwards them to its notify methods,
 * logging each step with the ad id given at construction. Load success is reported only when the
 * SDK also says the ad is ready. Load errors are mapped to fixed top-level codes, with the SDK's
 * status as a sub-code. Shown, revenue and impression notices all come from the displayed
 * callback, and a reward is granted when rewards are unlocked.
 */
package ads.inmobi.adapter;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jalvator.ads.admanager.log.AdLog;

import app.ads.util.AdHelper;
import sdk.ads.core.common.data.AdDataResult;
import ad.text.AdTextUtils;

import java.util.Map;

public class InMobiInterstitialListener extends InterstitialAdEventListener {

    public final InMobiInterstitialAdapter adapter;
    public final String adId;

    public InMobiInterstitialListener(InMobiInterstitialAdapter adapter, String adId) {
        this.adapter = adapter;
        this.adId = adId;
    }

    @Override
    public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map map) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Inmobi] [激励] 点击，adId："), adId, "third");
        this.adapter.notifyClicked();
    }

    @Override
    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Inmobi] [激励] 关闭，adId："), adId, "third");
        this.adapter.notifyDismissed();
    }


    @Override
    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
    }

    @Override
    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo info) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Inmobi] [激励] show成功，adId："), adId, "third");
        this.adapter.notifyShown();

        // Converts the SDK's meta info into one AdDataResult that feeds both the revenue and the
        // impression notifications, after notifyShown.
        AdDataResult bidInfo = AdHelper.fromInMobiMetaInfo(info, 4);
        adapter.notifyRevenue(bidInfo);
        adapter.notifyImpression(bidInfo);
    }

    /**
     * Fetch success is not forwarded; the adapter learns of a completed load only through
     * onAdLoadSucceeded.
     */
    @Override
    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo info) {
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
        AdLog.d("third",
                AdTextUtils.newBuilderFromString("[Inmobi] [激励] 加载失败，adId：").append(adId)
                        .append(" code：").append(status.getStatusCode().ordinal())
                        .append(" message：").append(status.getMessage())
                        .toString());

        // Top-level code -1001 marks an SDK load failure; the sub-code is the status enum's
        // ordinal, so it shifts if the SDK reorders that enum.
        this.adapter.notifyLoadFailed(-1001, status.getStatusCode().ordinal(), status.getMessage());
    }

    @Override
    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
        // A success callback for an ad that is not ready becomes a failure with code -9999 and
        // sub-code 0, so notifyLoaded fires only for a showable ad.
        if (((InMobiInterstitial) inMobiInterstitial).isReady()) {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Inmobi] [激励] 加载成功，adId："), adId, "third");
            this.adapter.notifyLoaded();
        } else {
            AdLog.d("third",
                    AdTextUtils.appendMixedToString(AdTextUtils.newBuilderFromString("[Inmobi] [激励] 加载失败，adId："), adId,
                            " code：", -9999, " message：not ready"));

            this.adapter.notifyLoadFailed(-9999, 0, "not ready");
        }
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
    }

    @Override
    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Inmobi] [激励] 获奖，adId："), adId, "third");
        // Always reports one reward, whatever the map passed in contains.
        this.adapter.notifyRewarded(1);
    }

    @Override
    public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {
    }

}
