package sdk.ads.core.common.data;

/** The revenue of one shown ad as a network reports it. */
public class AdDataResult {
    public final double revenue;
    public final String currency;
    /** 1 exact, 2 estimated, 3 publisher defined, 0 unknown. */
    public final int precision;
    public final String platformName;
    public final int adType;

    public AdDataResult(double revenue, String currency, int precision, String platformName, int adType) {
        this.revenue = revenue;
        this.currency = currency;
        this.precision = precision;
        this.platformName = platformName;
        this.adType = adType;
    }
}
