/*
 * Hands a click on the view it is set on to the InMobi native ad, which reports the click and
 * opens the landing page.
 */
package ads.inmobi.adapter;

import android.view.View;

import com.inmobi.ads.InMobiNative;

public final class InMobiNativeClickListener implements View.OnClickListener {
    private final InMobiNative nativeAd;

    @Override
    public final void onClick(View v) {
        nativeAd.reportAdClickAndOpenLandingPage();
    }

    public InMobiNativeClickListener(InMobiNative nativeAd) {
        this.nativeAd = nativeAd;
    }

}
