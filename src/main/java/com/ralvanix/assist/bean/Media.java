/*
 * A media item record that carries a file's path, timestamp, size, type code, selection and
 * collection flags, audio playback state and source app details. Identity rests on the path alone:
 * equals compares only paths and hashCode hashes only the path, so sets and maps keyed by Media
 * treat two items with the same path as one item. clone returns a shallow copy, and the type
 * predicates and isApk read the mimeType code and the path.
 */
package com.ralvanix.assist.bean;

import java.io.Serializable;

public class Media implements Cloneable, Serializable {

    public Media() {

    }

    public String path;
    public long time;
    public long size;
    public String name;
    /**
     * Raw icon bytes. clone copies only the reference, so the original and its copy share this
     * array.
     */
    public byte[] icon;
    public boolean isSelect;
    public int mimeType;
    public long duration;
    public String durations;
    public boolean isCollect;
    public long id;
    /**
     * Values for audioPlayState. A new object starts at AUDIO_STATE_NONE.
     */
    public static final int AUDIO_STATE_NONE = 0;
    public static final int AUDIO_STATE_PAUSE = 1;
    public static final int AUDIO_STATE_PLAY = 2;
    public int audioPlayState = AUDIO_STATE_NONE;
    public String originPath;
    public int trashType;
    public int timeType;
    public String pkgName;
    public String appName;

    /**
     * mimeType codes 1 to 4 map to image, video, file and voice. Any other value, including the
     * default 0, makes all four predicates false.
     */
    public boolean isImage() {
        return mimeType == 1;
    }

    public boolean isVideo() {
        return mimeType == 2;
    }

    public boolean isFile() {
        return mimeType == 3;
    }

    public boolean isVoice() {
        return mimeType == 4;
    }

    public Media(String path, String name, long time, long size, int mimeType) {
        this.path = path;
        this.time = time;
        this.size = size;
        this.name = name;
        this.mimeType = mimeType;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone already gives a shallow copy of every field, so the explicit assignments
        // below copy the same values again, and object references stay shared.
        Media clone = (Media) super.clone();
        clone.id = this.id;
        clone.path = this.path;
        clone.originPath = this.originPath;
        clone.name = this.name;
        clone.icon = this.icon;
        clone.size = this.size;
        clone.time = this.time;
        clone.mimeType = this.mimeType;
        clone.duration = this.duration;
        clone.durations = this.durations;
        clone.isSelect = this.isSelect;
        clone.isCollect = this.isCollect;
        clone.audioPlayState = this.audioPlayState;
        clone.trashType = this.trashType;
        clone.timeType = this.timeType;
        clone.pkgName = this.pkgName;
        clone.appName = this.appName;
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof Media) {
            Media other = (Media) obj;
            // The path of this object must be non-null. Two items with the same path but a
            // different size, name or type are equal.
            return path.equals(other.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is built from the path alone, as equals compares it. A null path contributes
        // nothing.
        int hash = 17;
        if (path != null)
            hash = hash * 31 + path.hashCode();
        return hash;
    }

    public boolean isApk() {
        // The path must be non-null. The test ignores case, so "Game.APKS" lowers to "game.apks"
        // and matches the third suffix.
        String lowerCase = path.toLowerCase();
        return lowerCase.endsWith(".apk") || lowerCase.endsWith(".aab") || lowerCase.endsWith(".apks");
    }
}
