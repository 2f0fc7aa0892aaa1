package ads.waterfall;

import android.app.Application;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.ad.data.ShowFrequencyInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import app.sdk.config.AdConfig;
import app.sdk.init.AdConfigManager;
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

    @Test
    public void aPlatformWithoutSettingsIsNotHeldToTheLimitsOfThePlatformBefore() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication(), false);
        // platform 7 allows 1 show per 60 s, platform 8 has no settings
        AdnData limited = new AdnData();
        limited.adnId = 7;
        limited.showFrequencyIntervalMap = Collections.singletonMap("global", new ShowFrequencyInterval(60, 1));
        AdConfig config = new AdConfig();
        config.adnDataMap.put(7, limited);
        AdConfigManager.getInstance().adConfig = config;
        OptAdInfoInner first = new OptAdInfoInner();
        first.platformId = 7;
        first.instanceId = 701;
        OptAdInfoInner free = new OptAdInfoInner();
        free.platformId = 8;
        free.instanceId = 801;
        ShowFrequencyLimiter limiter = ShowFrequencyLimiter.getInstance();
        try {
            limiter.recordShow(first);
            limiter.recordShow(free);
            limiter.recordShow(free);
            assertFalse(limiter.shouldBlockShow(free));
        } finally {
            AdConfigManager.getInstance().adConfig = null;
        }
    }
}
