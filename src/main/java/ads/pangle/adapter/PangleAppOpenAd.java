/*
 * Adapts the Pangle app-open SDK to the mediation base class AdsAppOpen. loadAd runs a plain load.
 * On success it reads the price the SDK reports, sets this adapter's eCPM from it and attaches a
 * client-side BidInfo to the caller's ad record. loadBidAd loads from a server-supplied ad string
 * and skips that price step. Both paths store the SDK ad in the ad field, which show reads, so
 * show only works after a successful load.
 */
package ads.pangle.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.bid.BidInfo;
import ad.text.AdTextUtils;

import java.util.Map;

/**
 * 开屏广告加载
 */
public class PangleAppOpenAd  extends AdsAppOpen<PAGAppOpenAd> {

    /**
     * Set by either load path, cleared by destroy and read by show; null means nothing is ready to
     * show.
     */
    public PAGAppOpenAd ad = null;
    /**
     * Unit id of the last loadAd call, used only in log lines; loadBidAd does not update it, so
     * show logs keep the earlier value.
     */
    public String adId = "";

    public PangleAppOpenAd(AdConfig config) {
        super(config);
    }

    @Override
    public void loadAd(int priority, final String unitId, Map<String, Object> localExtraParamMap) {
        // The caller may pass its ad record under "arg_ad_data_info". A null map, a missing key or
        // a value of another type leaves this null, which only skips attaching bid info later.
        OptAdInfoInner adInfo = null;
        if (localExtraParamMap != null) {
            try {
                adInfo = (OptAdInfoInner) localExtraParamMap.get("arg_ad_data_info");
            } catch (Exception ignored) {

            }
        }
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        // The request gets a fixed 30000 timeout; loadBidAd does not set one.
        request.setTimeout(30000);
        this.adId = unitId;
        AdLog.d("third", "[Pangle] [开屏] 开始加载，adId：" + unitId);
        // Copied into a final local so the anonymous listener can capture it.
        final OptAdInfoInner finalAdInfo = adInfo;
        PAGAppOpenAd.loadAd(unitId, request, new PAGAppOpenAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                StringBuilder builder = AdTextUtils.newBuilderFromString("[Pangle] [开屏] 加载失败，adId：");
                AdTextUtils.appendMixedParts(builder, unitId, " code：", code, " message：");
                AdTextUtils.logBuilderDebug(builder, message, "third");
                // Failures are reported with a fixed -1001 first argument alongside the SDK's own
                // code and message.
                PangleAppOpenAd.this.notifyLoadFailed(-1001, code, message);

            }
            @Override
            public void onAdLoaded(PAGAppOpenAd PAGAppOpenAd) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [开屏] 加载成功，adId："),
                        unitId, "third");
                PangleAppOpenAd.this.handleAdLoaded(PAGAppOpenAd, finalAdInfo);
            }
        });

    }

    /**
     * Reads the "price" entry of the SDK media extra info as the eCPM, records it, and wires
     * auction results back to the SDK ad when a price is present. It always ends by storing the ad
     * and notifying loaded.
     */
    private void handleAdLoaded(PAGAppOpenAd PAGAppOpenAd, final OptAdInfoInner adInfo) {
        if (PAGAppOpenAd == null || PAGAppOpenAd.getMediaExtraInfo() == null) {
            AdLog.e("Pangle 开屏 非Bidding广告单元 ===========================");
        } else {
            Double ecpm = 0.0;
            try {
                // If "price" holds something other than a Double, the cast throws, the exception
                // is swallowed and ecpm stays 0.0.
                ecpm = (Double) PAGAppOpenAd.getMediaExtraInfo().get("price");
            } catch (Exception ignored) {

            }
            if(ecpm == null){
                ecpm = 0.0;
            }
            // Prices below 1e-10 count as none. A missing "price" gives null, then 0.0, and lands
            // here: the unit is logged as non-bidding and no eCPM is set, but the ad is still
            // stored and loaded is still notified.
            if (ecpm < 0.0000000001) {
                AdLog.e("Pangle 开屏 非Bidding广告单元 ===========================");
            } else {
                setEcpm(ecpm);
                if (adInfo != null) {
                    // The bid is in USD with a listener bound to this SDK ad, so the later win or
                    // loss reaches the SDK object that placed it.
                    BidInfo bidInfo = new BidInfo(ecpm, "USD", "", new PangleAppOpenWinLoss(this, PAGAppOpenAd));
                    bidInfo.clientBid = true;
                    adInfo.setBidInfo(bidInfo);
                }
            }
        }
        // Reached on every branch, so even a null or unpriced ad triggers notifyLoaded.
        this.ad = PAGAppOpenAd;
        notifyLoaded();
    }

    @Override
    public void destroy() {
        // Only drops the reference; a later show returns false until the next load.
        this.ad = null;
    }


    @Override
    public void loadBidAd(int priority, String unitId, BidInfo adInfo) {
        AdLog.d("third", "[Pangle] [开屏] 开始加载，adId：" + unitId);
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        // The bid path requires a non-null BidInfo. It reads no price and attaches no BidInfo; the
        // stored ad goes straight to notifyLoaded.
        request.setAdString(adInfo.adString);
        final String unitIdF = unitId;
        PAGAppOpenAd.loadAd(unitId, request, new PAGAppOpenAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                StringBuilder builder = AdTextUtils.newBuilderFromString("[Pangle] [开屏] 加载失败，adId：");
                AdTextUtils.appendMixedParts(builder, unitIdF, " code：", code, " message：");
                AdTextUtils.logBuilderDebug(builder, message, "third");
                PangleAppOpenAd.this.notifyLoadFailed(-1001, code, message);
            }
            @Override
            public void onAdLoaded(PAGAppOpenAd optAd) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [开屏] 加载成功，adId："),
                        unitIdF, "third");
                PangleAppOpenAd.this.ad = optAd;
                notifyLoaded();
            }
        });
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [开屏] 开始调用show，adId："),
                adId, "third");
        final PAGAppOpenAd rewardAd = this.ad;
        // Needs both a loaded ad and a non-null activity; otherwise it returns false without
        // touching the SDK.
        if (rewardAd != null && activity != null) {
            //设置交互回调
            rewardAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [开屏] 点击，adId："),
                            adId, "third");
                    PangleAppOpenAd.this.notifyClicked();
                }

                @Override
                public void onAdDismissed() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [开屏] 关闭，adId："),
                            adId, "third");
                    PangleAppOpenAd.this.notifyDismissed();
                }

                @Override
                public void onAdShowed() {
                    AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [开屏] show成功，adId："),
                            adId, "third");
                    // One SDK show callback reports both shown and impression.
                    PangleAppOpenAd.this.notifyShown();
                    PangleAppOpenAd.this.notifyImpression(null);
                }
            });
            AdTextUtils.logBuilderDebug(new StringBuilder().append("[Pangle] [开屏] 开始show，adId："), adId, "third");
            this.ad.show(activity);
            return true;
        }
        return false;
    }
}
