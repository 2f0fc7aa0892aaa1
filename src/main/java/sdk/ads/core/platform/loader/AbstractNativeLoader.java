package sdk.ads.core.platform.loader;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

/** A network's native ad (of the network's type T) for one instance: load it, then bind it into a layout. */
public abstract class AbstractNativeLoader<T> {
    public final OptAdInfoInner adInfo;
    public AdLoaderListener listener;
    public T nativeAd;

    public AbstractNativeLoader(OptAdInfoInner adInfo) {
        this.adInfo = adInfo;
    }

    public abstract void load(Context context);

    /** Fills the view's parts with the loaded ad; false when there is nothing to show. */
    public abstract boolean bindView(NativeAdView adView);

    public void destroy() {
    }
}
