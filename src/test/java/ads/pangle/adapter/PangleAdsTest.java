package ads.pangle.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.jalvator.ads.R;
import com.jalvator.ads.optAdApi.ad.AdTestKit;
import com.jalvator.ads.optAdApi.ad.OptAppOpen;
import com.jalvator.ads.optAdApi.bean.OptBannerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ads.sdk.core.lifecycle.AppState;
import standin.server.AdConfigServer;

import static com.jalvator.ads.optAdApi.ad.AdTestKit.FULL_SCREEN;
import static com.jalvator.ads.optAdApi.ad.AdTestKit.fullScreen;
import static com.jalvator.ads.optAdApi.ad.AdTestKit.load;
import static com.jalvator.ads.optAdApi.ad.AdTestKit.placements;
import static org.junit.Assert.assertEquals;

/** Pangle alone configured: an ad of each format it serves loads and shows through the format's facade. */
@RunWith(RobolectricTestRunner.class)
public class PangleAdsTest {

    @Test
    public void eachPangleFormatLoadsAndShows() throws Exception {
        AdConfigServer server = new AdConfigServer(placements("insert", 2, "reward", 4, "open", 5, "mix", 7, "banner", 1));
        server.networks.retainAll(Arrays.asList(AdConfigServer.PANGLE));
        Activity screen = AdTestKit.start(server);

        assertEquals(6, AdTestKit.interstitialShows(screen));
        AdTestKit.rewardedShows(screen);
        OptAppOpen open = new OptAppOpen("open");
        load(open);
        // refused in the background, the ad stays in the pool through the placement's destroy
        AppState.getInstance().foreground = false;
        open.show(screen, "scene", null);
        open.destroy();
        AppState.getInstance().foreground = true;
        assertEquals(FULL_SCREEN, fullScreen(events -> open.show(screen, "scene", events)));
        AdTestKit.mixedShows(screen);
        assertEquals("Ad mix-6-0", ((TextView) screen.findViewById(R.id.ad_title)).getText().toString());
        AdTestKit.bannerShows(screen, OptBannerType.TYPE_BANNER_320_50);
        server.stop();
    }
}
