package app.ads.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.jalvator.ads.admanager.log.AdLog;

import java.util.Map;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;
import sdk.internal.ads.common.AppContextHolder;

/** Interstitial backed by TopOn's ATInterstitial; its eCPM and events go to the base as the banner's do. */
public class TopOnInterstitialAd extends AbstractInterstitialLoader<ATInterstitial> {
    public String adId = "";
    public ATInterstitial interstitial;

    public TopOnInterstitialAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void load(String adId, Map<String, Object> params) {
        this.adId = adId;
        AdLog.d("third", "[Topon] [插页] 开始加载，adId：" + adId);
        final ATInterstitial ad = new ATInterstitial(AppContextHolder.getInstance().getContext(), adId);
        interstitial = ad;
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ATAdInfo info = ad.checkAdStatus().getATTopAdInfo();
                if (info != null) {
                    setEcpm(info.getEcpm());
                }
                notifyLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                AdLog.d("third", "[Topon] [插页] 加载失败，adId：" + adId + " message：" + adError.getDesc());
                notifyLoadFailed(-1001, TopOnErrors.code(adError), adError.getDesc());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                notifyShown();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo info) {
                notifyClicked();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                notifyDismissed();
            }
        });
        interstitial.load();
    }

    @Override
    public void loadWithBid(String adId, BidInfo bidInfo) {
        notifyLoadFailed(-2008, -1, TopOnErrors.NO_BID);
    }

    @Override
    public boolean show(Activity activity) {
        if (activity == null || interstitial == null || !interstitial.isAdReady()) {
            return false;
        }
        interstitial.show(activity);
        return true;
    }

    @Override
    public void destroy() {
        interstitial = null;
    }
}
