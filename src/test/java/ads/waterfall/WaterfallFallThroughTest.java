package ads.waterfall;

import com.jalvator.ads.optAdApi.ad.AdTestKit;
import com.jalvator.ads.optAdApi.ad.OptInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.sdk.init.AdSdkInitializer;
import standin.server.AdConfigServer;

import static com.jalvator.ads.optAdApi.ad.AdTestKit.load;
import static com.jalvator.ads.optAdApi.ad.AdTestKit.placements;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every configured network starts; a network whose load fails hands the waterfall on to the next. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallFallThroughTest {

    @Test
    public void aFailedLoadFallsThroughToTheNextNetwork() throws Exception {
        // InMobi's instance comes first but names no placement InMobi knows (not a number)
        AdConfigServer server = new AdConfigServer(placements("insert", 2)) {
            @Override
            protected String unitId(String placement, int network, int index) {
                return network == INMOBI ? "not-a-placement" : super.unitId(placement, network, index);
            }
        };
        server.networks.retainAll(Arrays.asList(AdConfigServer.INMOBI, AdConfigServer.PANGLE));
        server.networks.addAll(Arrays.asList(AdConfigServer.ADMOB, AdConfigServer.APPLOVIN, AdConfigServer.META,
                AdConfigServer.BIGO, AdConfigServer.MAX, AdConfigServer.TOPON, AdConfigServer.A4G));
        AdTestKit.start(server);

        assertEquals(6, load(new OptInterstitial("insert")).getPlatformId());
        for (int network : AdConfigServer.ALL) {
            assertTrue("network " + network + " not started", AdSdkInitializer.getInstance().isPlatformReady(network));
        }
        server.stop();
    }
}
