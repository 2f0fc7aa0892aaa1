package sdk.ads.core.bid;

/**
 * A bid answer for one instance: price, currency, a message ("not init" when the network could not
 * bid) and the listener told whether the bid won.
 */
public class BidInfo {
    public final double price;
    public final String currency;
    public final String message;
    public final BidResultListener listener;

    public BidInfo(double price, String currency, String message, BidResultListener listener) {
        this.price = price;
        this.currency = currency;
        this.message = message;
        this.listener = listener;
    }
}
