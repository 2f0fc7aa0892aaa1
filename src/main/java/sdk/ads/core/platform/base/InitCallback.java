package sdk.ads.core.platform.base;

/** Told once a network SDK finished its init. */
public interface InitCallback {
    void onInitEnd(boolean succeed, String message);
}
