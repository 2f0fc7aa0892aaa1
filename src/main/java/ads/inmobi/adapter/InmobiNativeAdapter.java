/*
 * Adapts InMobi native ads to the mediation native loader. `load` creates the `InMobiNative` on
 * the main looper with an inner listener, and that listener reports events through this loader's
 * own notify methods. It also keeps the load's `AdMetaInfo` so that revenue can be sent when the
 * impression arrives. `bindView` later fills a `NativeAdView` wrapper with the icon, title,
 * description, call-to-action text and primary media view, then wires the call-to-action click.
 * The expected order is `load`, then the loaded notification, then `bindView`; `destroy` releases
 * the SDK object, and `bindView` returns false after that.
 */
package ads.inmobi.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;
import com.squareup.picasso.Picasso;

import app.ads.util.AdHelper;
import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.common.data.AdDataResult;
import sdk.ads.core.platform.loader.AbstractNativeLoader;
import sdk.internal.ads.common.AppContextHolder;

import java.util.Map;

public class InmobiNativeAdapter extends AbstractNativeLoader<InMobiNative> {
    /**
     * Posts SDK object creation onto the main looper whatever thread calls `load`.
     */
    final public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written on the main thread inside the posted runnable; null until it runs and again after
     * `destroy`.
     */
    public InMobiNative nativeAd;
    public String adId = "";
    public VideoEventListener videoListener;
    public InmobiNativeAdapter(AdSpec spec) {
        super(spec);
    }

    @Override
    public void loadWithBid(String adId, BidInfo bidInfo) {

    }

    @Override
    public void load(final String adId, Map<String, Object> config) {
        this.adId = adId;
        AdLog.d("third", "[inmobi] [原生] 开始加载，adId：" + adId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder.getInstance().getContext();
                // Because `InmobiNativeListener` is an inner class, its notify calls land on this
                // adapter; each load gets a fresh listener, so stored meta info belongs to that
                // load only.
                nativeAd = new InMobiNative(context, AdHelper.parseLong(adId), new InmobiNativeListener());
                // Every override only calls super; the instance is kept in a field so `destroy`
                // can clear it.
                videoListener = new VideoEventListener() {
                    @Override
                    public void onAudioStateChanged(InMobiNative imn, boolean isAudioMuted) {
                        super.onAudioStateChanged(imn, isAudioMuted);
                    }

                    @Override
                    public void onVideoCompleted(InMobiNative imn) {
                        super.onVideoCompleted(imn);
                    }

                    @Override
                    public void onVideoSkipped(InMobiNative imn) {
                        super.onVideoSkipped(imn);
                    }
                };
                nativeAd.setVideoEventListener(videoListener);
                nativeAd.load();
            }
        });
    }

    @Override
    public boolean bindView(com.jalvator.ads.optActualAd.nativeadrender.NativeAdView nativeAdViewWrapper) {
        AdLog.d("third", "[Inmobi] [原生] 开始调用show，adId：" + adId);
        // All three must be non-null, or the method returns false without touching any view.
        if (nativeAdViewWrapper != null && nativeAdViewWrapper.getContext() != null && nativeAd != null) {
            AdLog.d("third", "[Inmobi] [原生] 开始show，adId：" + adId);
            // The holder stores `nativeAd` as its `ad`, so `adData` below is the same object as
            // `nativeAd`.
            InmobiNativeHolder inmobiNativeHolder = new InmobiNativeHolder(nativeAd, this);
            final InMobiNative adData = inmobiNativeHolder.ad;
            if (adData == null) {
                return false;
            }

            try {
                //set icon
                RelativeLayout adIconView = nativeAdViewWrapper.getAdIconView();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.addRule(RelativeLayout.END_OF);
                // A new `ImageView` is added to the icon container on every call, so binding the
                // same wrapper twice adds a second image.
                ImageView ivAdChoice = new ImageView(nativeAdViewWrapper.getContext());
                adIconView.addView(ivAdChoice, layoutParams);
                // Picasso loads the icon URL asynchronously, so the image may appear after this
                // method has returned true.
                Picasso.get().load(adData.getAdIconUrl()).into(ivAdChoice);

                //set title
                nativeAdViewWrapper.setTitle(adData.getAdTitle());
                //set description
                nativeAdViewWrapper.setDesc(adData.getAdDescription());
                nativeAdViewWrapper.setcallToActionViewText(adData.getAdCtaText());

                RelativeLayout flMediaRoot = nativeAdViewWrapper.getMediaView();
                DisplayMetrics metrics = nativeAdViewWrapper.getResources().getDisplayMetrics();
                // Target width is the screen width in pixels minus 32dp; for example, 1080 px wide
                // at a density where 32dp is 96 px gives 984 px.
                View primaryViewOfWidth = adData.getPrimaryViewOfWidth(nativeAdViewWrapper.getContext(), flMediaRoot,
                        nativeAdViewWrapper, metrics.widthPixels - AdHelper.dpToPx(32.0F));
                // The media container is not cleared first, so repeated binds stack primary views.
                flMediaRoot.addView(primaryViewOfWidth);
                //点击事件
                nativeAdViewWrapper.getCallToActionView().setOnClickListener(new InMobiNativeClickListener(adData));
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // After the SDK object is destroyed and nulled, later `bindView` calls fail the null
            // check and return false.
            nativeAd.destroy();
            nativeAd = null;
        }
        videoListener = null;
    }

    public final class InmobiNativeListener extends NativeAdEventListener {
        /**
         * Filled in `onAdLoadSucceeded`; while it is null, impressions are still reported as shown
         * but without revenue or impression data.
         */
        public AdMetaInfo adMetaInfo;

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {

        }

        @Override
        public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
            AdLog.d("third", "[Inmobi] [原生] show成功，adId：" + adId);
            notifyShown();

            // Revenue and impression are sent only when load meta info was kept; the conversion
            // uses type 3.
            if (adMetaInfo != null){
                AdDataResult bidInfo = AdHelper.fromInMobiMetaInfo(adMetaInfo, 3);
                notifyRevenue(bidInfo);
                notifyImpression(bidInfo);
            }
        }
        @Override
        public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
            notifyFullScreenShown();
        }

        @Override
        public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
            AdLog.d("third", "[Inmobi] [原生] 关闭，adId：" + adId);
            notifyDismissed();
        }

        @Override
        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            AdLog.d("third", "[Inmobi] [原生] 点击，adId：" + adId);
            notifyClicked();
        }

        @Override
        public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {

        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            double bid = adMetaInfo.getBid();
            // Only a positive bid updates eCPM; a zero or negative bid leaves the previous value
            // in place.
            if(bid > 0){
                setEcpm(bid);
            }
            AdLog.d("third", "[Inmobi] [原生] 加载成功，adId：" + adId);
            notifyLoaded();
            // Assigned after `notifyLoaded`, so anything reacting synchronously to that
            // notification still sees the earlier value.
            this.adMetaInfo = adMetaInfo;
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull final InMobiAdRequestStatus inMobiAdRequestStatus) {
            AdLog.d("third", "[Inmobi] [原生] 加载失败，adId：" + adId
                    + " code：" + inMobiAdRequestStatus.getStatusCode().ordinal()
                    + " message：" + inMobiAdRequestStatus.getMessage());
            // Same mapping as the interstitial path: fixed -1001, with the SDK status ordinal as
            // the sub-code.
            notifyLoadFailed(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
        }
    }

}
