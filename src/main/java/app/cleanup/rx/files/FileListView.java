package app.cleanup.rx.files;

import app.activity.BaseActivity2;
import app.activity.ModelProvider;

/**
 * The screen the presenter drives; every call reaches it through the presenter's soft reference.
 */
public interface FileListView extends ModelProvider<FileSectionItem> {
    BaseActivity2 getMediaAdapter();

    void refreshList();

    void showEmptyView();

    void showLoadingProgress(int state);

    void showSelectedCount(int position);
}
