/*
 * Loads a Meta native ad, either plainly or from a bid payload, and binds it into the app's
 * NativeAdView. Both load paths build a fresh NativeAd with the application context and attach a
 * MetaNativeAdListener, which turns SDK callbacks into the inherited notify calls. bindView()
 * fills the text slots, places new Meta MediaViews into the media and icon containers and
 * registers clicks. It also wraps the view's first child in a NativeAdLayout with an AdOptionsView
 * and tags each component. Shown and impression events are reported later from
 * onLoggingImpression, not from bindView().
 */
package ads.meta.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractNativeLoader;
import sdk.internal.ads.common.AppContextHolder;
import ad.text.AdTextUtils;

import java.util.ArrayList;
import java.util.Map;

public class MetaNativeAdapter extends AbstractNativeLoader<NativeAd> {

    /**
     * Set by either load path and cleared by destroy(); bindView() does nothing while it is null.
     */
    public NativeAd nativeAd;

    /**
     * Read by the log lines of bindView() and of the listener, so they show the id of the latest
     * load.
     */
    public String adId = "";

    public MetaNativeAdapter(AdSpec adSpec) {
        super(adSpec);
    }

    @Override
    public void load(final String adId, Map<String, Object> extraMap) {
        this.adId = adId;
        AdLog.d("third", "[Meta] [原生] 开始加载，adId：" + adId);
        Context mContext = AppContextHolder.getInstance().getContext();
        // Results arrive asynchronously through MetaNativeAdListener; load() returns right after
        // the request is issued.
        nativeAd = new NativeAd(mContext, adId);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new MetaNativeAdListener())
                        .build());
    }

    @Override
    public boolean bindView(NativeAdView nativeAdView) {

        AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [原生] 开始调用show，adId："), adId, "third");

        // Returns false without touching any view when the view, its context or the ad is missing,
        // for example before a load or after destroy().
        if (nativeAdView != null && nativeAdView.getContext() != null && nativeAd != null) {
            AdLog.d("third", AdTextUtils.newBuilderFromString("[Meta] [原生] 开始show，直接回调show成功，adId：").append(adId).toString());

            // The local nativeAd below shadows the field but refers to the same ad, read back from
            // the wrapper.
            MetaNativeAdWrapper wrapper = new MetaNativeAdWrapper(nativeAd);
            NativeAd nativeAd = wrapper.ad;
            if (nativeAd != null) {
                if (nativeAdView.getTitleView() != null) {
                    // The title slot shows the advertiser name.
                    nativeAdView.setTitle(nativeAd.getAdvertiserName());
                }
                if (nativeAdView.getDescView() != null) {
                    nativeAdView.setDesc(nativeAd.getAdBodyText());
                }
                if (nativeAdView.getCallToActionView() != null) {
                    nativeAdView.setcallToActionViewText(nativeAd.getAdCallToAction());
                }

                // MediaView
                com.facebook.ads.MediaView nativeAdmediaView = null;
                if (nativeAdView.getMediaView() != null) {
                    // Clearing the container first keeps repeated binds from stacking several
                    // MediaViews.
                    nativeAdView.getMediaView().removeAllViews();
                    nativeAdmediaView = new com.facebook.ads.MediaView(nativeAdView.getContext());
                    nativeAdView.getMediaView().addView(nativeAdmediaView);

                    // These params replace the ones addView assigned and centre the media view in
                    // its container.
                    RelativeLayout.LayoutParams nativeAdmediaViewParame = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    nativeAdmediaViewParame.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // Apply the params
                    nativeAdmediaView.setLayoutParams(nativeAdmediaViewParame);
                }

                com.facebook.ads.MediaView mAdIconView = null;
                if (nativeAdView.getAdIconView() != null) {
                    nativeAdView.getAdIconView().removeAllViews();
                    mAdIconView = new com.facebook.ads.MediaView(nativeAdView.getContext());
                    nativeAdView.getAdIconView().addView(mAdIconView);
                    // addView has already given the icon default params, which are widened here in
                    // place to fill the container.
                    mAdIconView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mAdIconView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                // Register the icon, media, title, description and CTA views to listen for clicks.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(mAdIconView);
                clickableViews.add(nativeAdmediaView);
                clickableViews.add(nativeAdView.getTitleView());
                clickableViews.add(nativeAdView.getDescView());
                clickableViews.add(nativeAdView.getCallToActionView());

                // Passes the whole NativeAdView as the ad view, together with the new media and
                // icon views; each of those stays null when its container is absent.
                nativeAd.registerViewForInteraction(
                        nativeAdView,
                        nativeAdmediaView,
                        mAdIconView,
                        clickableViews);

                // Wrap the first child in a NativeAdLayout and add the AdOptionsView to it
                if (nativeAdView.getChildCount() > 0) {
                    NativeAdLayout nativeAdLayout = new NativeAdLayout(nativeAdView.getContext());
                    View nativeAdViewChild = nativeAdView.getChildAt(0);
                    nativeAdView.removeView(nativeAdViewChild);
                    nativeAdLayout.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                    nativeAdLayout.addView(nativeAdViewChild);

                    // The AdOptionsView is built against the new NativeAdLayout, which then
                    // becomes its parent.
                    AdOptionsView adOptionsView = new AdOptionsView(nativeAdView.getContext(), nativeAd, nativeAdLayout);

                    // Add the AdOptionsView
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    frameLayoutParams.gravity = Gravity.END;
                    // setMargins takes pixels, so this 15 px gap on each side does not scale with
                    // screen density.
                    frameLayoutParams.setMargins(15, 0, 15, 0);
                    nativeAdLayout.addView(adOptionsView, frameLayoutParams);
                    nativeAdView.addView(nativeAdLayout);
                }

                if (mAdIconView != null) {
                    // Tags mark each bound view with its ad component role for the SDK; the media
                    // view is not tagged here.
                    NativeAdBase.NativeComponentTag.tagView(mAdIconView, NativeAdBase.NativeComponentTag.AD_ICON);
                }
                if (nativeAdView.getTitleView() != null) {
                    NativeAdBase.NativeComponentTag.tagView(nativeAdView.getTitleView(), NativeAdBase.NativeComponentTag.AD_TITLE);
                }

                if (nativeAdView.getDescView() != null) {
                    NativeAdBase.NativeComponentTag.tagView(nativeAdView.getDescView(), NativeAdBase.NativeComponentTag.AD_BODY);
                }
                if (nativeAdView.getCallToActionView() != null) {
                    NativeAdBase.NativeComponentTag.tagView(nativeAdView.getCallToActionView(), NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
                }
                // True means only that the views are bound; notifyShown follows later from
                // onLoggingImpression.
                return true;
            }
        }
        return false;
    }


    @Override
    public void destroy() {
        // Destroys the SDK ad and clears the field so a later bindView() returns false.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void loadWithBid(final String adId, BidInfo bidModel) {
        this.adId = adId;
        AdLog.d("third", "[Meta] [原生] 开始加载，adId：" + adId);
        Context mContext = AppContextHolder.getInstance().getContext();
        nativeAd = new NativeAd(mContext, adId);
        // Same as load(), but hands the bid's ad string to withBid so the SDK loads that bid's ad.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withBid(bidModel.adString)
                        .withAdListener(new MetaNativeAdListener())
                        .build());
    }

    /**
     * As an inner class, each callback reads the adapter's current adId field and reports to the
     * enclosing adapter.
     */
    public class MetaNativeAdListener implements NativeAdListener {
        @Override
        public void onAdClicked(Ad ad) {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [原生] 点击，adId："), adId, "third");
            MetaNativeAdapter.this.notifyClicked();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            AdTextUtils.logBuilderDebug(AdTextUtils.newBuilderFromString("[Meta] [原生] 加载成功，adId："), adId, "third");
            MetaNativeAdapter.this.notifyLoaded();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            AdLog.d("third",
                    AdTextUtils.newBuilderFromString("[Meta] [原生] 加载失败，adId：").append(adId)
                            .append(" code：").append(adError.getErrorCode())
                            .append(" message：").append(adError.getErrorMessage())
                            .toString());

            // Every SDK error is reported as load failure -1001, with the Meta error code as the
            // sub-code.
            MetaNativeAdapter.this.notifyLoadFailed(-1001, adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // The impression is reported with null data, so no per-impression data is passed on
            // for this format.
            MetaNativeAdapter.this.notifyShown();
            MetaNativeAdapter.this.notifyImpression(null);
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }
    }
}
