/*
 * Response holder with a single flag telling whether something exists.
 */
package com.ralvanix.assist.data.model;

import com.ralvanix.assist.base.BaseModel;

public class KeepFamilyAppsModel extends BaseModel {

    public boolean exist;
}
