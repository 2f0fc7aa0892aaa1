package sdk.ads.core.bid;

import java.util.HashMap;
import java.util.Map;

/**
 * A bid answer for one instance: price, currency, a message ("not init" when the network could not
 * bid) and the listener told whether the bid won. clientBid marks a price the network's SDK gave
 * with the loaded ad; adString is the ad markup a won bid loads, extras what else the bid carries
 * (an ad object the bid already fetched, under "bidAd").
 */
public class BidInfo {
    public final double price;
    public final String currency;
    public final String message;
    public final BidResultListener listener;
    public boolean clientBid;
    public String adString;
    public final Map<String, Object> extras = new HashMap<>();

    public BidInfo(double price, String currency, String message, BidResultListener listener) {
        this.price = price;
        this.currency = currency;
        this.message = message;
        this.listener = listener;
    }

    public Object get(String key) {
        return extras.get(key);
    }
}
