package mediation.sdk.core.ad.init;

/** Why a network SDK could not start. */
public class AdErrorCreator {
    public final String message;

    public AdErrorCreator(String message) {
        this.message = message;
    }

    public static AdErrorCreator create(String message) {
        return new AdErrorCreator(message);
    }

    @Override
    public String toString() {
        return message;
    }
}
