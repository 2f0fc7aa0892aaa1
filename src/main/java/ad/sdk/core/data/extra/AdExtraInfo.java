package ad.sdk.core.data.extra;

/**
 * What AdConfigManager attaches to a chosen placement rule (and through it to each instance): the
 * placement, the rule, the request that fetched it and the user tag it was chosen for. Reports
 * carry it along.
 */
public class AdExtraInfo {
    public String placementId;
    public int adType;
    public long ruleId;
    public long abtId;
    public String requestId;
    public int strategyMode;
    /** Placement key of the server-side bid request; empty when the rule has no bidding. */
    public String bidPlacementKey;
    /** The user tag the rule was chosen for. */
    public String tag;
}
