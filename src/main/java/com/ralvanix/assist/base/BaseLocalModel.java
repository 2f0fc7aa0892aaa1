package com.ralvanix.assist.base;

/**
 * Parent of the models the app keeps on the device.
 */
public class BaseLocalModel {
}
