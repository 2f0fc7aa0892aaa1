/*
 * BaseAdModel with a fixed name, type code 32 and no behaviour of its own.
 */
package com.ralvanix.assist.data.model;

public class EmptyFileTrash extends BaseAdModel {
    public EmptyFileTrash() {
        setName("空文件垃圾");
        setType(32);
    }
}
