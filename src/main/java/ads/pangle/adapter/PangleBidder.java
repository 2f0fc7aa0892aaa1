/*
 * Provider config for the Pangle platform: supplies the SDK bidding token as the buyer uid and
 * starts SDK initialization through the platform that SdkManager holds under id 6.
 */
package ads.pangle.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.jalvator.ads.ad.data.OptAdInfoInner;

import mediation.sdk.core.ad.init.AdErrorCreator;
import sdk.ads.core.platform.base.InitCallback;
import app.sdk.init.SdkManager;
import sdk.ads.core.platform.base.AdProviderConfig;
import sdk.ads.core.platform.base.BidLoadCallback;

public class PangleBidder extends AdProviderConfig {

    @Override
    public void loadBid(Context context, String dspId, OptAdInfoInner dspItem, BidLoadCallback bidLoadCallback) {

    }

    @Override
    public String getBuyerUid(@NonNull Context context) {
        // The token is fetched from PAGSdk on every call and is not cached here.
        return PAGSdk.getBiddingToken();
    }

    @Override
    public void initSdk(Context context) {
        // Init is delegated to the SdkManager platform with id 6; neither success nor failure
        // changes any state here.
        SdkManager.getInstance().getAdPlatform(6).init(new InitCallback() {
            @Override
            public void onInitFailure(int errorCode, @NonNull AdErrorCreator adError) {

            }
            @Override
            public void onInitSuccess(int errorCode) {

            }
        });
    }
}
