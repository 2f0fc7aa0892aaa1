/*
 * Local model that carries a numeric code and an expire_time value.
 */
package com.ralvanix.assist.data.model;

import com.ralvanix.assist.base.BaseLocalModel;

public class AddWhiteList extends BaseLocalModel {

    public int code;


    public long expire_time;
}
