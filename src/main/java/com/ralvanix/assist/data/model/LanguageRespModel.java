/*
 * Text configuration response: nested string maps, plus a hash and a latest flag.
 */
package com.ralvanix.assist.data.model;

import android.util.ArrayMap;

/**
 * @Description 文本配置信息
 */
public class LanguageRespModel {

    public ArrayMap<String, ArrayMap<String, String>> texts;
    public String hash;
    public boolean latest;
}
