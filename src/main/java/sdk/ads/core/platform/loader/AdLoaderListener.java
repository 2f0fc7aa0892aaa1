package sdk.ads.core.platform.loader;

/** What a network ad object reports about its one ad. */
public interface AdLoaderListener {
    /** Loaded; price is the eCPM the network reports in USD. */
    void onLoaded(double price);

    void onLoadFailed(int code, String message);

    void onShown();

    void onShowFailed(int code, String message);

    void onClicked();

    /** The user earned the ad's reward (amount as the network counts it). */
    void onRewarded(int amount);

    void onClosed();
}
