package com.ralvanix.assist.base.common;

/**
 * The user record the server assigns to this install: ids, session token and registration time
 * (epoch milliseconds). Kept by UserStore and sent with requests.
 */
public class UserModel {
    public String userid;
    public String token;
    public String snid;
    public long register_time;
}
