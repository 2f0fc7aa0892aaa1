package com.ralvanix.assist.data.model;

import com.ralvanix.assist.base.net.model.BaseModel;

/**
 * Response model carrying one existence flag.
 */
public class KeepFamilyAppsModel extends BaseModel {

    public boolean exist;
}
