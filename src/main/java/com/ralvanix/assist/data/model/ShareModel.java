/*
 * Share content record: id, platform, title, text, image, link and a creation time.
 */
package com.ralvanix.assist.data.model;

public class ShareModel {

    public int id;
    public String platform;
    public String title;
    public String content;
    public String img;
    public String url;
    public long ctime;
}
