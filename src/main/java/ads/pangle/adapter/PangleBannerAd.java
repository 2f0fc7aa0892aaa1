/*
 * Adapts the Pangle banner SDK to the mediation base class AdsBanner. loadAd picks a banner size
 * from the width code, loads the banner and, when the SDK reports a price, sets the eCPM and
 * attaches a client-side BidInfo. loadBidAd loads from a server ad string instead. show places the
 * stored banner view into a container, and the showPending flag limits shown and impression
 * reports to one per show call. destroy releases the SDK banner on the TaskExecutor.
 */
package ads.pangle.adapter;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import mediation.ads.sdk.ad.base.AdConfig;
import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.ads.core.bid.BidInfo;
import ad.text.AdTextUtils;

import java.util.Map;

/**
 * 穿山甲banner广告加载
 */
public class PangleBannerAd extends  AdsBanner<PAGBannerAd> {

    /**
     * Unit id of the last loadAd, used only for logging; loadBidAd leaves it unchanged.
     */
    public String adId = "";
    public PAGBannerAd bannerAd;
    /**
     * Set true by each show and cleared by the first onAdShowed after it, so repeated SDK show
     * callbacks for one placement report shown and impression once.
     */
    public boolean showPending = false;

    public PangleBannerAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void loadAd(final String unitId, int width, Map<String, Object> localExtraParamMap) {
        this.adId = unitId;
        OptAdInfoInner adInfo = null;
        if (localExtraParamMap != null) {
            try {
                // A null map, a missing key or a wrong type leaves adInfo null, which only skips
                // bid info attachment.
                adInfo = (OptAdInfoInner) localExtraParamMap.get("arg_ad_data_info");
            } catch (Exception ignored) {

            }
        }
        // A width of 1001 requests a 320x50 banner; any other value requests 300x250.
        PAGBannerSize bannerSize = width == 1001 ? PAGBannerSize.BANNER_W_320_H_50 : PAGBannerSize.BANNER_W_300_H_250;
        PAGBannerRequest request = new PAGBannerRequest(bannerSize);
        AdLog.d("third", "[Pangle] [Banner] 开始加载，adId：" + unitId);

        final OptAdInfoInner finalAdInfo = adInfo;
        PAGBannerAd.loadAd(unitId, request, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                StringBuilder builder = AdTextUtils.newBuilderFromString("[Pangle] [Banner] 加载失败，adId：");
                AdTextUtils.appendMixedParts(builder, unitId, " code：", code, " message：");
                AdTextUtils.logBuilderDebug(builder, message, "third");
                PangleBannerAd.this.notifyLoadFailed(-1001, code, message);
            }

            @Override
            public void onAdLoaded(PAGBannerAd PAGAppOpenAd) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [Banner] 加载成功，adId："),
                        unitId, "third");
                PangleBannerAd.this.handleAdLoaded(PAGAppOpenAd, finalAdInfo);
            }
        });
    }

    /**
     * Uses the same price rules as the app-open adapter but logs nothing on the non-bidding
     * branches. A missing or non-Double "price" becomes 0.0, falls under the 1e-10 threshold and
     * leaves the eCPM unset.
     */
    private void handleAdLoaded(PAGBannerAd PAGAppOpenAd, OptAdInfoInner adInfo) {
        if (PAGAppOpenAd == null || PAGAppOpenAd.getMediaExtraInfo() == null) {
        } else {
            Double ecpm = 0.0;
            try {
                // A ClassCastException from a non-Double price is swallowed, so ecpm stays 0.0.
                ecpm = (Double) PAGAppOpenAd.getMediaExtraInfo().get("price");
            } catch (Exception e) { }
            if(ecpm == null){
                ecpm = 0.0;
            }
            if (ecpm < 0.0000000001) {
            } else {
                setEcpm(ecpm); // 回传广告实例的出价
                // 设置 win-loss 监听
                if (adInfo != null) {
                    BidInfo bidInfo = new BidInfo(ecpm, "USD", "", new PangleBannerWinLoss(this, PAGAppOpenAd));
                    bidInfo.clientBid = true;
                    adInfo.setBidInfo(bidInfo);
                }
            }
        }
        // Reached on every branch, so notifyLoaded fires even for a null or unpriced banner.
        this.bannerAd = PAGAppOpenAd;
        notifyLoaded();
    }

    @Override
    public void destroy() {
        // Release is posted to the TaskExecutor rather than run inline, so bannerAd stays set
        // until the task runs. The null check makes repeated destroy calls harmless, and finally
        // clears the field even if the SDK destroy throws.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    try {
                        bannerAd.destroy();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    } finally {
                        bannerAd = null;
                    }
                }
            }
        });
    }

    @Override
    public void loadBidAd(String unitId, int mode, BidInfo bidInfo, Map<String, Object> adInfo) {
        // mode uses the same 1001 size code as width in loadAd.
        PAGBannerSize bannerSize = mode == 1001 ? PAGBannerSize.BANNER_W_320_H_50 : PAGBannerSize.BANNER_W_300_H_250;
        AdLog.d("third", "[Pangle] [Banner] 开始加载，adId：" + unitId);
        PAGBannerRequest request = new PAGBannerRequest(bannerSize);
        // The bid path requires a non-null BidInfo. It reads no price, so it sets no eCPM and
        // creates no win/loss listener.
        request.setAdString(bidInfo.adString);
        final String unitIdF = unitId;
        PAGBannerAd.loadAd(unitIdF, request, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                StringBuilder builder = AdTextUtils.newBuilderFromString("[Pangle] [Banner] 加载失败，adId：");
                AdTextUtils.appendMixedParts(builder, unitIdF, " code：", code, " message：");
                AdTextUtils.logBuilderDebug(builder, message, "third");
                PangleBannerAd.this.notifyLoadFailed(-1001, code, message);
            }
            @Override
            public void onAdLoaded(PAGBannerAd optAd) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [Banner] 加载成功，adId："),
                        unitIdF, "third");
                PangleBannerAd.this.bannerAd = optAd;
                notifyLoaded();
            }
        });
    }

    @Override
    public boolean show(final ViewGroup container) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [Banner] 开始调用show，adId："),
                adId, "third");
        final PAGBannerAd rewardAd = this.bannerAd;
        // Only a loaded banner is required; container must be non-null, since it is used unchecked
        // below.
        if (rewardAd != null) {
            // 每次 show 只上报一次曝光
            showPending = true;
            //设置交互回调
            rewardAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [Banner] 点击，adId："),
                            adId, "third");
                    PangleBannerAd.this.notifyClicked();
                }

                @Override
                public void onAdShowed() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [Banner] show成功，adId："),
                            adId, "third");
                    if (showPending) {
                        showPending = false;
                        PangleBannerAd.this.notifyShown();
                        PangleBannerAd.this.notifyImpression(null);
                    }
                }

                @Override
                public void onAdDismissed() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [Banner] 关闭，adId："),
                            adId, "third");
                    PangleBannerAd.this.notifyDismissed();
                }

            });
            AdLog.d("third", "[Pangle] [Banner] 开始show，adId：" + adId);
            // Clears the container first so it holds only this banner's view.
            container.removeAllViews();
            container.addView(this.bannerAd.getBannerView());

            return true;
        }
        return false;
    }
}
