/*
 * View contract driven by the file-cleaning presenter: it supplies the host activity and redraws
 * the list, loading, empty and selection states.
 */
package app.cleanup.rx.files;

import app.activity.BaseActivity2;
import app.activity.ModelSource;

public interface FileListView extends ModelSource<FileSectionItem> {
    BaseActivity2 getMediaAdapter();

    void refreshList();

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showLoadingProgress(int state);

    void showSelectedCount(int position);
}
