/*
 * Maps each ad SDK failure to a negative integer code and a short message. The codes are grouped
 * by range: -1xxx network, -2xxx initialization and load, -3xxx load result, -4xxx show, and -5xxx
 * exceptions raised inside calls. The nested ErrorCode interface adds bare int codes that carry no
 * message. They fill gaps in the same ranges and never reuse an enum code.
 */
package com.jalvator.ads.optAdApi.bean;

/**
 * Enum constants are single shared instances. Because code and msg are public and non-final, their
 * values are process-wide state seen by every caller of a constant.
 */
@SuppressWarnings("unused")
public enum OptAdErrorEnum {
    ERROR_NO_NETWORK(-1002, "no network"),
    ERROR_BY_NETWORK(-1003, "network error"),
    ERROR_INIT_PLATFORM_APPLICATION(-2001, "context.getApplicationContext() is not Application"),
    ERROR_INIT_PLATFORM_NOT_SUPPORTED(-2002, "platform not supported"),
    ERROR_LOAD_AD_TYPE_NOT_SUPPORTED(-2003, "ad type not supported"),
    ERROR_LOAD_TIME_OUT(-2010, "Ad load time out"),
    ERROR_LOAD_CONTEXT_MUST_ACTIVITY(-2011, "context must be activity"),
    ERROR_LOAD_IS_LOADING(-2012, "placement ad is loading"),
    ERROR_LOAD_NO_CONFIG(-2013, "no ad config"),
    ERROR_LOAD_NO_SDK_INIT(-2014, "sdk no init"),
    ERROR_LOAD_WF_NO_AD(-3001, "no ad"),
    ERROR_SHOW_ERROR_NOT_AVAILABLE(-4003, "ad is not available"),
    ERROR_SHOW_ERROR_NO_AD(-4004, "no ad"),
    ERROR_SHOW_ERROR_NOT_INIT(-4005, "sdk is not init"),
    ERROR_SHOW_ERROR_NOT_LOAD(-4006, "ad is not load"),
    ERROR_SHOW_ERROR_IS_EXPIRED(-4007, "ad is expired"),
    ERROR_SHOW_ERROR_IS_NULL(-4008, "ad is null"),
    ERROR_SHOW_ERROR_CALL_SHOW_ERROR(-4009, "ad call show error"),
    ERROR_SHOW_ERROR_BACKGROUND_SHOW(-4010, "ad show in background"),
    ERROR_SHOW_ERROR_NO_SUPPORT_COMPARE_TYPE(-4011, "no support compare type"),
    ERROR_SHOW_ERROR_TIME_OUT(-4012, "show time out"),
    ;

    OptAdErrorEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Changes the code of the one shared constant, so every later getCode() on it anywhere returns
     * the new value. setMsg does the same for the message.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int code;
    public String msg;

    /**
     * Plain int codes with no message text. For example, -2004 through -2009 sit between
     * ERROR_LOAD_AD_TYPE_NOT_SUPPORTED (-2003) and ERROR_LOAD_TIME_OUT (-2010), and -9999 lies
     * outside every range.
     */
    public interface ErrorCode {
        int ERROR_CODE_OTHER = -9999;
        int ERROR_CODE_BY_THIRD_ERROR = -1001;

        int ERROR_CODE_LOAD_PLATFORM_NO_INIT = -2004;
        int ERROR_CODE_LOAD_INIT_PLATFORM_FAILURE = -2005;
        int ERROR_CODE_LOAD_EXCEPTION_ERROR = -2006;
        int ERROR_CODE_LOAD_PLATFORM_ERROR = -2007;

        int ERROR_CODE_LOAD_WITH_BID_ERROR = -2008;
        int ERROR_CODE_LOAD_ALREADY = -2009;

        int ERROR_CODE_SHOW_ERROR_THIRD = -4001;
        int ERROR_CODE_SHOW_ERROR = -4002;

        /**
         * The -5001 to -5007 block has no enum counterparts, so these codes have no message unless
         * the caller supplies one.
         */
        int ERROR_CODE_AD_EXCEPTION_CALL_LOAD = -5001;
        int ERROR_CODE_AD_EXCEPTION_CALL_SHOW = -5002;
        int ERROR_CODE_AD_EXCEPTION_CALL_IS_READY = -5003;
        int ERROR_CODE_AD_EXCEPTION_ON_WF_UTIL_LOAD_START = -5004;
        int ERROR_CODE_AD_EXCEPTION_ON_WF_UTIL_LOAD_SUCCESS = -5005;
        int ERROR_CODE_AD_EXCEPTION_ON_WF_UTIL_LOAD_FAIL = -5006;
        int ERROR_CODE_AD_EXCEPTION_ON_WF_UTIL_AD_SHOW = -5007;
    }

}
