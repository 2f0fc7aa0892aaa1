/*
 * Loads, prices and shows Pangle interstitial ads for the mediation layer. There are two load
 * paths. load() requests an ad directly and, if the loaded ad carries a positive "price" in its
 * media extra info, records that eCPM and attaches a client-bid BidInfo to the caller's ad info.
 * loadWithBid() loads from a bid's ad string without any pricing. Both paths store the ad in
 * currentAd, which show() then displays, forwarding Pangle's show, click and dismiss callbacks to
 * the base class notifiers.
 */
package ads.pangle.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import ad.text.AdTextUtils;
import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;

import java.util.Map;

public class PangleInterstitialLoader extends AbstractInterstitialLoader<PAGInterstitialAd> {

    /**
     * Holds the ad from the latest successful load; show() reads it and destroy() clears it.
     */
    public PAGInterstitialAd currentAd;
    public String adId = "";
    /**
     * Is set just before each show, and cleared on the first onAdShowed, so that shown and
     * impression events are reported once per show call.
     */
    public boolean showPending = false;

    public PangleInterstitialLoader(AdConfig spec) {
        super(spec);
    }

    @Override
    public void load(final String adId, Map<String,Object> params) {
        this.adId = adId;
        OptAdInfoInner adFinalInfo = null;
        // The ad info is optional: a missing map, a missing key or a value of another type all
        // leave adInfo null, and the cast exception is swallowed, so load proceeds without
        // bidding.
        try {
            if(params != null)
            {
                adFinalInfo = (OptAdInfoInner) params.get("arg_ad_data_info");
            }
        } catch (Exception e) {

        }
        final OptAdInfoInner adInfo = adFinalInfo;

        AdLog.d("third", "[Pangle] [插页] 开始加载，adId：" + adId);
        PAGInterstitialRequest interstitialRequest = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(adId, interstitialRequest, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [插页] 加载成功，adId："), adId, "third");
                // client bidding: take the price from the media extra info
                if (ad != null && ad.getMediaExtraInfo() != null) {
                    // A price that is not a Double throws in the cast and keeps 0.0. A null price
                    // also becomes 0.0 on the next line.
                    Double mediaPrice = 0.0;
                    try {
                        mediaPrice = (Double) ad.getMediaExtraInfo().get("price");
                    } catch (Exception e) {
                    }
                    double bidPrice = mediaPrice != null ? mediaPrice : 0.0;
                    // Prices below 1e-10, so zero and negatives, skip both setEcpm and the
                    // BidInfo. For example, 0.85 passes and is set as the eCPM.
                    if (!(bidPrice < 1e-10)) {
                        setEcpm(bidPrice);
                        if (adInfo != null) {
                            // The BidInfo carries a PangleInterstitialBidListener bound to this
                            // ad, so that later win/loss results reach the same PAGInterstitialAd.
                            // The price is tagged as USD.
                            BidInfo bidInfo = new BidInfo(bidPrice, "USD", "", new PangleInterstitialBidListener(PangleInterstitialLoader.this, ad));
                            bidInfo.clientBid = true;
                            adInfo.setBidInfo(bidInfo);
                        }
                    }
                }
                // The ad is stored and success reported whether or not a price was found.
                currentAd = ad;
                notifyLoaded();
            }

            @Override
            public void onError(int code, String message) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [插页] 加载失败，adId：").append(adId).append(" code：").append(code).append(" message："), message, "third");
                // Pangle's own code and message are forwarded beside the fixed adapter code -1001.
                notifyLoadFailed(-1001,code,message);
            }
        });
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; no Pangle method is called on the ad.
        if(currentAd != null)
        {
            currentAd = null;
        }
    }

    @Override
    public void loadWithBid(final String adId, BidInfo bidInfo) {
        AdLog.d("third", "[Pangle] [插页] 开始加载，adId：" + adId);
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        request.setAdString(bidInfo.adString);
        PAGInterstitialAd.loadAd(adId, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [插页] 加载成功，adId："), adId, "third");
                currentAd = ad;
                notifyLoaded();
            }

            @Override
            public void onError(int code, String message) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [插页] 加载失败，adId：").append(adId).append(" code：").append(code).append(" message："), message, "third");
                notifyLoadFailed(-1001, code, message);
            }
        });
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [插页] 开始调用show，adId："), adId, "third");
        // Without a loaded ad or an activity, nothing is shown and false is returned with no
        // callbacks.
        if (currentAd != null && activity != null) {
            showPending = true;
            // The listener is attached before show() so that callbacks fired during display are
            // caught.
            currentAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                @Override
                public void onAdShowed() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [插页] show成功，adId："), adId, "third");
                    // Repeated onAdShowed calls after the first are only logged.
                    if (showPending) {
                        showPending = false;
                        notifyShown();
                        notifyImpression(null);
                    }
                }

                @Override
                public void onAdClicked() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [插页] 点击，adId："), adId, "third");
                    notifyClicked();
                }

                @Override
                public void onAdDismissed() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [插页] 关闭，adId："), adId, "third");
                    notifyDismissed();
                }
            });
            AdTextUtils.logBuilderDebug(new StringBuilder().append("[Pangle] [插页] 开始show，adId："), adId, "third");
            currentAd.show(activity);
            return true;
        }
        return false;
    }
}
