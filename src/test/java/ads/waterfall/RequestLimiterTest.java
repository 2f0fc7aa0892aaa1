package ads.waterfall;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// the limiter reads System.currentTimeMillis: instrumented, it follows the shadow clock
@Config(instrumentedPackages = "ads.waterfall")
public class RequestLimiterTest {

    @Test
    public void anInstanceThatFailedTheStepCountIsNotRequestedForTheStepsInterval() {
        Context context = RuntimeEnvironment.getApplication();
        OptAdInfoInner ad = new OptAdInfoInner();
        ad.instanceId = 101;
        // from 2 failures on, wait 30 s after the last one
        ad.requestRetryInterval = Collections.singletonMap("2", 30);

        RequestLimiter.recordLoadFailure(context, ad.instanceId, 1);
        assertFalse(RequestLimiter.isRequestLimited(context, ad));
        RequestLimiter.recordLoadFailure(context, ad.instanceId, 1);
        assertTrue(RequestLimiter.isRequestLimited(context, ad));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        assertFalse(RequestLimiter.isRequestLimited(context, ad));
    }
}
