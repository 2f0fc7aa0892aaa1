/*
 * Shows a themed confirmation before APK files are deleted, with a "no longer remind" check box
 * whose state is saved to PreferenceStore whenever the dialog is dismissed. Building the dialog
 * records that the confirmation has been shown. The confirm button logs, dismisses and then calls
 * the listener; the cancel button logs and dismisses.
 */
package app.cache.scan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvanix.assist.base.common.dialog.CommonDialog;
import com.ralvanix.news.weather.heart.eraser.R;

import app.scan.gate.AppUtils;
import app.ui.themed.ThemedDialog;
import app.util.ClickUtils;
import app.util.PreferenceStore;

public class DeleteTipDialog implements View.OnClickListener {
    public CommonDialog.ConfirmListener listener;
    public Dialog dialog;
    public ImageView checkBox;
    public TextView hintText;

    public DeleteTipDialog(Context context, CommonDialog.ConfirmListener listener) {
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.ct, null);
        TextView deleteDesc = view.findViewById(R.id.aj5);
        deleteDesc.setText(R.string.ata);

        checkBox = view.findViewById(R.id.uj);
        hintText = view.findViewById(R.id.alj);
        checkBox.setOnClickListener(this);
        hintText.setOnClickListener(this);

        // The shown flag is written as soon as the dialog is built, before it is displayed. The
        // check box starts from the saved choice and defaults to selected when nothing is stored.
        PreferenceStore.getInstance().putBoolean("uninstall_apk_delete_has_show_confirm", true);
        checkBox.setSelected(PreferenceStore.getInstance().getBoolean("uninstall_apk_delete_no_longer_remind", true));

        view.findViewById(R.id.gt).setOnClickListener(this);
        view.findViewById(R.id.go).setOnClickListener(this);

        ThemedDialog.Builder builder = new ThemedDialog.Builder(context);
        builder.contentView = view;
        dialog = builder.build();
        // Saving on dismiss covers confirm, cancel and any other way of closing, so the stored
        // choice is the box's state at close time.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PreferenceStore.getInstance().putBoolean("uninstall_apk_delete_no_longer_remind", checkBox.isSelected());
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Tapping the box or its hint text flips the selection and switches the hint colour to
        // match the new state.
        if (view.getId() == R.id.uj || view.getId() == R.id.alj) {
            if (checkBox.isSelected()) {
                checkBox.setSelected(false);
                hintText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.ms));
            } else {
                checkBox.setSelected(true);
                hintText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.mq));
            }
        } else if (view.getId() == R.id.go) {
            AppUtils.logEvent2("SoftwareManagement_ApkManagement_Delete_TipDialogeCancle_Click");
            dialog.dismiss();
        } else if (view.getId() == R.id.gt) {
            AppUtils.logEvent2("SoftwareManagement_ApkManagement_Delete_TipDialogeConfirm_Click");
            dialog.dismiss();
            if (listener != null) {
                // The listener receives the confirm button's view.
                listener.onConfirm(view);
            }
        }
    }
}
