/*
 * Request body listing a purchase's token, order, product, package, time, state, payload and
 * auto-renew flag for restoring user rights.
 */
package com.ralvanix.assist.data.model;

import com.ralvanix.assist.base.BaseModel;

public class RecoveryUserRightsRequestModel extends BaseModel {

    public String purchase_token;
    public String order_id;
    public String product_id;
    public String package_name;
    public String purchase_time;
    public int purchase_state;
    public String develop_payload;
    public boolean auto_renewing;
}
