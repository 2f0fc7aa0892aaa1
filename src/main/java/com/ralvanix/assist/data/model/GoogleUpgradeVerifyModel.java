/*
 * Request fields carrying a package, the current and target product ids, and a purchase token for
 * an upgrade check.
 */
package com.ralvanix.assist.data.model;

import com.ralvanix.assist.base.BaseModel;

public class GoogleUpgradeVerifyModel extends BaseModel {

    public String package_name;
    public String product_id;
    public String upgrade_product_id;
    public String purchase_token;
}
