/*
 * Runnable that closes a progress dialog when it is posted to the main handler, and cancels its
 * own pending posts once the dialog has been detached.
 */
package app.dialog;

import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import app.activity.AppRuntime;

public class ProgressDialogDismissAction implements Runnable {
    public final AppSpecialFileCalculateProgressDialog dialog;

    public ProgressDialogDismissAction(AppSpecialFileCalculateProgressDialog dismiss) {
        dialog = dismiss;
    }

    @Override
    public void run() {
        // removeCallbacks only drops queued future posts of this runnable; the current run still
        // goes on to the resumed check.
        if (dialog.isDetached()) {
            AppRuntime.mainHandler.removeCallbacks(ProgressDialogDismissAction.this);
        }
        try {
            // Dismissing only while resumed avoids closing a dialog that is not in the foreground,
            // and any failure is printed rather than thrown.
            if (dialog.isResumed()) {
                dialog.dismiss();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
