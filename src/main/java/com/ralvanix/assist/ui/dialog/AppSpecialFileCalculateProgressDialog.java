/*
 * Runs one of four batch jobs over a list of media items and shows a running count and a progress
 * bar: deleting files, exporting them to per-kind folders, copying them to the directory given by
 * TrashScanner.getMediaDir, or copying them back to each item's original path. initData picks the
 * branch from mode. Each branch zips the items with an interval timer, so items come out at most
 * one per tick, are handled on the io scheduler and are counted through doneCount and
 * updateProgress. The cancel button clears running, which makes later items skip their work, and
 * then either opens the result dialog or dismisses. The caller sets mode, mediaType and dataSource
 * or saveInfos before showing the dialog, and on dismissal an event carrying the handled or
 * selected items is posted on the event bus.
 */
package com.ralvanix.assist.ui.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.bean.MediaSaveInfo;
import com.ralvanix.assist.widget.AppSpecialDeleteProgressView;
import com.ralvanix.news.weather.heart.eraser.R;

import app.dialog.base.BaseDialog;
import app.activity.AppRuntime;
import app.activity.EventBus;
import app.util.ClickUtils;
import app.util.FileUtils;
import app.util.PreferenceStore;
import app.storage2.CacheConstants;
import app.event.CleanStateEvent;
import app.event.MediaDeletedEvent;
import app.event.MediaRemovedEvent;
import app.cache.garbage.FileOpener;
import app.cache.garbage.ToastUtil;
import app.cache.garbage.TrashScanner;
import app.scan.gate.AppUtils;
import app.suite.core.ui.CompleteListener;
import app.dialog.ProgressDialogDismissAction;
import app.dialog.ProgressDialogDismissTask;
import app.cleanup.media.store.MediaSelectionManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 应用专属文件的删除、导出、收藏和恢复进度弹窗
 */
@SuppressWarnings("WeakerAccess")
public class AppSpecialFileCalculateProgressDialog extends BaseDialog {

    /**
     * The generated binding class assigns these views and sets them back to null on unbind, which
     * is why updateProgress null-checks the two views it touches.
     */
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
     * Description strings keyed by mediaType 1 to 4. Each array has four entries indexed by mode,
     * and it is read once, at the end of initData.
     */
    public ArrayMap<Integer, String[]> descriptions;
    /**
     * Cleared by cancel. Each item callback checks it at its start, so the items that follow pass
     * through without work; in mode 3 they are recorded as failed instead.
     */
    public boolean running = true;

    /**
     * File kind 1 to 4. It selects the description row and the analytics name logged on cancel,
     * and it is passed on to the result dialog.
     */
    public int mediaType;
    /**
     * doneCount rises on the io thread after each successful item, and totalCount is the list size
     * fixed in initData; updateProgress reads both.
     */
    public int doneCount = 0;
    public int totalCount = 0;

    /**
     * The one delayed main-handler runnable currently scheduled. It is removed before any new one
     * is posted and again on detach and dismiss, so only the latest can run.
     */
    public Runnable pendingTask;
    /**
     * Selection source for modes 0, 2 and 3. When it is null those branches only set the total to
     * 0 and the texts.
     */
    public MediaSelectionManager dataSource;
    /**
     * Items handled in modes 0, 1 and 3. It is sent in MediaDeletedEvent when the dialog is
     * dismissed.
     */
    public List<Media> processedMedia;

    /**
     * Folder of the most recently exported item in mode 1. Cancel uses it to open the result
     * dialog.
     */
    public String exportPath;

    /**
     * Items for export mode 1. The caller must set this list, because initData calls size() on it.
     */
    public ArrayList<MediaSaveInfo> saveInfos;

    //0:删除 1:导出 2:收藏 3:恢复
    public int mode;
    /**
     * Only chooses between two analytics names when delete mode is cancelled.
     */
    public boolean cleaning;

    /**
     * Notified when a job finishes: from doOnComplete in modes 0 and 1, from onDismiss in mode 2,
     * and from deleteAndShowResult or the failure dialog in mode 3.
     */
    public CompleteListener completeListener;

    @Override
    public int getLayoutId() {
        return R.layout.c9;
    }

