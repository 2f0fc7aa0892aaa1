package app.bid;

import android.util.LongSparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdBidReq;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.sdk.core.data.extra.AdExtraInfo;
import app.data.response.ResponseCallback;
import sdk.ads.core.bid.BidInfo;

/**
 * Reads the server-side bid answer ({"bids":[{"instance_id","price","currency"}]}) into bids by
 * instance id and hands them to the listener; a failed request answers null.
 */
public class BidResponseHandler implements ResponseCallback<String> {
    public final DeviceInfoProvider deviceInfo;
    public final S2sBidListener listener;
    public final AdPlacementData.AdPlacementRule rule;
    public final AdExtraInfo adExtraInfo;
    public final AdBidReq req;
    public final long startTime;

    public BidResponseHandler(DeviceInfoProvider deviceInfo, S2sBidListener listener, AdPlacementData.AdPlacementRule rule,
                              AdExtraInfo adExtraInfo, AdBidReq req, long startTime) {
        this.deviceInfo = deviceInfo;
        this.listener = listener;
        this.rule = rule;
        this.adExtraInfo = adExtraInfo;
        this.req = req;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String response) {
        LongSparseArray<BidInfo> result = new LongSparseArray<>();
        try {
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            JsonArray bids = root.has("bids") ? root.getAsJsonArray("bids") : new JsonArray();
            for (JsonElement element : bids) {
                JsonObject bid = element.getAsJsonObject();
                String currency = bid.has("currency") ? bid.get("currency").getAsString() : "USD";
                result.put(bid.get("instance_id").getAsLong(), new BidInfo(bid.get("price").getAsDouble(), currency, "", null));
            }
        } catch (RuntimeException e) {
            AdLog.e("bid", "[s2s] bad bid answer: " + e);
        }
        AdLog.d("bid", "[s2s] bid answered in " + (System.currentTimeMillis() - startTime) + "ms");
        BidManager.getInstance().record(result);
        listener.onResponse(result);
    }

    @Override
    public void onError(Throwable error) {
        AdLog.e("bid", "[s2s] bid failed: " + error);
        listener.onResponse(null);
    }
}
