package ads.inmobi.adapter;

import android.app.Activity;

import com.jalvator.ads.optAdApi.ad.AdTestKit;
import com.jalvator.ads.optAdApi.bean.OptBannerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.server.AdConfigServer;

import static com.jalvator.ads.optAdApi.ad.AdTestKit.placements;
import static org.junit.Assert.assertEquals;

/** InMobi alone configured: an ad of each format it serves loads and shows through the format's facade. */
@RunWith(RobolectricTestRunner.class)
public class InMobiAdsTest {

    @Test
    public void eachInMobiFormatLoadsAndShows() throws Exception {
        AdConfigServer server = new AdConfigServer(placements("insert", 2, "reward", 4, "mix", 7, "banner", 8));
        server.networks.retainAll(Arrays.asList(AdConfigServer.INMOBI));
        Activity screen = AdTestKit.start(server);

        assertEquals(13, AdTestKit.interstitialShows(screen));
        AdTestKit.rewardedShows(screen);
        AdTestKit.mixedShows(screen);
        AdTestKit.bannerShows(screen, OptBannerType.TYPE_BANNER_300_250);
        server.stop();
    }
}
