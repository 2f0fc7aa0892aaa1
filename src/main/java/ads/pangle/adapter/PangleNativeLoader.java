/*
 * Loads Pangle native ads and binds them into the mediation layer's NativeAdView. load() requests
 * an ad and, when the ad carries a positive "price", records the eCPM and attaches a client-bid
 * BidInfo to the caller's ad info. loadWithBid() loads from a bid's ad string. Both paths keep the
 * result in nativeAd and report a null ad as a load failure. bindView() then fills the view with
 * title, description, button text, media, icon and ad logo. It wraps the ad in a fresh
 * PangleNativeAdHolder and registers it with a PangleNativeListener, which reports clicks and the
 * first show.
 */
package ads.pangle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bumptech.glide.Glide;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.nativeadrender.AdChoicesView;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

import ad.text.AdTextUtils;
import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractNativeLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PangleNativeLoader extends AbstractNativeLoader<PAGNativeAd> {

    /**
     * Holds the latest loaded ad, or null after destroy() or after a load that returned no ad;
     * bindView refuses to bind while it is null.
     */
    public PAGNativeAd nativeAd;

    public String adId = "";


    public PangleNativeLoader(AdSpec spec) {
        super(spec);
    }

    @Override
    public void load(final String adId, Map<String,Object> params) {

        this.adId = adId;
        OptAdInfoInner adFinalInfo = null;
        // The ad info is optional; any missing or mistyped value leaves adInfo null and the load
        // continues without bidding.
        try {
            if(params != null)
            {
                adFinalInfo = (OptAdInfoInner) params.get("arg_ad_data_info");
            }
        } catch (Exception e) {

        }
        final OptAdInfoInner adInfo = adFinalInfo;


        AdLog.d("third", "[Pangle] [原生] 开始加载，adId：" + adId);

        PAGNativeRequest pagNativeRequest = new PAGNativeRequest();

        PAGNativeAd.loadAd(adId, pagNativeRequest, new PAGNativeAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [原生] 加载失败，adId：").append(adId).append(" code：").append(code).append(" message："), message, "third");
                notifyLoadFailed(-1001,code,message);
            }

            @Override
            public void onAdLoaded(PAGNativeAd ad) {
                // client bidding: take the price from the media extra info
                if (ad != null && ad.getMediaExtraInfo() != null) {
                    // A non-Double price throws in the cast and stays 0.0; a null price becomes
                    // 0.0 below.
                    Double mediaPrice = 0.0;
                    try {
                        mediaPrice = (Double) ad.getMediaExtraInfo().get("price");
                    } catch (Exception e) {
                    }
                    double bidPrice = mediaPrice != null ? mediaPrice : 0.0;
                    // Only prices of at least 1e-10 set the eCPM and a BidInfo. For example, 1.2
                    // is set, while 0.0 skips both.
                    if (!(bidPrice < 1e-10)) {
                        setEcpm(bidPrice);
                        if (adInfo != null) {
                            // The listener is bound to this specific ad so that auction results
                            // reach it later; the price is tagged as USD.
                            BidInfo bidInfo = new BidInfo(bidPrice, "USD", "", new PangleNativeBidListener(PangleNativeLoader.this, ad));
                            bidInfo.clientBid = true;
                            adInfo.setBidInfo(bidInfo);
                        }
                    }
                }
                // The field is assigned before the null check, so a load with no fill also clears
                // any earlier ad.
                nativeAd = ad;
                if (ad == null) {
                    // A null ad counts as no fill: failure is reported with the adapter code -1001
                    // and the inner code -1.
                    notifyLoadFailed(-1001,-1,"feedAdListener loaded success .but ad no fill ");
                    AdLog.d("third","[Pangle] [原生] 加载失败，adId："+adId+" code："+(-1001)+" message："+"feedAdListener loaded success .but ad no fill ");
                    return;
                }
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [原生] 加载成功，adId："), adId, "third");
                notifyLoaded();
            }
        });
    }

    @Override
    public void destroy() {
        nativeAd = null;
    }

    @Override
    public void loadWithBid(final String adId, BidInfo bidInfo) {
        AdLog.d("third", "[Pangle] [原生] 开始加载，adId：" + adId);
        PAGNativeRequest request = new PAGNativeRequest();
        // The bid's ad string selects the ad; no price is read and no BidInfo is attached on this
        // path.
        request.setAdString(bidInfo.adString);
        PAGNativeAd.loadAd(adId, request, new PAGNativeAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [原生] 加载失败，adId：").append(adId).append(" code：").append(code).append(" message："), message, "third");
                notifyLoadFailed(-1001,code,message);
            }

            @Override
            public void onAdLoaded(PAGNativeAd ad) {
                nativeAd = ad;
                if (nativeAd == null) {
                    notifyLoadFailed(-1001, -1, "feedAdListener loaded success .but ad no fill ");
                    AdLog.d("third", "[Pangle] [原生] 加载失败，adId：" + adId +" code："+(-1001)+" message："+"feedAdListener loaded success .but ad no fill ");
                    return;
                }
                AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [原生] 加载成功，adId："), adId, "third");
                notifyLoaded();
            }
        });
    }

    @Override
    public boolean bindView(NativeAdView adView) {
        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Pangle] [原生] 开始调用show，adId："), adId, "third");
        // A view without a context cannot host the icon ImageView or the AdChoicesView created
        // below.
        if (adView == null || adView.getContext() == null) {
            return false;
        }

        if (nativeAd == null) {
            return false;
        }

        AdLog.d("third", AdTextUtils.newBuilderFromString("[Pangle] [原生] 开始show，adId：").append(adId).toString());
        // A new holder per binding gives each bind its own showPending flag. The local nativeAd
        // below shadows the field.
        PangleNativeAdHolder holder = new PangleNativeAdHolder(nativeAd, this, adId);
        PAGNativeAd nativeAd = holder.ad;
        if (nativeAd == null) {
            return false;
        }
        try {
            // The flag is set before registration so that the first onAdShowed of this binding is
            // reported.
            holder.showPending = true;
            // Any exception from here on, for example from missing ad data, is caught below and
            // makes bindView return false.
            PAGNativeAdData nativeData = nativeAd.getNativeAdData();

            String title = nativeData.getTitle();
            String desc = nativeData.getDescription();
            String ca = nativeData.getButtonText();

            adView.setTitle(title);
            adView.setDesc(desc);
            adView.setcallToActionViewText(ca);

            //mainImage
            RelativeLayout flMedia = adView.getMediaView();
            List<View> mainImageViews = new ArrayList<>();
            if(flMedia != null)
            {
                // The container is cleared first so that rebinding does not stack media views. The
                // SDK media view is sized to wrap its content.
                flMedia.removeAllViews();
                ViewGroup.LayoutParams layoutParams = nativeData.getMediaView().getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                flMedia.addView(nativeData.getMediaView());
                mainImageViews.add(nativeData.getMediaView());
            }

            //icon
            PAGImageItem iconUrl = nativeData.getIcon();
            if (iconUrl != null && adView.getAdIconView() != null) {
                RelativeLayout iconLayout = adView.getAdIconView();
                iconLayout.removeAllViews();
                ImageView iconView = new ImageView(adView.getContext());
                iconLayout.addView(iconView);
                // After addView, the child has default layout params from the RelativeLayout, so
                // getLayoutParams() is not null here.
                iconView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                iconView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                Glide.with(iconView).asDrawable().load(iconUrl.getImageUrl()).into(iconView);
            }

            // The whole ad view is clickable; the creative views are the ad view plus the
            // call-to-action view when it exists.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adView);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(adView);

            if (adView.getCallToActionView() != null)
            {
                creativeViews.add(adView.getCallToActionView());
            }

            RelativeLayout choicesView = adView.getAdChoicesView();
            //adlogo
            View adLogo = nativeData.getAdLogoView();
            if (adLogo != null) {
                // When the layout has no choices container, one is created: it wraps its content,
                // is aligned to the parent's right and has 15 px side margins. An existing
                // container is emptied instead, so that only this ad's logo remains.
                if (choicesView == null) {
                    choicesView = new AdChoicesView(adView.getContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(15,0,15,0);
                    adView.addView(choicesView,layoutParams);
                } else {
                    choicesView.removeAllViews();
                }
                choicesView.setVisibility(View.VISIBLE);
                choicesView.addView(adLogo);
                // The logo is brought to the front so it draws above the media added earlier.
                choicesView.bringToFront();
            }
            else {
                if (choicesView != null)
                {
                    // Without a logo, an existing choices container is hidden rather than emptied.
                    choicesView.setVisibility(View.GONE);
                }
            }


            // Registration hands the views to Pangle; its callbacks then go through
            // PangleNativeListener to this loader via the holder.
            nativeAd.registerViewForInteraction(adView,clickViews,creativeViews,null,new PangleNativeListener(holder));

            return true;
        } catch (Throwable e) {
            // On any failure the stack trace is printed and false is returned. The holder, with
            // its pending flag, is then dropped.
            e.printStackTrace();
        }
        return false;
    }

}
