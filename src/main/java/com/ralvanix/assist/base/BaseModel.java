package com.ralvanix.assist.base;

/**
 * Parent of the models the app sends to and reads from its servers.
 */
public class BaseModel {
}
