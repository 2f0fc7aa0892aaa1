package app.ads.topon;

import android.app.Activity;

import com.jalvator.ads.optAdApi.ad.AdTestKit;
import com.jalvator.ads.optAdApi.ad.OptAppOpen;
import com.jalvator.ads.optAdApi.bean.OptBannerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.server.AdConfigServer;

import static com.jalvator.ads.optAdApi.ad.AdTestKit.FULL_SCREEN;
import static com.jalvator.ads.optAdApi.ad.AdTestKit.load;
import static com.jalvator.ads.optAdApi.ad.AdTestKit.placements;
import static com.jalvator.ads.optAdApi.ad.AdTestKit.rendered;
import static org.junit.Assert.assertEquals;

/**
 * TopOn alone configured: an ad of each format it serves loads and shows through the format's
 * facade; its splash (app-open ad) shows in the screen's content and a tap ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnAdsTest {

    @Test
    public void eachTopOnFormatLoadsAndShows() throws Exception {
        AdConfigServer server = new AdConfigServer(placements("insert", 2, "reward", 4, "open", 5, "mix", 7, "banner", 1));
        server.networks.retainAll(Arrays.asList(AdConfigServer.TOPON));
        Activity screen = AdTestKit.start(server);

        assertEquals(26, AdTestKit.interstitialShows(screen));
        AdTestKit.rewardedShows(screen);
        AdTestKit.mixedShows(screen);
        AdTestKit.bannerShows(screen, OptBannerType.TYPE_BANNER_320_50);
        OptAppOpen open = new OptAppOpen("open");
        load(open);
        assertEquals(FULL_SCREEN, rendered(screen, (box, events) -> open.show(screen, "scene", events)));
        server.stop();
    }
}
