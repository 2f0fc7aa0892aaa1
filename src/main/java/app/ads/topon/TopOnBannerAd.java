/*
 * Loads and shows a TopOn banner sized to the full screen width, with its height taken from a
 * fixed width-to-height ratio. loadAd builds a new ATBannerView, sets its eCPM from the top ad
 * info when it loads, and passes the listener's events on as notify calls. show adds the loaded
 * view to the caller's container on the TaskExecutor. The bannerView and bannerHeight fields carry
 * state from loadAd to show and destroy.
 */
package app.ads.topon;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import mediation.ads.sdk.ad.base.AdConfig;
import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.ads.core.bid.BidInfo;
import sdk.internal.ads.common.AppContextHolder;

import java.util.Map;

public class TopOnBannerAd extends AdsBanner<ATBannerView> {

    public String adId = "";
    public ATBannerView bannerView;
    /**
     * Computed in loadAd and reused by show as the height of the added view.
     */
    public int bannerHeight = 0;

    public TopOnBannerAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void loadAd(String adId, int loadType, Map<String, Object> adLocalExtra) {
        this.adId = adId;
        Context context = AppContextHolder.getInstance().getContext();
        AdLog.d("third", "[Topon] [Banner] 开始加载，adId：" + adId);
        // width-to-height ratio of the banner
        float bannerRatio = loadType == 1002 ? 1.2f : 6.4f;
        // For a screen 1080 px wide, loadType 1002 gives 1080 / 1.2 = 900 px, and any other type
        // gives 1080 / 6.4 = 168.75, which the cast truncates to 168 px.
        int bannerWidth = context.getResources().getDisplayMetrics().widthPixels;
        bannerHeight = (int) (bannerWidth / bannerRatio);

        bannerView = new ATBannerView(context);
        bannerView.setPlacementId(adId);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                AdLog.d("third", "[Topon] [Banner] 加载成功，adId：" + adId);
                // Read into a local and null-checked, because destroy can clear the field before
                // this callback runs.
                ATBannerView banner = bannerView;
                if ( banner!=null) {
                    ATAdStatusInfo statusInfo = banner.checkAdStatus();
                    if (statusInfo != null ) {
                        ATAdInfo info = statusInfo.getATTopAdInfo();
                        if (info != null) {
                            setEcpm(info.getEcpm());
                        }
                    }
                }

                notifyLoaded();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // If the code is not numeric or is missing, parseInt throws, the exception is
                // swallowed, and code keeps -100. A null error also keeps -100 and uses the
                // message "failedToReceiveAd".
                int code = -100;
                String message;
                if (adError != null){
                    String errorCode = adError.getCode();
                    message = adError.getDesc();
                    try {
                        code = Integer.parseInt(errorCode);
                    } catch (Exception ignored) {
                    }
                } else {
                    message =  "failedToReceiveAd";
                }
                StringBuilder builder = new StringBuilder("[Topon] [Banner] 加载失败，adId：")
                        .append(adId)
                        .append(" code：")
                        .append(code)
                        .append(" message：");
                AdLog.d("third", builder.append(message).toString());

                notifyLoadFailed(-1001, code, message);
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                AdLog.d("third", "[Topon] [Banner] 点击，adId：" + adId);
                notifyClicked();
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                AdLog.d("third", "[Topon] [Banner] show成功，adId：" + adId);
                notifyShown();
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                AdLog.d("third", "[Topon] [Banner] 关闭，adId：" + adId);
                notifyDismissed();
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {

            }
        });
        bannerView.loadAd();
    }

    /**
     * Empty, so a bid load on this banner neither loads anything nor reports back.
     */
    @Override
    public void loadBidAd(String adId, int loadType, BidInfo bidInfo, Map<String, Object> adLocalExtra) {

    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            // The view is destroyed before the field is cleared, so a show called afterwards
            // returns false.
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Returns true once a loaded view exists, even though the view is only added later on the
     * TaskExecutor. Inside the task the field is read again, so a destroy that runs in between
     * skips the add. The width -1 is MATCH_PARENT.
     */
    @Override
    public boolean show(ViewGroup viewGroup) {
        AdLog.d("third", "[Topon] [Banner] 开始调用show，adId：" + adId);
        if (bannerView == null) {
            return false;
        }
        AdLog.d("third", "[Topon] [Banner] 开始show，adId：" + adId);
        TaskExecutor.getInstance().post(()->{
            ATBannerView banner = bannerView;
            if (banner != null) {
                viewGroup.addView(banner, new ViewGroup.LayoutParams(-1, bannerHeight));
            }
        });
        return true;
    }

}
