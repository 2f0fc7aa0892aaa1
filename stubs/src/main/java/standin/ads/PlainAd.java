package standin.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad of a stand-in SDK: its unit id, the network's price for it, and what the network was
 * told about the auction it took part in (a win at a price, or a loss with the winner's price, the
 * reason code and the winning network).
 */
public class PlainAd {
    /** The error code of a load for a unit id the network cannot know. */
    public static final int ERROR_UNKNOWN_UNIT = 40006;
    public static final String UNKNOWN_UNIT = "invalid ad unit id";

    public final String unitId;
    public final double price;
    public Double winPrice;
    public Double lossPrice;
    public String lossReason;
    public String winner;

    public PlainAd(String unitId) {
        this.unitId = unitId;
        this.price = StandInAds.priceOf(unitId);
    }

    /** Answers a load on the main thread: loaded for a unit id the network knows, else failed. */
    public static void load(String unitId, Runnable loaded, Runnable failed) {
        StandInAds.answer(StandInAds.known(unitId) ? loaded : failed);
    }

    public String text() {
        return "Ad " + unitId;
    }

    /** The ad's extra facts as the network hands them over: its price. */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        return info;
    }

    public void win(Double price) {
        winPrice = price;
    }

    public void loss(Double price, String reason, String winner) {
        lossPrice = price;
        lossReason = reason;
        this.winner = winner;
    }
}
