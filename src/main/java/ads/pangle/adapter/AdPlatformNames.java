/*
 * Maps numeric platform ids to short lowercase network labels and keeps a fixed list of lowercase
 * failure-message fragments. platformName lets a few hard-coded ids override the label from
 * OptAdPlatform and falls back to that lookup for every other id. FAILURE_REASONS is a public
 * mutable list that the static initializer fills once, when the class loads.
 */
package ads.pangle.adapter;

import com.jalvator.ads.optAdApi.bean.OptAdPlatform;

import java.util.ArrayList;
import java.util.List;

public class AdPlatformNames {

    /**
     * The OptAdPlatform lookup runs before the switch, so it is called even for ids the switch
     * overrides. For example, id 11 returns "fan", and both 20 and 9 return "applovin". An id not
     * listed, such as 3, returns whatever getPlatFormName gave for it.
     */
    public static String platformName(int platformId) {
        String platFormName = OptAdPlatform.getPlatFormName(platformId);
        switch (platformId) {
            case 15:
                return "tapjoy";
            case 11:
                return "fan";
            case 7:
                return "is";
            case 20:
            case 9:
                return "applovin";
            case 4:
                return "admob";
        }
        return platFormName;
    }

    /**
     * Holds 26 entries, added in the order written. Every entry is lowercase, so text compared
     * against them has to be lowercased first to match.
     */
    public static final List<String> FAILURE_REASONS = new ArrayList<>();
    static {
        FAILURE_REASONS.add("the fill rate for this placement was restricted temporarily due to the low cpr");
        FAILURE_REASONS.add("the bid price was lower than the floor price");
        FAILURE_REASONS.add("unable to resolve host");
        FAILURE_REASONS.add("timeout");
        FAILURE_REASONS.add("the country/region is currently not supported by pangle");
        FAILURE_REASONS.add("the number of returned ads was reduced due to the overwhelming stress on the server side. sporadic occurrences of this error are normal");
        FAILURE_REASONS.add("request was not filled");
        FAILURE_REASONS.add("failed to connect to");
        FAILURE_REASONS.add("unable to parse tls packet header");
        FAILURE_REASONS.add("read timed out");
        FAILURE_REASONS.add("java.net.connectexception");
        FAILURE_REASONS.add("java.net.unknownhostexception");
        FAILURE_REASONS.add("javax.net.ssl.sslhandshakeexception");
        FAILURE_REASONS.add("prohibit requesting ads");
        FAILURE_REASONS.add("connection reset");
        FAILURE_REASONS.add("hostname api16-access-gcp.pangle-b.io");
        FAILURE_REASONS.add("hostname api16-access-sg.pangle.io not verified");
        FAILURE_REASONS.add("ssl handshake timed out");
        FAILURE_REASONS.add("connection closed");
        FAILURE_REASONS.add("java.security.cert.certpathvalidatorexception");
        FAILURE_REASONS.add("internal service error");
        FAILURE_REASONS.add("invalid ad slot id");
        FAILURE_REASONS.add("internal server error");
        FAILURE_REASONS.add("unexpected end of stream on connection");
        FAILURE_REASONS.add("gateway time-out");
        FAILURE_REASONS.add("mismatch of ad slot id and app id or lack of app id");
    }

}
