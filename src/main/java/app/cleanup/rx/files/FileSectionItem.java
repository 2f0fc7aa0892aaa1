/*
 * Empty marker type used as FileListView's model type; FileCleanPresenter implements it.
 */
package app.cleanup.rx.files;

public interface FileSectionItem {
}
