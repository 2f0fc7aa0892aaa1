package com.ralvanix.assist.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.news.weather.heart.eraser.R;

import app.dialog.base.BaseDialog;
import app.util.ClickUtils;

/**
 * Asks before files are deleted for good; the buttons report to listener and close the dialog.
 */
public class DeleteFileConfirmDialog extends BaseDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public Callback listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_confirm;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.delete_file_title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.delete_file_content);
    }

    @Override
    public void initListener() {
        View root = getView();
        if (root == null) {
            return;
        }
        root.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
