/*
 * Loads a Meta rewarded video, plainly or from a bid payload, and shows it on request. Each load
 * builds a new RewardedVideoAd with the application context and a MetaRewardedAdListener, which
 * logs each SDK callback and forwards it to the inherited notify methods. Finishing the video
 * grants the reward; the server-side reward callbacks do nothing.
 */
package ads.meta.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.jalvator.ads.admanager.log.AdLog;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.bid.BidInfo;
import sdk.internal.ads.common.AppContextHolder;
import ad.text.AdTextUtils;

import java.util.Map;

public class MetaRewardedAdapter extends ActivityShowHandler<RewardedVideoAd> {
    /**
     * Set by each load path and cleared by destroy(); show() returns false while it is null.
     */
    public RewardedVideoAd adFacebook;
    public String adId = "";

    public MetaRewardedAdapter(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void load(String adId, Map<String, Object> extraMap) {
        this.adId = adId;
        AdLog.d("third", "[Meta] [激励] 开始加载，adId：" + adId);
        Context mContext = AppContextHolder.getInstance().getContext();
        adFacebook = new RewardedVideoAd(mContext, adId);
        // Failing on cache failure asks the SDK to treat a failure to cache the ad as a load
        // error, which then reaches onError.
        RewardedVideoAd.RewardedVideoLoadAdConfig config = adFacebook
                .buildLoadAdConfig()
                .withAdListener(new MetaRewardedAdListener())
                .withFailOnCacheFailureEnabled(true)
                .build();
        adFacebook.loadAd(config);
    }

    @Override
    public void destroy() {
        // Destroys the SDK object and clears the field so a later show() returns false.
        if (adFacebook != null) {
            adFacebook.destroy();
            adFacebook = null;
        }
    }

    @Override
    public void loadWithBid(String adId, BidInfo bidModel) {
        this.adId = adId;
        AdLog.d("third", "[Meta] [激励] 开始加载，adId：" + adId);
        Context mContext = AppContextHolder.getInstance().getContext();
        adFacebook = new RewardedVideoAd(mContext, adId);
        // Same as load(), but hands the bid's ad string to withBid.
        RewardedVideoAd.RewardedVideoLoadAdConfig config = adFacebook
                .buildLoadAdConfig()
                .withBid(bidModel.adString)
                .withAdListener(new MetaRewardedAdListener())
                .withFailOnCacheFailureEnabled(true)
                .build();
        adFacebook.loadAd(config);
    }

    @Override
    public boolean show(@Nullable Activity activity) {

        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [激励] 开始调用show，adId："), adId, "third");

        // Returns false before any load or after destroy().
        if (adFacebook == null) {
            return false;
        }
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [激励] 开始show，adId："), adId, "third");
        adFacebook.show();
        return true;
    }

    /**
     * The S2S listener adds server reward callbacks; both are empty here, so rewards come only
     * from onRewardedVideoCompleted.
     */
    public class MetaRewardedAdListener implements S2SRewardedVideoAdListener {

        @Override
        public void onAdLoaded(Ad ad) {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [激励] 加载成功，adId："), adId, "third");
            MetaRewardedAdapter.this.notifyLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [激励] 点击："), adId, "third");
            MetaRewardedAdapter.this.notifyClicked();
        }

        @Override
        public void onRewardedVideoClosed() {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [激励] 关闭，adId："), adId, "third");
            MetaRewardedAdapter.this.notifyDismissed();
        }

        @Override
        public void onRewardedVideoCompleted() {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [激励] 获奖，adId："), adId, "third");
            // Reports one reward each time the video finishes.
            MetaRewardedAdapter.this.notifyRewarded(1);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            AdLog.d("third",
                    AdTextUtils.newBuilderFromString("[Meta] [激励] 加载失败，adId：").append(adId)
                            .append(" code：").append(adError.getErrorCode())
                            .append(" message：").append(adError.getErrorMessage())
                            .toString());

            // Every onError call is forwarded as load failure -1001, with the Meta error code as
            // the sub-code.
            MetaRewardedAdapter.this.notifyLoadFailed(-1001,
                    adError.getErrorCode(),
                    adError.getErrorMessage());
        }

        @Override
        public void onRewardServerSuccess() {

        }

        @Override
        public void onRewardServerFailed() {

        }

        @Override
        public void onLoggingImpression(Ad ad) {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [激励] show成功，adId："), adId, "third");
            MetaRewardedAdapter.this.notifyShown();
            // The impression carries null data, unlike the InMobi path, which passes meta info.
            MetaRewardedAdapter.this.notifyImpression(null);
        }
    }
}
