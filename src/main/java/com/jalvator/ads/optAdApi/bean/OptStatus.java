/*
 * A two-state result, success or failure, carrying no code or message.
 */
package com.jalvator.ads.optAdApi.bean;

public enum OptStatus {

    STATUS_SUCCESS(),

    STATUS_FAILED();

}
