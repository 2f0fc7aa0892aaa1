package app.ads.topon;

import com.anythink.core.api.AdError;

/** TopOn's error codes come as text; -100 stands for one that is no number (as the banner reads them). */
final class TopOnErrors {
    private TopOnErrors() {
    }

    static int code(AdError adError) {
        try {
            return Integer.parseInt(adError.getCode());
        } catch (Exception e) {
            return -100;
        }
    }

    /** The failure of a load with a bid: TopOn takes no bids here (its factory gives no bid tokens). */
    static final String NO_BID = "topon takes no bid load";
}
