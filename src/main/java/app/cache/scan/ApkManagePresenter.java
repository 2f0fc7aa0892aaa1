/*
 * Loads the APK files found by the MediaStore scan, splits them into an installed group and an
 * uninstalled group for the list, and deletes the paths the user selected. loadApks has to run
 * first, because it fills groups, totalSize, both counts and apkTrash, which showResult,
 * showDeleteDialog and deleteApk then read and update. selectedPaths is filled by addPath and
 * shared with the delete dialog. Each confirmed deletion removes the matching child, lowers the
 * sizes, drops emptied groups, posts a CleanResult on the EventBus and refreshes the view held in
 * the soft reference.
 */
package app.cache.scan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ralvanix.assist.data.model.ApkInfo;
import com.ralvanix.assist.data.model.ApkTrash;
import com.ralvanix.assist.data.model.GlobalTrash;
import com.ralvanix.assist.data.model.TrashChild;
import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.assist.data.model.UselessApk;
import com.ralvanix.assist.ui.largefile.LargeFileDeleteDialog;
import com.ralvanix.news.weather.heart.eraser.R;

import app.activity.AppRuntime;
import app.activity.EventBus;
import app.activity.SoftRefHolder;
import app.cache.garbage.ApkSortComparator;
import app.cache.garbage.ToastUtil;
import app.cache.garbage.TrashScanner;
import app.scan.gate.AppUtils;
import app.trash.TrashManager;
import app.event.CleanResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApkManagePresenter extends SoftRefHolder<ApkManageView> {
    public List<TrashGroup> groups = new ArrayList<>();
    public long totalSize;
    public int installedCount;
    public int uninstalledCount;
    public ApkTrash apkTrash;
    /**
     * Paths chosen for deletion, kept free of duplicates and empty entries by addPath; this same
     * list object is handed to the delete dialog.
     */
    public List<String> selectedPaths = new ArrayList<>();
    public Disposable disposable = null;

    public ApkManagePresenter(Context context, ApkManageView componentView) {
        super(componentView);
    }

    /**
     * Runs as an Observable source that emits once and then completes. The value is true when the
     * scan returned at least one APK and false otherwise, because any non-empty scan ends with
     * isEmpty set to false.
     */
    public void loadApks(ObservableEmitter<Boolean> emitter) throws Exception {
        TrashScanner scanner = TrashScanner.getInstance();
        ApkTrash trash = new ApkTrash();
        Application application = AppRuntime.getInstance().application;
        boolean isEmpty = true;
        List<ApkInfo> apkList = scanner.scanApkFromMediaStore(application, false).getApkList();
        trash.setFileList(apkList);
        if (apkList != null && !apkList.isEmpty()) {
            // Sorting happens before grouping, so both child lists keep the ApkSortComparator
            // order.
            Collections.sort(apkList, new ApkSortComparator(scanner));
            long size = 0L;
            for (ApkInfo info : apkList) {
                size += info.getSize();
            }
            trash.setSize(size);
            totalSize = size;
        }
        apkTrash = trash;
        if (apkTrash != null && apkTrash.getFileList() != null && !apkTrash.getFileList().isEmpty()) {
            TrashGroup installedGroup = new TrashGroup();
            List<TrashChild> installedChildList = new ArrayList<>();
            TrashGroup uninstalledGroup = new TrashGroup();
            List<TrashChild> uninstalledChildList = new ArrayList<>();
            for (ApkInfo info : apkTrash.getFileList()) {
                TrashChild trashChild = new TrashChild();
                trashChild.setApkInfo(info);
                trashChild.setPath(info.getPath());
                trashChild.setSize(info.getSize());
                trashChild.setSelect(false);
                if (info.isInstalled()) {
                    installedChildList.add(trashChild);
                } else {
                    uninstalledChildList.add(trashChild);
                }
            }

            if (!installedChildList.isEmpty()) {
                initGroup(installedGroup, R.string.atc, installedChildList);
                installedCount = installedChildList.size();

                // 添加一个广告
                TrashChild trashChild = new TrashChild();
                trashChild.setAd(true);
                // The ad goes in at index 1, after the first APK; a one-item list has size 1, so
                // index 1 is still a valid insert position. initGroup and installedCount ran
                // before this insert, so the title count, the total size and the count cover only
                // APKs. The group still shows the ad because it holds this same list.
                installedChildList.add(1, trashChild);
                groups.add(installedGroup);
            } else {
                // Inside this block, isEmpty being false only marks that no installed group
                // exists.
                isEmpty = false;
            }

            if (!uninstalledChildList.isEmpty()) {//未安装
                initGroup(uninstalledGroup, R.string.atl, uninstalledChildList);
                uninstalledCount = uninstalledChildList.size();
                // At most one group gets an ad: the uninstalled group gets one only when no
                // installed group was built.
                if (!isEmpty) {
                    // 添加个广告
                    TrashChild trashChild = new TrashChild();
                    trashChild.setAd(true);
                    uninstalledChildList.add(1, trashChild);
                }
                groups.add(uninstalledGroup);
            }
            isEmpty = false;
        }
        emitter.onNext(!isEmpty);
        emitter.onComplete();
    }

    /**
     * Fills a group from its children: the title shows the non-ad count, the total size sums each
     * child's size, and the choose size, status and checked flag all start cleared. The list is
     * stored by reference, so later inserts into it appear in the group.
     */
    public final void initGroup(TrashGroup trashGroup, int titleResId, List<TrashChild> list) {
        trashGroup.setName(buildGroupName(titleResId, list));
        trashGroup.setNameResId(titleResId);
        trashGroup.setChecked(false);
        long totalSize = 0;
        for (TrashChild child : list) {

            totalSize += child.getSize();
        }
        trashGroup.setTotalSize(totalSize);
        trashGroup.setChooseSize(0);
        trashGroup.setStatus(0);
        trashGroup.setChildList(list);
    }


    @NotNull
    public final String buildGroupName(int titleResId, List<TrashChild> list) {
        int count = countNonAd(list);
        return appContext.getString(titleResId, String.valueOf(count));
    }


    public void showResult(Object ret) throws Exception {
        if (ref != null && ref.get() != null) {
            ref.get().showGroups(groups, installedCount, uninstalledCount);
        }
    }

    public final void addPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
    }

    public final int countNonAd(List<TrashChild> childList) {
        int count = 0;
        Iterator<TrashChild> iterator = childList.iterator();
        while (iterator.hasNext()) {
            TrashChild child = iterator.next();
            if (!child.isAd()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the delete dialog, hands it selectedPaths, adds the byte total of the selected files
     * to TrashScanner's clean size, and shows the dialog only while the view's activity is present
     * and not finishing.
     */
    public void showDeleteDialog() {
        AppUtils.logEvent2("SoftwareManagement_ApkManagement_Delete_Deleting_Show");

        LargeFileDeleteDialog dialog = new LargeFileDeleteDialog();
        dialog.deleteListener = new LargeFileDeleteDialog.OnDeleteListener() {
            @Override
            public void onDeleteResult(boolean success, List<String> paths) {
                Activity activity = ref.get().getActivity();

                // Results that arrive after the activity has finished are dropped without touching
                // the lists.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (success) {
                    AppUtils.logEvent2("SoftwareManagement_ApkManagement_Delete_DeleteSuccess_Show");
                    ToastUtil.show(appContext.getString(R.string.b3k));
                }
                // The success toast comes before this check, so a successful result with no paths
                // still shows the toast but changes nothing.
                if (paths == null || paths.isEmpty()) {
                    return;
                }
                // Each deleted path is removed from the first group that holds it, from
                // selectedPaths, and from the global trash's useless-APK record when that record
                // exists.
                for (String path : paths) {
                    for (TrashGroup group : groups) {
                        if (deleteApk(group, path)) {
                            break;
                        }
                    }
                    Iterator<String> pathIterator = selectedPaths.iterator();
                    while (pathIterator.hasNext()) {
                        if (pathIterator.next().equals(path)) {
                            pathIterator.remove();
                            break;
                        }
                    }

                    GlobalTrash globalTrash = TrashManager.getInstance().globalTrash;
                    if (globalTrash != null) {
                        UselessApk apk = globalTrash.uselessApk;
                        if (apk != null) {
                            apk.clean(path);
                        }
                    }
                }
                // Groups left empty, or holding only their ad slot, are dropped, and the rest get
                // a title rebuilt from their new APK count. Example: an installed group with two
                // APKs and an ad is renamed with count 1 after one deletion; deleting the other
                // APK leaves only the ad, and the group is removed.
                Iterator<TrashGroup> iterator = groups.iterator();
                while (iterator.hasNext()) {
                    TrashGroup group = iterator.next();
                    if (group.getChildList() == null || group.getChildList().isEmpty()
                            || isAdOnlyList(group.getChildList())) {
                        iterator.remove();
                        continue;
                    }
                    group.setName(buildGroupName(group.getNameResId(), group.getChildList()));
                }
                // remainSize is the apkTrash size after deleteApk has subtracted each removed
                // file, and count is the number of APKs left across all groups, ads excluded.
                long remainSize = apkTrash.getSize();
                int count = 0;
                for (TrashGroup group : groups) {
                    count += countNonAd(group.childList);
                }

                CleanResult r = new CleanResult(2, remainSize, count, true);
                r.paths = paths;
                EventBus.Holder.INSTANCE.post(r);

                ref.get().showGroupList(groups);
                ref.get().showTotalSize(totalSize);
                ref.get().onDataChanged();
            }

            @Override
            public void onCancel() {
                ref.get().onDataChanged();
            }
        };
        dialog.paths = selectedPaths;
        long totalBytes = 0;
        try {
            for (String path : selectedPaths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // File.length returns 0 for a missing file, so paths that no longer exist add
                // nothing to the total.
                totalBytes += (new File(path)).length();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        TrashScanner.getInstance().addTotalCleanSize(totalBytes);
        if (ref != null && ref.get() != null && ref.get().getActivity() != null && !ref.get().getActivity().isFinishing()) {
            dialog.show(ref.get().getActivity().getSupportFragmentManager(), "");
        }
    }


    /**
     * Returns true at the first child whose path matches, after subtracting its size from
     * totalSize, from apkTrash, and from the group's choose size and total size, and after
     * recomputing the group's select status. A false result sends the caller on to the next group.
     */
    private boolean deleteApk(TrashGroup group, String path) {
        List<TrashChild> list = group.getChildList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        Iterator<TrashChild> childIterator = list.iterator();
        while (childIterator.hasNext()) {
            TrashChild child = childIterator.next();
            if (path.equals(child.getPath())) {
                totalSize -= child.getSize();
                apkTrash.setSize(apkTrash.getSize() - child.getSize());
                group.remChooseSize(child.getSize());
                group.remTotalSize(child.getSize());

                selectedPaths.remove(path);
                childIterator.remove();
                group.setStatus(getSelectState(group.childList));

                return true;
            }
        }
        return false;
    }

    private boolean isAdOnlyList(List<TrashChild> list) {
        return list != null && list.size() == 1 && list.get(0).isAd();
    }

    /**
     * Returns 0 when no APK child is selected, 2 when every non-ad child is selected, and 1
     * otherwise; selected ads are ignored. Example: three APKs and an ad, with one APK selected,
     * gives 1, and with all three selected gives 2. The adapter draws a different choose-all icon
     * for each value.
     */
    public final int getSelectState(List<TrashChild> childList) {
        List<TrashChild> childTrashList = new ArrayList<>();
        for (TrashChild child : childList) {
            if (child.isSelect && !child.isAd()) {
                childTrashList.add(child);
            }
        }
        if (childTrashList.size() == 0) {
            return 0;
        } else if (childTrashList.size() == countNonAd(childList)) {
            return 2;
        }
        return 1;
    }
}
