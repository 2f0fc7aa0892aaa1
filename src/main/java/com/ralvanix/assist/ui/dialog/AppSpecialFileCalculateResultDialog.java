/*
 * Shows the result of a collect or restore job and, when restore fails, lets the user export the
 * failed items. onViewCreated reads the item list and a type from the arguments: type 0 sets one
 * icon and set of texts, and type 1 shows the close button, the failure count and a show event for
 * the first item's kind. Confirming in type 1 logs an event and opens
 * AppSpecialFileCalculateProgressDialog in export mode with the same items and the listener passed
 * along. Both buttons then dismiss this dialog.
 */
package com.ralvanix.assist.ui.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvanix.assist.bean.MediaSaveInfo;
import com.ralvanix.news.weather.heart.eraser.R;

import app.dialog.base.BaseDialog;
import app.util.ClickUtils;
import app.cache.garbage.FileOpener;
import app.scan.gate.AppUtils;
import app.suite.core.ui.CompleteListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 收藏/恢复结果弹窗
 */
@SuppressLint("ValidFragment")
@SuppressWarnings("WeakerAccess")
public class AppSpecialFileCalculateResultDialog extends BaseDialog {

    @BindView(R.id.jz)
    public ImageView mCloseBtn;
    @BindView(R.id.g0)
    public ImageView ivIcon;
    @BindView(R.id.ahf)
    public TextView tvTitle;
    @BindView(R.id.agd)
    public TextView tvDesc;
    @BindView(R.id.gt)
    public TextView tvConfirm;

    /**
     * Items read from the arguments. Type 1 reads index 0 to pick the kind, so a type-1 bundle
     * needs at least one item.
     */
    public ArrayList<MediaSaveInfo> saveInfos;

    /**
     * Holds the bundle's type (0 or 1), not the file kind; resolveMediaType gives the kind.
     */
    public int mediaType = 0;

    /**
     * Passed on to the export dialog so the caller is notified when the export finishes.
     */
    public CompleteListener completeListener;

    @Override
    public int getLayoutId() {
        return R.layout.cc;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Confirm and close share this handler, and rapid repeat clicks are ignored.
     */
    @OnClick({R.id.gt, R.id.jz})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.gt:
                // Only the type-1 dialog starts an export; with type 0, confirm just closes.
                if (mediaType == 1) {
                    int className = resolveMediaType(saveInfos.get(0));
                    switch (className) {
                        case 1:
                            AppUtils.logEvent2("WhatsAppArrangement_Picture_ExportToPhone_Click");
                            break;
                        case 2:
                            AppUtils.logEvent2("WhatsAppArrangement_Video_ExportToPhone_Click");
                            break;
                        case 3:
                            AppUtils.logEvent2("WhatsAppArrangement_Files_ExportToPhone_Click");
                            break;
                        case 4:
                            AppUtils.logEvent2("WhatsAppArrangement_Vioce_ExportToPhone_Click");
                            break;
                    }
                    // The export dialog reads mediaType, saveInfos and mode in initData, so all
                    // three are set before show.
                    AppSpecialFileCalculateProgressDialog dialog = new AppSpecialFileCalculateProgressDialog();
                    if (completeListener != null) {
                        dialog.completeListener = () -> {
                            if (completeListener != null) {
                                completeListener.onComplete();
                            }
                        };
                    }
                    dialog.mediaType = resolveMediaType(saveInfos.get(0));
                    dialog.saveInfos = saveInfos;
                    dialog.mode = 1;
                    if (!getActivity().isFinishing()) {
                        dialog.show(getFragmentManager(), "");
                    }
                }
                dismiss();
                break;
            case R.id.jz:
                dismiss();
                break;
        }
    }

    /**
     * Maps a path to the kind codes the progress dialog uses: image 1, video 2, audio 4, anything
     * else 3. The checks run in that order, so a path that matches more than one check gets the
     * first code.
     */
    public final int resolveMediaType(MediaSaveInfo saveInfo) {
        if (FileOpener.isImage(saveInfo.currPath)) {
            return 1;
        } else if (FileOpener.isVideo(saveInfo.currPath)) {
            return 2;
        } else if (FileOpener.isAudio(saveInfo.currPath)) {
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast. The bundle is expected to hold an ArrayList<MediaSaveInfo> under the
            // class name, as deleteAndShowResult stores it.
            saveInfos = (ArrayList<MediaSaveInfo>) bundle.getSerializable(MediaSaveInfo.class.getName());
            int result = bundle.getInt("type");
            mediaType = result;
            if (result == 0) {
                ivIcon.setImageResource(R.drawable.qp);
                tvTitle.setText(getString(R.string.b38));
                tvDesc.setText(getString(R.string.c4));
                tvConfirm.setText(getString(R.string.b3_));
            } else if (result == 1) {
                mCloseBtn.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.drawable.ux);
                tvTitle.setText(getString(R.string.b2p));
                // The count is formatted with the English locale. For example, 3 failed items fill
                // the placeholder with "3".
                tvDesc.setText(String.format(Locale.ENGLISH, getString(R.string.b2o), String.valueOf(saveInfos.size())));
                tvConfirm.setText(getString(R.string.b2d));
            }
            // Logs one show event, chosen by the kind of the first item.
            if (mediaType == 1) {
                int i = resolveMediaType(saveInfos.get(0));
                switch (i) {
                    case 1:
                        AppUtils.logEvent2("WhatsAppArrangement_Picture_ReductionFailure_Show");
                        break;
                    case 2:
                        AppUtils.logEvent2("WhatsAppArrangement_Video_ReductionFailure_Show");
                        break;
                    case 3:
                        AppUtils.logEvent2("WhatsAppArrangement_Files_ReductionFailure_Show");
                        break;
                    case 4:
                        AppUtils.logEvent2("WhatsAppArrangement_Vioce_ReductionFailure_Show");
                        break;
                }
            }
        }
    }

}
