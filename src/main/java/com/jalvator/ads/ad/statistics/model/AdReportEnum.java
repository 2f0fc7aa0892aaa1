/*
 * Defines the fixed catalogue of ad report events, each pairing a numeric event id with a string
 * event name and an integer level. The constants fall into two id ranges. Ids 20001–20025 are all
 * level 0. In 10001–10017, only the first two are level 0 and the rest are level 1. Callers can
 * read the three values through either the public final fields or the matching getters.
 */
package com.jalvator.ads.ad.statistics.model;

public enum AdReportEnum {

    INITIALIZE(0, 20001, "initialize"), // initialize
    HEARTBEAT(0, 20002, "heartbeat"), // heartbeat
    INTERACT_LAUNCH(0, 20003, "interact_launch"), // interact_launch
    UPDATE_CONFIG(0, 20004, "update_config"), // update_config
    REGISTER(0, 20005, "register"), // register
    CUSTOMER_CHANNEL(0, 20006, "customer_channel"), // customer_channel
    UPDATE_VERSION(0, 20007, "update_version"), // update_version
    INSTANCE_REQUEST(0, 20008, "instance_request"), // instance_request
    /**
     * The name string ends in _result even though the constant ends in STATUS, so lookups by name
     * must use instance_request_result.
     */
    INSTANCE_REQUEST_STATUS(0, 20009, "instance_request_result"), // instance_request_status
    WATERFALL_REQUEST(0, 20010, "waterfall_request"), // waterfall_request
    WATERFALL_REQUEST_RESULT(0, 20011, "waterfall_request_result"), // waterfall_request_result
    SHOULD_SHOW(0, 20012, "should_show"), // should_show
    SHOW_REQUEST(0, 20013, "show_request"), // show_request
    SHOW_RESULT(0, 20014, "show_result"), // show_result
    AD_CLICK(0, 20015, "ad_click"), // ad_click
    QUERY_READY(0, 20016, "query_ready"), // query_ready
    QUERY_READY_RESULT(0, 20017, "query_ready_result"), // query_ready_result
    AD_AWARD(0, 20018,  "ad_award"), // ad_award
    ENQUIRY_PRICE(0, 20019,  "enquiry_price"), // enquiry_price
    ENQUIRY_PRICE_RESULT(0, 20020,  "enquiry_price_result"), // enquiry_price_result
    ENQUIRY_PRICE_WIN(0, 20021,  "enquiry_price_win"), // enquiry_price_win
    SESSION(0, 20022,  "session"), // session
    PING_BACK(0, 20023,  "ping_back"), // ping_back
    BANNER_SHOW_REFRESH(0, 20024,  "banner_show_refresh"), // banner_show_refresh
    BANNER_FILL_REFRESH(0, 20025,  "banner_fill_refresh"), // banner_fill_refresh

    AD_REVENUE(0, 10001, "ad_revenue"), // ad_revenue

    AD_INITIALIZE(0, 10002, "ad_initialize"), // ad_initialize
    AD_BANNER_REFRESH(1, 10003, "ad_banner_refresh"), // ad_banner_refresh
    AD_REQUEST_LIMIT(1, 10004, "ad_request_limit"), // ad_request_limit
    AD_REQUEST_UPGRADE(1, 10005, "ad_request_upgrade"), // ad_request_upgrade
    AD_REQUEST_ERR(1, 10006, "ad_request_err"), // ad_request_err
    AD_SHOW_ERR(1, 10007, "ad_show_err"), // ad_show_err
    CACHE_EXPIRE_EXCLUDE(1, 10008, "cache_expire_exclude"), // cache_expire_exclude
    AD_EXCEPTION(1, 10009, "ad_exception"), // ad_exception
    MANAGER_AD_SHOW(1, 10010, "manager_ad_show"), // manager_ad_show
    /**
     * Unlike its neighbours, this name has no ad_ prefix, and it is a different string from
     * waterfall_request above.
     */
    AD_WATER_FALL(1, 10011, "waterfall"), // waterfall report
    AD_COMPARATIVE_PRICE(1, 10012, "ad_comparative_price"), // ad_comparative_price
    STOP_PRELOAD(1, 10013, "ad_stop_preload"), // Stop preloading
    AD_SHOW_FAILED(1, 10014, "ad_show_failed"), // ad_show_failed
    AD_IMMEDIATELY_SHOW(1, 10015, "ad_immediately_show"), // Request to show immediately
    AD_DELAY_SHOW(1, 10016, "ad_delay_show"), // delay_show
    /**
     * This is the only name with mixed case, so case-sensitive matching must use S2s_Bid exactly.
     */
    S2S_BID(1, 10017, "S2s_Bid"), //S2s_Bid
    ;

    /**
     * Ids are unique across all constants, since each range runs in sequence without gaps or
     * repeats.
     */
    public final int eventId;
    public final String eventName;
    public final int level;

    /**
     * Arguments arrive as level, eventId, eventName, which differs from the field declaration
     * order. New constants must follow the constructor order, so (1, 10018, ...) means level 1
     * with id 10018.
     */
    AdReportEnum(int level, int eventId, String eventName) {
        this.level = level;
        this.eventId = eventId;
        this.eventName = eventName;
    }


    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getLevel(){
        return level;
    }
}
