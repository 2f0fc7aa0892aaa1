package com.ralvanix.assist.base.net.model;

/**
 * The server's reply envelope: a status code, a message and the payload.
 */
public class ResponseModel<T> {
    public int code;
    public String msg;
    public T data;
}
