package com.ralvanix.assist.data.net.model;

import java.util.ArrayList;

/**
 * A user's feedback with the device facts sent along with it.
 */
public class FeedbackModel {
    public String content;
    public ArrayList<String> questions;
    public String contactInfo;
    public String module;
    public String cpuModel;
    /** Screen size as "width*height" in pixels. */
    public String screen;
    public int dpi;
    /** Total memory. */
    public String ram;
}
