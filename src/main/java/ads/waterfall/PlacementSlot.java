package ads.waterfall;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds slot state; recentResults starts as a four-element list of zeros, so index 0 to 3 can be read
 * without adding entries first.
 */
public class PlacementSlot {

    public long instanceId;

    public int requestIndex;

    public int successRate;

    public boolean needProtect = false;

    public PlacementSlot() {
    }

    public void setInstanceId(String placementId, int layerIndex, long instanceId) {
        this.instanceId = instanceId;
    }

    public boolean isEnabled() {
        return needProtect;
    }

    public int requestCount;

    public ArrayList<Integer> recentResults = new ArrayList<>(Arrays.asList(0, 0, 0, 0));
}
