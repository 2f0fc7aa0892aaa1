/*
 * Stands in for Play Core (com.google.android.play:core, not served here). The state of an update's download and install.
 */
package com.google.android.play.core.install;

public class InstallState {

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** For example 2 downloading, 11 downloaded, 4 installed. */
    public int installStatus() {
        return installStatus;
    }
}
