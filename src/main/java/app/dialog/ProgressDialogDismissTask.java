/*
 * Runnable that closes a progress dialog when it runs on the main handler, and removes its own
 * queued posts once the dialog is detached.
 */
package app.dialog;

import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import app.activity.AppRuntime;

public class ProgressDialogDismissTask implements Runnable {
    public final AppSpecialFileCalculateProgressDialog dialog;

    public ProgressDialogDismissTask(AppSpecialFileCalculateProgressDialog dismiss) {
        dialog = dismiss;
    }

    @Override
    public void run() {
        // Removing callbacks here stops later repeats but does not end this run, which still
        // reaches the resumed check below.
        if (dialog.isDetached()) {
            AppRuntime.mainHandler.removeCallbacks(ProgressDialogDismissTask.this);
        }
        try {
            // The dialog is dismissed only when resumed; anything thrown is printed and swallowed.
            if (dialog.isResumed()) {
                dialog.dismiss();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
