/*
 * Callbacks the APK presenter uses to update its screen: totals, the grouped list, a change
 * notice, and the hosting activity for dialogs and lifecycle checks.
 */
package app.cache.scan;

import androidx.fragment.app.FragmentActivity;

import com.ralvanix.assist.data.model.TrashGroup;

import app.activity.ModelSource;

import java.util.List;

public interface ApkManageView extends ModelSource<Object> {
    void showTotalSize(long totalSize);

    void showGroups(List<TrashGroup> groups, int installedApkCount, int uninstalledApkCount);

    void showGroupList(List<TrashGroup> groups);

    void onDataChanged();

    FragmentActivity getActivity();
}
