package ads.waterfall;

import com.jalvator.ads.optAdApi.ad.AdTestKit;
import com.jalvator.ads.optAdApi.ad.OptInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ads.interstitial.InterstitialAdPool;
import ads.pangle.adapter.PangleInterstitialLoader;
import sdk.internal.ads.cache.model.holder.InterstitialCacheEntry;
import standin.server.AdConfigServer;

import static com.jalvator.ads.optAdApi.ad.AdTestKit.load;
import static com.jalvator.ads.optAdApi.ad.AdTestKit.placements;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Two Pangle instances bid with their loaded ads in one group: the lower placed one is told it lost. */
@RunWith(RobolectricTestRunner.class)
public class BidLossTest {

    @Test
    public void theLosingBidderHearsItsLoss() throws Exception {
        AdConfigServer server = new AdConfigServer(placements("insert", 2));
        server.networks.retainAll(Arrays.asList(AdConfigServer.PANGLE));
        server.instancesPerNetwork = 2;
        server.oneGroup = true;
        AdTestKit.start(server);
        load(new OptInterstitial("insert"));

        PangleInterstitialLoader winner = null;
        PangleInterstitialLoader loser = null;
        for (InterstitialCacheEntry entry : InterstitialAdPool.getInstance().getAdList("insert")) {
            PangleInterstitialLoader loader = (PangleInterstitialLoader) entry.actualAd.interstitialLoader;
            if (loader.adId.endsWith("-0")) {
                winner = loader;
            } else {
                loser = loader;
            }
        }
        // the config places instance 0 first; instance 1 lost to it
        assertEquals("102", loser.currentAd.lossReason);
        assertEquals(winner.currentAd.price, loser.currentAd.lossPrice, 0.0);
        assertNull(winner.currentAd.lossReason);
        server.stop();
    }
}
