/*
 * Request carrying a token string and an integer platform code.
 */
package com.ralvanix.assist.data.model;

import com.ralvanix.assist.base.BaseModel;

public class SetTokenModel extends BaseModel {

    public int platform;
    public String token;
}
