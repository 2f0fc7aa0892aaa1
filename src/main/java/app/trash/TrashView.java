/*
 * View contract for the trash scan and clean screen: loading and progress display, the size
 * summary, list refresh, start, confirm, cancel, retry and empty states, the confirm dialog, clean
 * start and finish, and event tracking.
 */
package app.trash;

import android.app.Activity;

import app.activity.ModelSource;
import app.util.size.SizeInfo;

public interface TrashView extends ModelSource<Object> {
    void hideLoading();

    void showSizeSummary(long totalSize, int groupCount, SizeInfo cacheSize, SizeInfo residualSize);

    void refreshList();

    void showConfirm();

    void showCancel();

    void showRetry();

    void showDialog(int groupCount, int childCount, String totalString, String totalUnit);

    void showEmpty();

    void showStart();

    void onCleanStart();

    void onCleanDone();

    void showProgress(int progress);

    void hideProgress();

    Activity getActivity();

    void trackEvent(String channelSourceId);
}
