package ads.waterfall;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds slot state; counters starts as a four-element list of zeros, so index 0 to 3 can be read
 * without adding entries first.
 */
public class PlacementSlot {

    public long instanceId;

    public int tryIndex;

    public int layerIndex;

    public boolean enabled = false;

    public PlacementSlot() {
    }

    public void setInstanceId(String placementId, int layerIndex, long instanceId) {
        this.instanceId = instanceId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int failCount;

    public ArrayList<Integer> counters = new ArrayList<>(Arrays.asList(0, 0, 0, 0));
}
