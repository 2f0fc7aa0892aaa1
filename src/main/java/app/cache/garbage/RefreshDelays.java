package app.cache.garbage;

import java.util.Random;

/** Delays for the scanner's memory-usage refresh. */
public final class RefreshDelays {
    private static final Random RANDOM = new Random();

    private RefreshDelays() {
    }

    /** A delay between one and two minutes, so refreshes do not line up. */
    public static long randomRefreshDelayMillis() {
        return 60_000L + RANDOM.nextInt(60_000);
    }
}
