package app.ads.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.jalvator.ads.admanager.log.AdLog;

import java.util.Map;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.bid.BidInfo;
import sdk.internal.ads.common.AppContextHolder;

/** Rewarded ad backed by TopOn's ATRewardVideoAd; one reward per completed video. */
public class TopOnRewardedAd extends ActivityShowHandler<ATRewardVideoAd> {
    public String adId = "";
    public ATRewardVideoAd rewardVideoAd;

    public TopOnRewardedAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void load(String adId, Map<String, Object> params) {
        this.adId = adId;
        AdLog.d("third", "[Topon] [激励] 开始加载，adId：" + adId);
        final ATRewardVideoAd ad = new ATRewardVideoAd(AppContextHolder.getInstance().getContext(), adId);
        rewardVideoAd = ad;
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                ATAdInfo info = ad.checkAdStatus().getATTopAdInfo();
                if (info != null) {
                    setEcpm(info.getEcpm());
                }
                notifyLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                AdLog.d("third", "[Topon] [激励] 加载失败，adId：" + adId + " message：" + adError.getDesc());
                notifyLoadFailed(-1001, TopOnErrors.code(adError), adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                notifyShown();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                notifyClicked();
            }

            @Override
            public void onReward(ATAdInfo info) {
                notifyRewarded(1);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                notifyDismissed();
            }
        });
        rewardVideoAd.load();
    }

    @Override
    public void loadWithBid(String adId, BidInfo bidInfo) {
        notifyLoadFailed(-2008, -1, TopOnErrors.NO_BID);
    }

    @Override
    public boolean show(Activity activity) {
        if (activity == null || rewardVideoAd == null || !rewardVideoAd.isAdReady()) {
            return false;
        }
        rewardVideoAd.show(activity);
        return true;
    }

    @Override
    public void destroy() {
        rewardVideoAd = null;
    }
}
