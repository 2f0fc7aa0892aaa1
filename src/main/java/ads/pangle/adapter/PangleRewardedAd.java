/*
 * Adapts a Pangle rewarded ad to the shared ActivityShowHandler lifecycle of load, show and the
 * notify callbacks. A plain load reads a price from the loaded ad's media extras, and a positive
 * price sets the eCPM. If the caller passed ad info, that price is also attached to it as a
 * client-side BidInfo whose callback reports win or loss to this ad. loadWithBid instead loads
 * from the adString of a BidInfo it is given. Both loads store the ad in rewardedAd, which show
 * needs before it can display anything.
 */
package ads.pangle.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.bid.BidInfo;

import java.util.Map;

public class PangleRewardedAd extends ActivityShowHandler<PAGRewardedAd> {

    /**
     * Only load assigns this, and the show logs read it.
     */
    public String adId = "";
    public PAGRewardedAd rewardedAd;
    /**
     * Set to true on each show call and cleared by the first onAdShowed, so the shown and
     * impression events fire once per show.
     */
    public boolean pendingShow = false;

    public PangleRewardedAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void load(String adId, Map<String, Object> localExtra) {
        this.adId = adId;
        OptAdInfoInner info = null;
        try {
            // When the extras lack "arg_ad_data_info" or hold a value of another type, the failed
            // cast is swallowed and info stays null, so no bid info is attached later.
            if (localExtra != null) {
                info = (OptAdInfoInner) localExtra.get("arg_ad_data_info");
            }
        } catch (Exception ignored) {  }

        OptAdInfoInner bidAdInfo = info;
        final String tag = "third";
        AdLog.d(tag, "[Pangle] [激励] 开始加载，adId：" + adId);
        PAGRewardedAd.loadAd(adId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                AdLog.d(tag, "[Pangle] [激励] 加载成功，adId：" + adId);

                // a positive price carried by the loaded ad is reported and attached as bid info
                if (ad != null && ad.getMediaExtraInfo() != null) {
                    Double price = 0.0;
                    try {
                        // A missing "price" leaves price null, which becomes 0.0. A value that is
                        // not a Double throws a ClassCastException, which is caught, so price
                        // keeps 0.0.
                        price = (Double) ad.getMediaExtraInfo().get("price");
                    } catch (Exception ignored) {  }
                    double ecpm = price != null ? price : 0.0;
                    // Prices below 1e-10 are treated as no price. For example, a price of 0.0 is
                    // skipped and 0.5 sets an eCPM of 0.5.
                    if (!(ecpm < 1e-10)) {
                        setEcpm(ecpm);
                        if (bidAdInfo != null) {
                            // The callback wraps this exact loaded ad, so later win or loss
                            // reports go to the same ad instance whose price was bid.
                            BidInfo bidInfo = new BidInfo(ecpm, "USD", "", new PangleBidCallback(PangleRewardedAd.this, ad));
                            bidInfo.clientBid = true;
                            bidAdInfo.setBidInfo(bidInfo);
                        }
                    }
                }

                // Stored before notifyLoaded so that a show triggered from the loaded notification
                // already finds the ad.
                rewardedAd = ad;
                PangleRewardedAd.this.notifyLoaded();
            }

            @Override
            public void onError(int code, String message) {
                StringBuilder builder = new StringBuilder("[Pangle] [激励] 加载失败，adId：")
                        .append(adId)
                        .append(" code：")
                        .append(code)
                        .append(" message：");
                AdLog.d(tag, builder.append(message).toString());

                // The fixed -1001 is passed as the adapter-level code, with the SDK's own code and
                // message after it.
                notifyLoadFailed(-1001, code, message);
            }
        });
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; nothing is called on the ad itself.
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }

    /**
     * Unlike load, this path reads no price and attaches no bid info, because the price comes with
     * the BidInfo passed in. It also leaves the adId field as it was.
     */
    @Override
    public void loadWithBid(String adId, BidInfo bidInfo) {
        final String tag = "third";
        AdLog.d(tag, "[Pangle] [激励] 开始加载，adId：" + adId);
        PAGRewardedRequest request = new PAGRewardedRequest();
        request.setAdString(bidInfo.adString);
        PAGRewardedAd.loadAd(adId, request, new PAGRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                AdLog.d(tag, "[Pangle] [激励] 加载成功，adId：" + adId);

                rewardedAd = ad;
                PangleRewardedAd.this.notifyLoaded();
            }

            @Override
            public void onError(int code, String message) {
                StringBuilder builder = new StringBuilder("[Pangle] [激励] 加载失败，adId：")
                        .append(adId)
                        .append(" code：")
                        .append(code)
                        .append(" message：");
                AdLog.d(tag, builder.append(message).toString());

                notifyLoadFailed(-1001, code, message);
            }
        });
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        final String tag = "third";
        AdLog.d(tag, "[Pangle] [激励] 开始调用show，adId：" + adId);
        // Returns false without touching pendingShow or the listener when there is no loaded ad or
        // no activity.
        if (rewardedAd == null || activity == null) {
            return false;
        }
        pendingShow = true;
        // The listener is installed before rewardedAd.show so that the first events of the display
        // are not missed.
        rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                AdLog.d(tag, "[Pangle] [激励] show成功，adId：" + adId);
                if (pendingShow) {
                    pendingShow = false;
                    PangleRewardedAd.this.notifyShown();

                    notifyImpression(null);
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.d(tag, "[Pangle] [激励] 点击，adId：" + adId);
                PangleRewardedAd.this.notifyClicked();
            }

            @Override
            public void onAdDismissed() {
                AdLog.d(tag, "[Pangle] [激励] 关闭，adId：" + adId);
                PangleRewardedAd.this.notifyDismissed();
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem rewardItem) {
                AdLog.d(tag, "[Pangle] [激励] 获奖，adId：" + adId);
                // Only the reward amount is passed on; the rest of the reward item is not used.
                notifyRewarded(rewardItem.getRewardAmount());
            }

            @Override
            public void onUserEarnedRewardFail(int code, String message) {

            }
        });
        AdLog.d(tag, "[Pangle] [激励] 开始show，adId：" + adId);
        rewardedAd.show(activity);

        return true;
    }

}
