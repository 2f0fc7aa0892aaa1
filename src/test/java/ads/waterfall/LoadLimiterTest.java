package ads.waterfall;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.ad.data.RequestFrequencyInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// the limiter reads System.currentTimeMillis: instrumented, it follows the shadow clock
@Config(instrumentedPackages = "ads.waterfall")
public class LoadLimiterTest {

    @Test
    public void anInstanceLoadsAtMostItsLimitWithinTheInterval() {
        Context context = RuntimeEnvironment.getApplication();
        OptAdInfoInner ad = new OptAdInfoInner();
        ad.instanceId = 101;
        // at most 2 loads per 60 s
        ad.requestFrequencyInterval = new RequestFrequencyInterval(60, 2);

        LoadLimiter.recordLoad(context, ad);
        assertTrue(LoadLimiter.canLoad(context, ad));
        LoadLimiter.recordLoad(context, ad);
        assertFalse(LoadLimiter.canLoad(context, ad));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        assertTrue(LoadLimiter.canLoad(context, ad));
    }
}
