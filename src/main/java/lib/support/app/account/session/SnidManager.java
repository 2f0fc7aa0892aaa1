package lib.support.app.account.session;

/**
 * The session id (snid) of the current user for this process. Pages restore it from the saved
 * user when they come back; it is empty until then.
 */
public final class SnidManager {

    private static volatile String snid = "";

    private SnidManager() {
    }

    public static String getSnid() {
        return snid;
    }

    /** Sets the session id; null is stored as "". */
    public static void setSnid(String value) {
        snid = value == null ? "" : value;
    }
}
