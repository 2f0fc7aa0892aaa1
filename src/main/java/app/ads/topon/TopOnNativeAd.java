package app.ads.topon;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractNativeLoader;
import sdk.internal.ads.common.AppContextHolder;

/** Native ad backed by TopOn's ATNative, bound into the host's NativeAdView. */
public class TopOnNativeAd extends AbstractNativeLoader<NativeAd> {
    public String adId = "";
    public ATNative atNative;
    public NativeAd nativeAd;

    public TopOnNativeAd(AdSpec adSpec) {
        super(adSpec);
    }

    @Override
    public void load(String adId, Map<String, Object> params) {
        this.adId = adId;
        AdLog.d("third", "[Topon] [原生] 开始加载，adId：" + adId);
        atNative = new ATNative(AppContextHolder.getInstance().getContext(), adId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                ATAdInfo info = atNative.checkAdStatus().getATTopAdInfo();
                if (info != null) {
                    setEcpm(info.getEcpm());
                }
                nativeAd = atNative.getNativeAd();
                notifyLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                AdLog.d("third", "[Topon] [原生] 加载失败，adId：" + adId + " message：" + adError.getDesc());
                notifyLoadFailed(-1001, TopOnErrors.code(adError), adError.getDesc());
            }
        });
        atNative.makeAdRequest();
    }

    @Override
    public void loadWithBid(String adId, BidInfo bidInfo) {
        notifyLoadFailed(-2008, -1, TopOnErrors.NO_BID);
    }

    @Override
    public boolean bindView(NativeAdView adView) {
        if (adView == null || nativeAd == null) {
            return false;
        }
        adView.setTitle(nativeAd.getTitle());
        adView.setDesc(nativeAd.getDescriptionText());
        adView.setcallToActionViewText(nativeAd.getCallToActionText());
        if (adView.getMediaView() != null) {
            adView.getMediaView().removeAllViews();
            adView.getMediaView().addView(nativeAd.getAdMediaView());
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        if (adView.getCallToActionView() != null) {
            clickViews.add(adView.getCallToActionView());
        }
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATAdInfo info) {
                notifyShown();
            }

            @Override
            public void onAdClicked(ATAdInfo info) {
                notifyClicked();
            }
        });
        nativeAd.prepare(adView, clickViews);
        return true;
    }

    @Override
    public void destroy() {
        nativeAd = null;
    }
}
