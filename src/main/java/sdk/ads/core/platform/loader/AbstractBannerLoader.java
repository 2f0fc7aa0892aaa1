package sdk.ads.core.platform.loader;

import android.content.Context;
import android.view.View;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/** A network's banner for one instance: load it, then hand out its view. */
public abstract class AbstractBannerLoader {
    public final OptAdInfoInner adInfo;
    public AdLoaderListener listener;

    public AbstractBannerLoader(OptAdInfoInner adInfo) {
        this.adInfo = adInfo;
    }

    public abstract void load(Context context);

    /** The loaded ad's view, or null. */
    public abstract View getView();

    public void destroy() {
    }
}
