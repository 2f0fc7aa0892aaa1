package com.ralvanix.assist.data.net.model;

/**
 * Device, app and user facts sent (encrypted) with every request; see
 * BaseRequestModelSecurity.
 */
public class MetaData {
    public String deviceId;
    public String deviceModel;
    /** Version code of the app. */
    public int appVersion;
    /** Version name of the app as users see it. */
    public String outerVersion;
    public String sysVersion;
    /** Package of the store that installed the app. */
    public String down;
    public String sysLang;
    public String lang;
    /** Google advertising id. */
    public String guid;
    public String userid;
    public String token;
    public String snId;
    /** UTC offset in whole hours, e.g. "+8". */
    public String timezone;
}
