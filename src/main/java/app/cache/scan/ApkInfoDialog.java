/*
 * Builds a themed info dialog for one APK that shows its version, formatted size and path, with a
 * delete button. Clicking delete dismisses the dialog and then calls the confirm listener. The
 * layout is inflated with a null parent and given to ThemedDialog.Builder as its content view.
 */
package app.cache.scan;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.assist.base.common.dialog.CommonDialog;
import com.ralvanix.assist.data.model.ApkInfo;
import com.ralvanix.news.weather.heart.eraser.R;

import app.scan.gate.AppUtils;
import app.util.ClickUtils;
import app.util.SizeFormatter;
import app.ui.themed.ThemedDialog;
import app.util.size.SizeInfo;

public class ApkInfoDialog implements View.OnClickListener {
    public CommonDialog.ConfirmListener listener;
    public Dialog dialog;
    public TextView deleteButton;
    public TextView versionText;
    public TextView sizeText;
    public TextView pathText;

    public ApkInfoDialog(Context context, ApkInfo info, CommonDialog.ConfirmListener listener) {
        this.listener = listener;

        // bind view.
        View view = LayoutInflater.from(context).inflate(R.layout.c8, null);
        this.deleteButton = view.findViewById(R.id.h_);
        this.deleteButton.setOnClickListener(this);
        // Installed APKs get no visible delete button, so the confirm path is only reachable for
        // files that are not installed.
        if (info.isInstalled()) {
            this.deleteButton.setVisibility(View.GONE);
        }
        this.versionText = view.findViewById(R.id.api);
        this.versionText.setText(info.getAppVersionName());
        this.sizeText = view.findViewById(R.id.anx);
        SizeInfo sizeInfo = SizeFormatter.format(info.getSize());
        this.sizeText.setText(AppUtils.formatSizeInfo(sizeInfo) + sizeInfo.unit);
        this.pathText = view.findViewById(R.id.amn);
        this.pathText.setText(info.getPath());
        // set view.
        ThemedDialog.Builder builder = new ThemedDialog.Builder(context);
        builder.contentView = view;
        this.dialog = builder.build();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped by ClickUtils.isFastClick before the view is checked.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view == deleteButton) {
            // The dialog is dismissed before the listener runs; with a null listener the click
            // only closes it.
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(view);
            }
        }
    }
}
