package ads.meta.adapter;

import android.app.Activity;

import com.jalvator.ads.optAdApi.ad.AdTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.server.AdConfigServer;

import static com.jalvator.ads.optAdApi.ad.AdTestKit.placements;
import static org.junit.Assert.assertEquals;

/** Meta Audience Network alone configured: its rewarded video and native ad load and show. */
@RunWith(RobolectricTestRunner.class)
public class MetaAdsTest {

    @Test
    public void metaRewardedAndNativeAdsLoadAndShow() throws Exception {
        AdConfigServer server = new AdConfigServer(placements("reward", 4, "mix", 7));
        server.networks.retainAll(Arrays.asList(AdConfigServer.META));
        Activity screen = AdTestKit.start(server);

        assertEquals(11, AdTestKit.rewardedShows(screen));
        AdTestKit.mixedShows(screen);
        server.stop();
    }
}
