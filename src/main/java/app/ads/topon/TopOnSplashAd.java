/*
 * Loads a TopOn splash ad and shows it inside either a container the launching Intent names or a
 * FrameLayout created in the activity's content. loadAd builds the ATSplashAd with a listener that
 * sets the eCPM from the top ad info and passes the events on as notify calls. show picks the
 * container and then posts the SDK show call to the TaskExecutor. splashContainer is shared
 * between show and the dismiss and destroy paths, which hide it.
 */
package app.ads.topon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;

import mediation.ads.sdk.ad.base.AdConfig;
import mediation.ads.sdk.util.thread.TaskExecutor;
import sdk.ads.core.bid.BidInfo;
import sdk.internal.ads.common.AppContextHolder;

import java.util.Map;

public class TopOnSplashAd extends AdsAppOpen<ATSplashAd> {

    public String adId = "";
    /**
     * Either looked up from the Intent extra or created in show. It is hidden, not removed, on
     * dismiss and on destroy.
     */
    public ViewGroup splashContainer;
    public ATSplashAd splashAd;

    public TopOnSplashAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void loadAd(int loadType, String adId, Map<String, Object> adLocalExtra) {
        this.adId = adId;
        final String tag = "third";
        AdLog.d(tag, "[Topon] [开屏] 开始加载，adId：" + adId);

        Context context = AppContextHolder.getInstance().getContext();
        // 15000 is passed to the SDK as the load timeout. Each load replaces the previous
        // splashAd.
        splashAd = new ATSplashAd(context, adId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onAdLoaded(boolean timeout) {
                AdLog.d(tag, "[Topon] [开屏] 加载成功，adId：" + adId);
                // Read into a local because destroy can set splashAd to null before this callback
                // runs.
                ATSplashAd ad = splashAd;
                if (ad != null) {
                    ATAdStatusInfo statusInfo = ad.checkAdStatus();
                    if (statusInfo != null ) {
                        ATAdInfo info = statusInfo.getATTopAdInfo();
                        if (info != null) {
                            setEcpm(info.getEcpm());
                        }
                    }
                }
                TopOnSplashAd.this.notifyLoaded();
            }

            @Override
            public void onNoAdError(AdError adError) {
                // If the code is not numeric or is missing, the exception from parseInt is
                // swallowed and code keeps -100. A null error also keeps -100 and uses the message
                // "failedToReceiveAd".
                int code = -100;
                String message;
                if (adError != null){
                    String errorCode = adError.getCode();
                    message = adError.getDesc();
                    try {
                        code = Integer.parseInt(errorCode);
                    } catch (Exception e) {
                    }
                } else {
                    message =  "failedToReceiveAd";
                }
                StringBuilder builder = new StringBuilder("[Topon] [开屏] 加载失败，adId：")
                        .append(adId)
                        .append(" code：")
                        .append(code)
                        .append(" message：");
                AdLog.d(tag, builder.append(message).toString());

                notifyLoadFailed(-1001, code, message);
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AdLog.d(tag, "[Topon] [开屏] show成功，adId：" + adId);
                notifyShown();
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                AdLog.d(tag, "[Topon] [开屏] 点击，adId：" + adId);
                notifyClicked();
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                AdLog.d(tag, "[Topon] [开屏] 关闭，adId：" + adId);
                // The container is hidden before notifyDismissed so that the splash area is gone
                // by the time listeners react.
                if (splashContainer != null) {
                    splashContainer.setVisibility(View.GONE);
                }
                notifyDismissed();
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {

            }

            @Override
            public void onAdLoadTimeout() {
            }
        }, 15000, "");
        splashAd.loadAd();
    }

    /**
     * Empty, so a bid load for this splash neither loads anything nor reports back.
     */
    @Override
    public void loadBidAd(int loadType, String adId, BidInfo bidInfo) {

    }

    @Override
    public void destroy() {
        // A container created by show stays in the view tree, only marked GONE.
        if (splashContainer != null) {
            splashContainer.setVisibility(View.GONE);
        }
        splashAd = null;
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        final String tag = "third";
        AdLog.d(tag, "[Topon] [开屏] 开始调用show，adId：" + adId);
        // Also requires the SDK to report the ad ready, so a show before loading finishes returns
        // false.
        if (activity == null || splashAd == null || !splashAd.isAdReady()) {
            return false;
        }
        AdLog.d(tag, "[Topon] [开屏] 开始show，adId：" + adId);
        //获取replaceId,如果没传,取content
        String replaceId;
        Intent intent = activity.getIntent();
        // A substitute empty Intent makes the extra read below return null, which sends the code
        // to the content-view branch.
        if (intent == null) {
            intent = new Intent();
        }
        replaceId = intent.getStringExtra("mintegral_intent_key_splash_ad_container");
        if (!TextUtils.isEmpty(replaceId)) {    //传了AdContainerId,用传的Id显示
            // getIdentifier returns 0 for an unknown name. In that case neither branch returns
            // early, and the method falls through to the final return false.
            int adContainerId = activity.getResources().getIdentifier(replaceId, "id", activity.getPackageName());
            if (adContainerId > 0) {
                splashContainer = activity.findViewById(adContainerId);
                // The id exists as a resource but has no view in this activity's layout, so
                // nothing is shown.
                if (splashContainer == null) {
                    return false;
                }
                splashContainer.setVisibility(View.VISIBLE);
                // The show is posted rather than called directly, and splashAd is read again
                // inside the task so that a destroy in between skips it.
                TaskExecutor.getInstance().post(()->{
                    ATSplashAd ad = splashAd;
                    if (ad != null) {
                        ad.show(activity, splashContainer);
                    }
                });
                return true;
            }
        } else {    //没传AdContainerId,用activity的contentView显示
            // The container is attached to the first child of android.R.id.content, which is the
            // activity's own root layout. An empty content view falls through to return false.
            View decorView = activity.findViewById(android.R.id.content);
            if (decorView != null) {
                ViewGroup decorContentView = ((ViewGroup) decorView);
                if (decorContentView.getChildCount() > 0) {
                    ViewGroup activityContent = (ViewGroup) (decorContentView).getChildAt(0);
                    if (activityContent != null) {
                        //没有容器View,这里动态创建
                        splashContainer = new FrameLayout(activityContent.getContext());
                        splashContainer.setVisibility(View.VISIBLE);
                        // The container spans the full width, and its height follows the splash
                        // content.
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        activityContent.addView(splashContainer, layoutParams);
                        TaskExecutor.getInstance().post(()->{
                            ATSplashAd ad = splashAd;
                            if (ad != null) {
                                ad.show(activity, splashContainer);
                            }
                        });
                        return true;
                    }
                }
            }
        }
        // Reached when the named id does not resolve, or when the content view is missing or has
        // no child.
        return false;
    }

}
