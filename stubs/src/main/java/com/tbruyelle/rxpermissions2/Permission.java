// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, JitPack, not served here):
// the result of one permission request.
package com.tbruyelle.rxpermissions2;

/** One requested permission: its name, whether it is granted, and whether to show a rationale. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** False after "don't ask again": the user must go to the settings screen. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
