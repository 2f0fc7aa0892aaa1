package sdk.ads.core.platform.loader;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.event.report.AdEventReporter;
import app.ads.util.AdHelper;
import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.common.data.AdDataResult;

/**
 * What every network ad object shares, whatever its format: the instance it loads, the listener
 * the SDK sets, the price it loaded at (the network's own bid when it reports one, else the
 * instance's configured eCPM) and the notices its adapter gives about the ad.
 */
public abstract class AbstractAdLoader<T> {
    public final AdConfig adConfig;
    public AdLoaderListener listener;
    public double ecpm;

    public AbstractAdLoader(AdConfig adConfig) {
        this.adConfig = adConfig;
        this.ecpm = adInfo() == null ? 0 : adInfo().getEcpm();
    }

    public OptAdInfoInner adInfo() {
        return adConfig == null ? null : adConfig.adInfo;
    }

    /** Frees the network's ad. */
    public void destroy() {
    }

    /** The network priced the loaded ad itself (a client-side bid). */
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void notifyLoaded() {
        if (listener != null) {
            listener.onLoaded(ecpm);
        }
    }

    /** code is the SDK's own (-1001 a network failure), platformCode and message the network's. */
    public void notifyLoadFailed(int code, int platformCode, String message) {
        if (listener != null) {
            listener.onLoadFailed(code, message);
        }
    }

    public void notifyShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    /** The network counted the impression; it is reported with the instance's price. */
    public void notifyImpression(AdDataResult result) {
        AdEventReporter.reportAdPlacement(adInfo(), adInfo() == null ? null : adInfo().getPlacementId());
    }

    /** The network told what the impression earned; it adds to the user's revenue. */
    public void notifyRevenue(AdDataResult result) {
        AdHelper.trackRevenue(result);
    }

    public void notifyClicked() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    /** The click is reported to the event server. */
    public void trackClick() {
        AdEventReporter.reportAdBasic(adInfo());
    }

    /** A native ad opened its full-screen view (after a click); it is over once dismissed. */
    public void notifyFullScreenShown() {
    }

    public void notifyRewarded(int amount) {
        if (listener != null) {
            listener.onRewarded(amount);
        }
    }

    public void notifyDismissed() {
        if (listener != null) {
            listener.onClosed();
        }
    }
}
