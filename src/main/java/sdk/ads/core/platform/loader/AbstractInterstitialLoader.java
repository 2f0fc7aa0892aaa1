package sdk.ads.core.platform.loader;

import android.app.Activity;
import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/**
 * A network's full-screen ad for one instance: load it, then show it over an activity. Results go
 * to the listener the SDK sets.
 */
public abstract class AbstractInterstitialLoader {
    public final OptAdInfoInner adInfo;
    public AdLoaderListener listener;

    public AbstractInterstitialLoader(OptAdInfoInner adInfo) {
        this.adInfo = adInfo;
    }

    public abstract void load(Context context);

    /** False when the ad could not be shown. */
    public abstract boolean show(Activity activity);

    public void destroy() {
    }
}
