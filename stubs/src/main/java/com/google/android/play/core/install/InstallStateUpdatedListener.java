/*
 * Stands in for Play Core (com.google.android.play:core, not served here). Told each time the install state of an update changes.
 */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
