package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvanix.news.weather.heart.eraser.R;

import app.dialog.base.BaseDialog;

/**
 * Dialog fragment with a confirm button that runs whatever mYesClickListener holds and a close
 * icon that dismisses it; it does not consume key events.
 */
@SuppressLint("ValidFragment")
public class ConfirmDialog extends BaseDialog {
    public Button mYesBtn;
    public View.OnClickListener mYesClickListener;
    public ImageView mCloseIcon;

    @Override
    public void initViews(View rootView) {
        mYesBtn = rootView.findViewById(R.id.h3);
        mCloseIcon = rootView.findViewById(R.id.tg);
    }

    @Override
    public void initData() {
        // mYesClickListener must be assigned before initData, otherwise the button keeps a null
        // listener.
        mYesBtn.setOnClickListener(mYesClickListener);
        mCloseIcon.setOnClickListener(v -> dismiss());
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.cw;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Returning false leaves key events, including back, to the default dialog handling.
        return false;
    }
}
