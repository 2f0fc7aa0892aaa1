package app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Collects a title, a message, an optional body view and one positive button, then builds the
 * dialog with {@link #create()}. The fields are set directly by the caller.
 */
public class DialogBuilder {

    public final Context context;
    public View contentView;
    public String title;
    public String message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /** An AlertDialog with the fields that are set; the button dismisses it after the listener. */
    public Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            builder.setView(contentView);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        return builder.create();
    }
}
