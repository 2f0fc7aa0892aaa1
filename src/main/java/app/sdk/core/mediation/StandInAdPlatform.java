package app.sdk.core.mediation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.base.InitCallback;
import sdk.ads.core.platform.loader.AbstractBannerLoader;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;

/**
 * Stand-in for an ad network SDK (the real networks are not served here): a load reports a loaded
 * ad priced at the instance's configured eCPM; a show shows a plain view (a dialog for full-screen
 * ads) and reports shown, then closed when it is dismissed.
 */
public class StandInAdPlatform extends AdPlatform {
    public static final int ID = 1000;
    public final Handler main = new Handler(Looper.getMainLooper());

    public StandInAdPlatform(String sdkKey) {
        super(ID, sdkKey);
    }

    @Override
    public void initSdk(Application application, InitCallback callback) {
        callback.onInitEnd(true, "");
    }

    public TextView plainView(Context context, OptAdInfoInner adInfo) {
        TextView view = new TextView(context);
        view.setText("Ad " + adInfo.getInstanceId());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    @Override
    public AbstractInterstitialLoader createInterstitial(OptAdInfoInner adInfo) {
        return new AbstractInterstitialLoader(adInfo) {
            Dialog dialog;

            @Override
            public void load(Context context) {
                main.post(() -> listener.onLoaded(adInfo.getEcpm()));
            }

            @Override
            public boolean show(Activity activity) {
                if (activity == null || activity.isFinishing()) {
                    return false;
                }
                dialog = new Dialog(activity);
                View view = plainView(activity, adInfo);
                view.setOnClickListener(v -> listener.onClicked());
                dialog.setContentView(view);
                dialog.setOnDismissListener(d -> listener.onClosed());
                dialog.show();
                listener.onShown();
                return true;
            }

            @Override
            public void destroy() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
    }

    @Override
    public AbstractBannerLoader createBanner(OptAdInfoInner adInfo) {
        return new AbstractBannerLoader(adInfo) {
            View view;

            @Override
            public void load(Context context) {
                main.post(() -> {
                    view = plainView(context, adInfo);
                    view.setOnClickListener(v -> listener.onClicked());
                    listener.onLoaded(adInfo.getEcpm());
                });
            }

            @Override
            public View getView() {
                return view;
            }
        };
    }
}
