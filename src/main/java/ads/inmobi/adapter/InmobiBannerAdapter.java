package ads.inmobi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import java.util.Map;

import app.ads.util.AdHelper;
import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.bid.BidInfo;
import sdk.internal.ads.common.AppContextHolder;

/**
 * Banner adapter for InMobi: an InMobiBanner of the placement (the unit id), sized as asked; its
 * bid, impression and clicks go to the base, as the other InMobi adapters report theirs.
 */
public class InmobiBannerAdapter extends AdsBanner<InMobiBanner> {
    public InMobiBanner banner;
    public String adId = "";

    public InmobiBannerAdapter(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void loadAd(String adId, int size, Map<String, Object> params) {
        this.adId = adId;
        AdLog.d("third", "[inmobi] [Banner] 开始加载，adId：" + adId);
        Context context = AppContextHolder.getInstance().getContext();
        banner = new InMobiBanner(context, AdHelper.parseLong(adId));
        boolean large = size == SIZE_300_250;
        banner.setLayoutParams(new ViewGroup.LayoutParams(AdHelper.dpToPx(large ? 300 : 320), AdHelper.dpToPx(large ? 250 : 50)));
        banner.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner ad, @NonNull AdMetaInfo info) {
                if (info.getBid() > 0) {
                    setEcpm(info.getBid());
                }
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner ad, @NonNull InMobiAdRequestStatus status) {
                AdLog.d("third", "[Inmobi] [Banner] 加载失败，adId：" + adId + " message：" + status.getMessage());
                notifyLoadFailed(-1001, status.getStatusCode().ordinal(), status.getMessage());
            }

            @Override
            public void onAdImpression(@NonNull InMobiBanner ad) {
                notifyShown();
            }

            @Override
            public void onAdClicked(@NonNull InMobiBanner ad, Map<Object, Object> params) {
                notifyClicked();
            }
        });
        banner.load();
    }

    /** As the interstitial: the bid must carry the banner it fetched (under "bidAd"), else the load fails. */
    @Override
    public void loadBidAd(String adId, int size, BidInfo bidInfo, Map<String, Object> params) {
        if (bidInfo.get("bidAd") instanceof InMobiBanner) {
            banner = (InMobiBanner) bidInfo.get("bidAd");
            banner.setListener(new BannerAdEventListener() {
                @Override
                public void onAdImpression(@NonNull InMobiBanner ad) {
                    notifyShown();
                }

                @Override
                public void onAdClicked(@NonNull InMobiBanner ad, Map<Object, Object> params) {
                    notifyClicked();
                }
            });
            notifyLoaded();
        } else {
            notifyLoadFailed(-2008, -1, "inmobi load with bid error, load failed");
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        if (banner == null) {
            return false;
        }
        container.removeAllViews();
        container.addView(banner);
        return true;
    }

    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }
}
