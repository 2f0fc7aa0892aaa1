/*
 * Stands in for Play Core (com.google.android.play:core, not served here). What the store says about an update of this app.
 */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    /** updateAvailability(): no update is available. */
    public static final int UPDATE_NOT_AVAILABLE = 1;

    private final String packageName;
    private final int updateAvailability;

    AppUpdateInfo(String packageName, int updateAvailability) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
    }

    public String packageName() {
        return packageName;
    }

    /** 1 none, 2 available, 3 an update is already in progress. */
    public int updateAvailability() {
        return updateAvailability;
    }
}