    /**
     * Called from the io thread. It posts to the UI thread and checks isDetached both before
     * posting and when the runnable runs, because the fragment can detach in between.
     */
    public final void updateProgress() {
        if (isDetached()) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isDetached()) {
                return;
            }
            if (tvDeleteNum != null) {
                String static_text = "" + doneCount;
                tvDeleteNum.setText(static_text);
            }
            if (progressView != null) {
                // Passes both counters to AppUtils.divideDefault and hands the result to the
                // custom progress view.
                float progressNum = (float) AppUtils.divideDefault(doneCount, totalCount);
                progressView.setProgressNum(progressNum);
            }
        });
    }

    /**
     * Nothing to set up here: the binding supplies the views and all work starts in initData.
     */
    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener() {

    }

    /**
     * Builds the description table, then starts the stream for the current mode. mode, mediaType
     * and the data fields are read only here, so they must be set before the dialog is shown.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // Each row must hold exactly four strings, because the column index is mode (0 to 3).
        descriptions = new ArrayMap<>();
        descriptions.put(1, new String[]{getString(R.string.b28), getString(R.string.b2j), getString(R.string.b3y), getString(R.string.b2k)});
        descriptions.put(2, new String[]{getString(R.string.b2_), getString(R.string.b2t), getString(R.string.b4o), getString(R.string.b2u)});
        descriptions.put(3, new String[]{getString(R.string.b27), getString(R.string.b2f), getString(R.string.b3p), getString(R.string.b2g)});
        descriptions.put(4, new String[]{getString(R.string.b2a), getString(R.string.b2w), getString(R.string.b4r), getString(R.string.b2x)});
        tvDeleteNum.setText("0");
        // Delete mode: the total is the size of the selection.
        if (mode == 0) {
            processedMedia = new ArrayList<>();
            totalCount = dataSource != null ? dataSource.getSelectedList().size() : 0;
            tvTotalNum.setText("".concat(String.valueOf(totalCount)));
            tvCancel.setText(getString(R.string.b3c));
            if (dataSource != null) {
                running = true;
                // Zipping with a 10 ms interval limits emission to one item per tick. The stream
                // is composed with the base dialog's bindToLifecycle, and the deletion itself
                // moves to the io scheduler.
                Observable.zip(
                        Observable.fromIterable(dataSource.getSelectedList()).observeOn(AndroidSchedulers.mainThread()),
                        Observable.interval(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
                        AppSpecialFileCalculateProgressDialog::passMedia
                ).compose(bindToLifecycle())
                        .observeOn(Schedulers.io()).doOnNext((Consumer<Media>) media -> {
                    // The companion originPath is deleted only after the main file's deletion
                    // succeeds. A failed deletion is skipped silently and does not raise
                    // doneCount.
                    if (running && FileUtils.deleteFile(media.path)) {
                        if (!TextUtils.isEmpty(media.originPath)) FileUtils.deleteFile(media.originPath);
                        processedMedia.add(media);
                        doneCount++;
                        updateProgress();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                    // Runs on the main thread once the list is exhausted: a toast, then any
                    // pending task is replaced by a dismiss action 800 ms later, then the listener
                    // is notified.
                    ToastUtil.show(R.string.b29);
                    try {
                        if (pendingTask != null) AppRuntime.mainHandler.removeCallbacks(pendingTask);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    ProgressDialogDismissAction progressDialogDismissAction = new ProgressDialogDismissAction(this);
                    pendingTask = progressDialogDismissAction;
                    try {
                        AppRuntime.mainHandler.postDelayed(progressDialogDismissAction, 800);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }).subscribe(e -> {
                });
            }
        } else if (mode == 1) {

            // Export mode takes its items from saveInfos, not dataSource.
            processedMedia = new ArrayList<>();
            totalCount = saveInfos.size();
            tvTotalNum.setText("".concat(String.valueOf(totalCount)));
            tvCancel.setText(getString(R.string.b20));
            running = true;
            // Single-element array so the lambdas can write to it. It ends up holding the folder
            // of the last processed item, and that folder is what the result dialog receives.
            final String[] exportPathTemp = {""};
            // Paced at one item every 500 ms.
            Observable.zip(
                    Observable.fromIterable(saveInfos).observeOn(AndroidSchedulers.mainThread()),
                    Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
                    AppSpecialFileCalculateProgressDialog::passSaveInfo
            ).compose(bindToLifecycle()).observeOn(Schedulers.io()).doOnNext((Consumer<MediaSaveInfo>) media -> {
                if (running) {
                    // The folder is chosen by checking image, then video, then audio, otherwise
                    // the other folder. The target is the folder string concatenated with the item
                    // name, so each constant acts as a path prefix.
                    if (FileOpener.isImage(media.currPath)) {
                        exportPathTemp[0] = CacheConstants.IMAGE_DIR;
                    } else if (FileOpener.isVideo(media.currPath)) {
                        exportPathTemp[0] = CacheConstants.VIDEO_DIR;
                    } else if (FileOpener.isAudio(media.currPath)) {
                        exportPathTemp[0] = CacheConstants.AUDIO_DIR;
                    } else {
                        exportPathTemp[0] = CacheConstants.OTHER_DIR;
                    }
                    exportPath = exportPathTemp[0];
                    File origin = new File(media.currPath);
                    File targetFolder = new File(exportPathTemp[0] + media.name);

                    Media mMedia = new Media();
                    mMedia.path = media.currPath;
                    // Copy first, then count, then delete the source. If copyFile throws, delete
                    // is never reached and the original stays in place.
                    try {
                        TrashScanner.copyFile(origin, targetFolder);
                        doneCount++;
                        updateProgress();
                        origin.delete();
                        processedMedia.add(mMedia);
                    } catch (IOException e) {
                        e.printStackTrace();
                        processedMedia.remove(mMedia);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {

            }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                // Opens the result dialog for the last folder used, then notifies the listener.
                showResultDialog(exportPathTemp[0]);
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }).subscribe(e -> {
            });
        } else if (mode == 2) {

            // This mode reads the selectedList field directly rather than getSelectedList.
            totalCount = dataSource != null ? dataSource.selectedList.size() : 0;
            tvTotalNum.setText("".concat(String.valueOf(totalCount)));
            tvCancel.setText(getString(R.string.b3a));

            if (dataSource != null) {
                running = true;
                // File.mkdir creates only the last path component, so the parent of EXPORT_DIR
                // must already exist.
                File file = new File(CacheConstants.EXPORT_DIR);
                if (!file.exists()) {
                    file.mkdir();
                }
                Observable.zip(
                        Observable.fromIterable(dataSource.selectedList).observeOn(AndroidSchedulers.mainThread()),
                        Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
                        AppSpecialFileCalculateProgressDialog::passMediaDelayed
                ).compose(bindToLifecycle()).observeOn(Schedulers.io()).doOnNext((Consumer<Media>) media -> {
                    if (running) {
                        File origin = new File(media.path);
                        // The target is the directory from TrashScanner.getMediaDir plus the
                        // file's own name. An exception here ends the stream in the empty error
                        // handler, so doOnComplete does not run.
                        final File targetFolder = new File(TrashScanner.getMediaDir(media) + origin.getName());
                        TrashScanner.copyFile(origin, targetFolder, media.pkgName, media.appName);
                        PreferenceStore preferences = PreferenceStore.getInstance();
                        // The default is true, so the two flags are written only when the key was
                        // explicitly stored as false.
                        if (!preferences.getBoolean("whatsapp_has_collected", true)) {
                            PreferenceStore.getInstance().putBoolean("whatsapp_has_collected", true);
                            PreferenceStore.getInstance().putBoolean("whatsapp_need_show_arrange_scan_guide", true);
                        }
                        // The source file is kept; this mode only copies.
                        doneCount++;
                        updateProgress();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {

                }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                    //非首次收藏时提示
                    if (getContext() != null && getActivity() != null && !getActivity().isFinishing() &&
                            !PreferenceStore.getInstance().getBoolean("is_first_collect_app_special_file", true)) {
                        ToastUtil.show(R.string.b38);
                    }
                }).subscribe(media -> {
                }, throwable -> {
                });
            }
        } else if (mode == 3) {
            // Restore mode: each selected item is copied from its current path back to its
            // originPath.
            processedMedia = new ArrayList<>();
            totalCount = dataSource != null ? dataSource.getSelectedList().size() : 0;
            tvTotalNum.setText("".concat(String.valueOf(totalCount)));
            tvCancel.setText(getString(R.string.b21));
            if (dataSource != null) {
                running = true;
                // successMedias are the copies whose sources are deleted later, failedMedias are
                // items that failed or were skipped after cancel, and allMedias holds the restored
                // items. All three are filled on the io thread.
                final ArrayList<MediaSaveInfo> successMedias = new ArrayList<>();
                final ArrayList<MediaSaveInfo> failedMedias = new ArrayList<>();
                final ArrayList<Media> allMedias = new ArrayList<>();
                Observable.zip(
                        Observable.fromIterable(dataSource.getSelectedList()).observeOn(AndroidSchedulers.mainThread()),
                        Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
                        AppSpecialFileCalculateProgressDialog::passMediaOnce
                ).compose(bindToLifecycle()).observeOn(Schedulers.io()).doOnNext((Consumer<Media>) media -> {
                    // Converted before the running check, so a cancelled item can still be
                    // reported as failed.
                    MediaSaveInfo mediaSaveInfo = MediaSaveInfo.convertMedia(media, media.path);
                    if (running) {
                        File origin = new File(media.path);
                        // The source is not deleted here. deleteAndShowResult removes it, and only
                        // for successful items.
                        final File targetFolder = new File(media.originPath);
                        try {
                            TrashScanner.copyFile(origin, targetFolder);
                            successMedias.add(mediaSaveInfo);
                            doneCount++;
                            updateProgress();
                            processedMedia.add(media);
                            allMedias.add(media);
                        } catch (Exception e) {
                            processedMedia.remove(media);
                            successMedias.remove(mediaSaveInfo);
                            failedMedias.add(mediaSaveInfo);
                            allMedias.remove(media);
                            e.printStackTrace();
                        }
                    } else {
                        failedMedias.add(mediaSaveInfo);
                    }
                }).doOnComplete(() -> {
                    // doOnComplete comes before observeOn, so this call runs on the io thread.
                    // deleteAndShowResult does its own scheduling and moves to the main thread for
                    // the UI.
                    deleteAndShowResult(successMedias, failedMedias, allMedias);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
                });
            }
        }
        // Row by mediaType, column by mode. A mediaType with no row gives an empty description.
        this.tvDesc.setText(descriptions != null ? (descriptions.get(mediaType) == null ? "" : descriptions.get(mediaType)[mode]) : "");
    }

    /**
     * Returning false leaves every key event, back included, to the default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Cancel handler: ignores rapid repeat clicks, logs an analytics name chosen by mediaType and
     * mode, and stops further item work.
     */
    @OnClick(R.id.go)
    void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.go) {
            // In delete mode the name depends on cleaning. Every other mode logs the export name
            // for the kind.
            switch (mediaType) {
                case 1:
                    if (mode == 0) {
                        AppUtils.logEvent2(cleaning ? "WhatsappCleaning_Picture_CancelDelete_Click" : "WhatsAppArrangement_Picture_CancleDelet_Click");
                    } else {
                        AppUtils.logEvent2("WhatsAppArrangement_Picture_CancelExport_Click");
                    }
                    break;
                case 2:
                    if (mode == 0) {
                        AppUtils.logEvent2(cleaning ? "WhatsappCleaning_Video_CancelDelete_Click" : "WhatsAppArrangement_Video_CancleDelet_Click");
                    } else {
                        AppUtils.logEvent2("WhatsAppArrangement_Video_CancelExport_Click");
                    }
                    break;
                case 3:
                    if (mode == 0) {
                        AppUtils.logEvent2(cleaning ? "WhatsappCleaning_Files_CancelDelete_Click" : "WhatsAppArrangement_Files_CancleDelet_Click");
                    } else {
                        AppUtils.logEvent2("WhatsAppArrangement_Files_CancelExport_Click");
                    }
                    break;
                case 4:
                    if (mode == 0) {
                        AppUtils.logEvent2(cleaning ? "WhatsappCleaning_Voice_CancelDelete_Click" : "WhatsAppArrangement_Vioce_CancleDelet_Click");
                    } else {
                        AppUtils.logEvent2("WhatsAppArrangement_Vioce_CancelExport_Click");
                    }
                    break;
            }
            // An item already inside its callback still finishes, and only items that start later
            // see the cleared flag.
            running = false;
            // If at least one file was exported, the result dialog opens for the last folder.
            // Otherwise, including an export with nothing done yet, the dialog simply closes.
            if (mode == 1 && doneCount > 0) {
                showResultDialog(exportPath);
            } else {
                dismiss();
            }
        }
    }

    /**
     * Drops the pending delayed task so it cannot run after the fragment has detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (pendingTask != null) AppRuntime.mainHandler.removeCallbacks(pendingTask);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the animation and the pending task, then posts events. Mode 2 posts the whole
     * selection as removed and notifies the listener; modes 0, 1 and 3 post processedMedia
     * together with mode.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // View.getAnimation returns null when no view animation is set; the catch below
            // absorbs that case.
            if (lottieAnimationView != null) {
                lottieAnimationView.getAnimation().cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (pendingTask != null) AppRuntime.mainHandler.removeCallbacks(pendingTask);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (mode == 2) {
            if (dataSource != null) {
                // Copies the list so the event holds a snapshot that later changes to selectedList
                // do not affect.
                ArrayList<Media> s = new ArrayList<>(dataSource.selectedList);
                EventBus.Holder.INSTANCE.post(new MediaRemovedEvent(s, dataSource.byType));
            }
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }

        if (mode == 0 ||
                mode == 3 ||
                mode == 1) {
            MediaDeletedEvent event = new MediaDeletedEvent(processedMedia, mode, false);
            EventBus.Holder.INSTANCE.post(event);
        }
    }

    /**
     * Replaces the pending task with one that runs 800 ms later: it posts CleanStateEvent(true),
     * opens the recover result dialog with the folder and mediaType unless the activity is
     * finishing, and dismisses this dialog.
     */
    public final void showResultDialog(String filePath) {
        try {
            if (pendingTask != null) {
                AppRuntime.mainHandler.removeCallbacks(pendingTask);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Runnable task = new Runnable() {
            public void run() {
                // Removing itself does not end this run. The steps below still execute, and any
                // exception they throw is caught.
                if (isDetached()) {
                    AppRuntime.mainHandler.removeCallbacks(this);
                }
                try {
                    EventBus.Holder.INSTANCE.post(new CleanStateEvent(true));

                    if (!getActivity().isFinishing()) {
                        final AppSpecialRecoverResultDialog recoverResultDialog = new AppSpecialRecoverResultDialog();
                        final Bundle bundle = new Bundle();
                        bundle.putString("path", filePath);
                        bundle.putInt("type", AppSpecialFileCalculateProgressDialog.this.mediaType);
                        recoverResultDialog.setArguments(bundle);
                        recoverResultDialog.show(getFragmentManager(), "");
                    }
                    AppSpecialFileCalculateProgressDialog.this.dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        pendingTask = task;
        try {
            AppRuntime.mainHandler.postDelayed(task, 800);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Zip combiners for the four modes. Each keeps the item and drops the tick value, whose only
     * role is pacing.
     */
    public static Media passMedia(Media media, Long aLong) throws Exception {
        return media;
    }

    public static MediaSaveInfo passSaveInfo(MediaSaveInfo info, Long aLong) throws Exception {
        return info;
    }

    public static Media passMediaDelayed(Media media, Long aLong) throws Exception {
        return media;
    }

    public static Media passMediaOnce(final Media media, final Long aLong) throws Exception {
        return media;
    }

    /**
     * Restore completion: returns without deleting anything if the context or activity is gone.
     * Otherwise it deletes each successful item's source on the RxJava 1 io scheduler, then on the
     * main thread shows either a failure dialog or a success toast and closes this dialog 800 ms
     * later.
     */
    public void deleteAndShowResult(ArrayList<MediaSaveInfo> successMedias, final ArrayList<MediaSaveInfo> failedMedias, ArrayList<Media> allMedias) throws Exception {
        if (getContext() == null) return;
        if (getActivity() == null || getActivity().isFinishing()) return;

        rx.Observable<String> observable = rx.Observable.create((rx.Observable.OnSubscribe<String>) e -> {
            for (MediaSaveInfo successMedia : successMedias) {
                File file = new File(successMedia.currPath);
                file.delete();
            }
            e.onNext("");
            e.onCompleted();
        });
        observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (isDetached()) {
                        return;
                    }
                    // When there are failures, the listener is handed to the failure dialog and
                    // not called here. With no failures it is called at the end of this block.
                    if (!app.util.AppUtils.isEmpty(failedMedias)) {
                        AppSpecialFileCalculateResultDialog dialog = new AppSpecialFileCalculateResultDialog();
                        Bundle bundle = new Bundle();
                        // Type 1 makes the result dialog show the failure layout with the failed
                        // count.
                        bundle.putInt("type", 1);
                        bundle.putSerializable(MediaSaveInfo.class.getName(), failedMedias);
                        dialog.setArguments(bundle);
                        if (completeListener != null) {
                            dialog.completeListener = () -> {
                                if (completeListener != null) {
                                    completeListener.onComplete();
                                }
                            };
                        }

                        if (!getActivity().isFinishing()) {
                            dialog.show(getFragmentManager(), "");
                        }
                    } else {
                        ToastUtil.show(R.string.b2q);
                    }
                    try {
                        if (pendingTask != null) AppRuntime.mainHandler.removeCallbacks(pendingTask);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Replaces any pending task with a ProgressDialogDismissTask posted 800 ms
                    // later.
                    ProgressDialogDismissTask progressDialogDismissTask = new ProgressDialogDismissTask(this);
                    pendingTask = progressDialogDismissTask;
                    try {
                        AppRuntime.mainHandler.postDelayed(progressDialogDismissTask, 800);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (app.util.AppUtils.isEmpty(failedMedias)) {
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                }, throwable -> throwable.getMessage());
    }

}
