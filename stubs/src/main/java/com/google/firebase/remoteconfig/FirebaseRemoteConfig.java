/*
 * Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which is not
 * available in this build. No remote values are ever fetched, so every key reads as the library's
 * static default (0 for a number, "" for a string). Replace this file with the real library when it becomes
 * available; no caller needs to change.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {

    /** What getLong returns for a key that has no fetched value. */
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    /** What getString returns for a key that has no fetched value. */
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return DEFAULT_VALUE_FOR_LONG;
    }

    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }
}
