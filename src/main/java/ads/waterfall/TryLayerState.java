/*
 * Cached state of one try layer: its ad instance, promote and demote thresholds, and request
 * counts.
 */
package ads.waterfall;

public class TryLayerState {

    public long instanceId;

    public int requestThreshold;

    public double promoteRate;

    public double demoteRate;

    public int requestCount;
    // 请求成功的次数
    public int successCount;
    // 升级后标记为试探状态，成功次数达到 2 时清除
    public boolean pendingInner = false;
}
