package app.ui.themed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog holding the content view its Builder was given. */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        public View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Dialog build() {
            ThemedDialog dialog = new ThemedDialog(context);
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
