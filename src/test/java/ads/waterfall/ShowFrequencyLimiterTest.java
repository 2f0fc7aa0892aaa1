package ads.waterfall;

import android.app.Application;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.ad.data.ShowFrequencyInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import sdk.internal.ads.common.AppContextHolder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// the limiter reads System.currentTimeMillis: instrumented, it follows the shadow clock
@Config(instrumentedPackages = "ads.waterfall")
public class ShowFrequencyLimiterTest {

    @Test
    public void showsPastTheLimitWithinTheIntervalBlockTheInstanceForTheBlockDuration() {
        Application application = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(application, false);
        OptAdInfoInner ad = new OptAdInfoInner();
        ad.instanceId = 101;
        // 1 show per 60 s; past it, blocked for 300 s
        ad.showFrequencyInterval = new ShowFrequencyInterval(60, 1);
        ad.showFrequencyInterval.blockDuration = 300;
        ShowFrequencyLimiter limiter = ShowFrequencyLimiter.getInstance();

        limiter.recordShow(ad);
        assertFalse(limiter.shouldBlockShow(ad));
        limiter.recordShow(ad);
        assertTrue(limiter.shouldBlockShow(ad));

        // the show times are out of the interval, but the block holds for its duration
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        assertTrue(limiter.shouldBlockShow(ad));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(240));
        assertFalse(limiter.shouldBlockShow(ad));
    }
}
