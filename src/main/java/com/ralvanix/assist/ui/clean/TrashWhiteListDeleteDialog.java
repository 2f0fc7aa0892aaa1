/*
 * Dialog that removes white-list entries, given as ids in pendingIds, one every 500 ms while
 * showing a running count and a progress bar. Each id is deleted on an IO thread, and the UI is
 * then updated on the main thread. Finishing reports success with the removed ids and dismisses
 * the dialog 800 ms later. Cancelling clears isDeleting, the next paced item disposes the stream,
 * and the ids removed so far are reported as a failure. deletedIds and deletedCount keep running
 * totals that both the UI and the callback read.
 */
package com.ralvanix.assist.ui.clean;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.ralvanix.assist.widget.AppSpecialDeleteProgressView;
import com.ralvanix.news.weather.heart.eraser.R;

import app.scan.gate.AppUtils;
import app.activity.AppRuntime;
import app.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TrashWhiteListDeleteDialog extends BaseDialog {
    @BindView(R.id.a0c)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.a73)
    public AppSpecialDeleteProgressView progressView;
    @BindView(R.id.ajt)
    public TextView tvDeleteNum;
    @BindView(R.id.ap4)
    public TextView tvTotalNum;
    @BindView(R.id.aju)
    public TextView tvDesc;
    @BindView(R.id.go)
    public TextView tvCancel;

    /**
     * Ids to remove, set before startDelete runs. When it is null, no deletion starts and the
     * callback never fires.
     */
    public List<Long> pendingIds;
    public Disposable deleteDisposable;
    /**
     * Receives (true, ids) on completion or (false, ids removed so far) on dispose.
     */
    public DeleteResultListener deleteCallback;

    /**
     * Cleared by the cancel button. The next item then disposes the stream instead of deleting.
     */
    public boolean isDeleting = true;
    public int deletedCount = 0;
    public int totalCount = 0;
    public List<Long> deletedIds = new ArrayList<>();

    /**
     * Posted 800 ms after completion. It removes itself if the dialog is detached and dismisses
     * only while the dialog is resumed, so a paused dialog stays open.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (TrashWhiteListDeleteDialog.this.isDetached()) {
                AppRuntime.mainHandler.removeCallbacks(this);
                return;
            }
            try {
                if (TrashWhiteListDeleteDialog.this.isResumed())
                    TrashWhiteListDeleteDialog.this.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.c9;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startDelete() {
        tvDeleteNum.setText("0");
        // A null list counts as 0, so the total shows "0".
        totalCount = pendingIds == null ? 0 : pendingIds.size();
        tvTotalNum.setText("" + totalCount);
        tvCancel.setText(getString(R.string.brx));
        if (pendingIds != null) {
            isDeleting = true;
            // Zipping with a 500 ms interval paces the ids. For example, four ids finish after
            // about 2 seconds, and the zip completes once the id list runs out.
            Observable<Long> ob1 = Observable.fromIterable(pendingIds).observeOn(AndroidSchedulers.mainThread());
            Observable<Long> ob2 = Observable.interval(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
            // An empty list completes at once, which still schedules the dismiss and reports
            // success with no ids.
            deleteDisposable = Observable.zip(ob1, ob2, TrashWhiteListDeleteDialog::firstOf)
                    .compose(bindLifecycle())
                    .observeOn(Schedulers.io())
                    .doOnNext((Consumer<Long>) itemId -> {
                        // Each removal adds to deletedIds and deletedCount before the UI post, so
                        // the callback always sees every id already removed.
                        if (isDeleting) {
                            TrashWhiteListInfoDaoHelper.getInstance().remove(itemId.longValue());
                            deletedIds.add(itemId);
                            deletedCount++;
                            if (!isDetached()) {
                                getActivity().runOnUiThread(() -> {
                                    if (isDetached()) {
                                        return;
                                    }
                                    if (tvDeleteNum != null) {
                                        tvDeleteNum.setText(String.valueOf(deletedCount));
                                    }

                                    if (progressView != null) {
                                        // Progress is deletedCount over totalCount, for example 3
                                        // and 4 after the third of four ids.
                                        float progress = (float) AppUtils.divideDefault(deletedCount, totalCount);
                                        progressView.setProgressNum(progress);
                                    }
                                });
                            }

                        } else {
                            // Disposing here triggers doOnDispose, which reports failure with the
                            // partial list.
                            deleteDisposable.dispose();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        try {
                            try {
                                AppRuntime.mainHandler.removeCallbacks(dismissRunnable);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // Any earlier pending dismiss is removed first, so only one delayed
                            // dismiss is queued.
                            AppRuntime.mainHandler.postDelayed(dismissRunnable, 800L);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if (deleteCallback != null) {
                            deleteCallback.onResult(true, deletedIds);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(() -> {
                        if (deleteCallback != null) {
                            deleteCallback.onResult(false, deletedIds);
                        }
                    })
                    .subscribe(itemId -> {
                    });
        }
        tvDesc.setText(getString(R.string.bs7));
    }


    /**
     * Zip combiner that keeps the id and drops the interval tick.
     */
    public static Long firstOf(Long l1, Long l2) throws Exception {
        return l1;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves key events, including back, to the default dialog handling.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            if (lottieAnimationView != null) {
                // Stops the Lottie animation and removes a pending dismiss so that nothing runs
                // after the dialog has gone.
                lottieAnimationView.getAnimation().cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            AppRuntime.mainHandler.removeCallbacks(dismissRunnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface DeleteResultListener {
        /**
         * 删除完成回调
         */
        void onResult(boolean success, List<Long> deletedIds);
    }
}
