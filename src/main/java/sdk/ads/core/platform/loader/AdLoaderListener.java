package sdk.ads.core.platform.loader;

/** What a network loader reports about its one ad. */
public interface AdLoaderListener {
    /** Loaded; price is the eCPM the network reports in USD. */
    void onLoaded(double price);

    void onLoadFailed(int code, String message);

    void onShown();

    void onShowFailed(int code, String message);

    void onClicked();

    void onClosed();
}
