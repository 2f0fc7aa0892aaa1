/*
 * Runs when the user confirms deleting the selected files: it builds a progress dialog over the
 * presenter's current selection, shows it, and posts a selection event. When the dialog completes,
 * it marks the presenter dirty.
 */
package app.cleanup.rx.files;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;
import com.ralvanix.assist.ui.dialog.DeleteFileConfirmDialog;

import app.activity.EventBus;
import app.cleanup.media.store.MediaSelectionManager;
import app.event.MediaSelectionEvent;

import java.io.File;

public class FileDeleteConfirmListener implements DeleteFileConfirmDialog.Callback {

    public final FileCleanPresenter presenter;

    public FileDeleteConfirmListener(FileCleanPresenter fileCleanPresenter) {
        this.presenter = fileCleanPresenter;
    }

    @Override
    public void onConfirm() {
        int viewType = this.presenter.viewType;
        FileCleanPresenter fileCleanPresenter = this.presenter;
        if (fileCleanPresenter == null) {
            throw null;
        }
        // A new dialog is created on every confirm and stored on the presenter, replacing any
        // earlier one.
        fileCleanPresenter.progressDialog = new AppSpecialFileCalculateProgressDialog();
        fileCleanPresenter.progressDialog.completeListener = () -> fileCleanPresenter.markDirty();
        for (Media media : fileCleanPresenter.selectionManager.getSelectedList()) {
            new File(media.path).length();
        }
        AppSpecialFileCalculateProgressDialog appSpecialFileCalculateProgressDialog = fileCleanPresenter.progressDialog;
        MediaSelectionManager mediaSelectionManager = fileCleanPresenter.selectionManager;
        int fileCount = fileCleanPresenter.fileCount;
        boolean detailMode = fileCleanPresenter.detailMode;
        // The dialog reads its items from the selection manager; fileCount becomes its mediaType,
        // detailMode its cleaning flag, and mode is fixed at 0.
        appSpecialFileCalculateProgressDialog.dataSource = mediaSelectionManager;
        appSpecialFileCalculateProgressDialog.mediaType = fileCount;
        appSpecialFileCalculateProgressDialog.mode = 0;
        appSpecialFileCalculateProgressDialog.cleaning = detailMode;
        // Showing is skipped when the host activity is finishing, but the event below is still
        // posted.
        if (!fileCleanPresenter.ref.get().getMediaAdapter().isFinishing()) {
            fileCleanPresenter.progressDialog.show(fileCleanPresenter.ref.get().getMediaAdapter().getSupportFragmentManager(), "");
        }
        EventBus.Holder.INSTANCE.post(new MediaSelectionEvent(fileCleanPresenter.sortMode, -2, false, null, fileCleanPresenter.fromPage));
    }

    @Override
    public void onCancel() {
        int viewType = this.presenter.viewType;
    }
}
