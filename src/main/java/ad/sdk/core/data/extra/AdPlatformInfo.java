package ad.sdk.core.data.extra;

/**
 * A virtual platform id the mix loaders give an instance when two instances of one network load in
 * one round, so each gets its own cache slot.
 */
public class AdPlatformInfo {
    public int virtualPlatformId;
}
