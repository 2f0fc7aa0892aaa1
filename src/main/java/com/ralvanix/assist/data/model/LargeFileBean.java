/*
 * A large file's path and size, with APK details when it is a package; instances sort ascending by
 * size.
 */
package com.ralvanix.assist.data.model;

public class LargeFileBean implements Comparable<LargeFileBean> {
    public String path;
    public long size;
    public ApkInfo apkInfo;


    /**
     * Compares instead of subtracting, so long sizes never overflow the int result.
     */
    @Override
    public int compareTo(LargeFileBean o) {
        if (size < o.size) {
            return -1;
        } else if (size > o.size) {
            return 1;
        }
        return 0;
    }
}
