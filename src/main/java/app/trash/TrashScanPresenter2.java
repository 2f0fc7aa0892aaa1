/*
 * Builds the trash groups shown on the scan screen from TrashWhiteListInfo rows, one query per
 * type code, and passes them to the TrashGroupsView. buildTrashGroups adds groups in a fixed
 * order, type 1, then 33, 4, 6, 9, 10 and 8, and skips any type whose query comes back null or
 * empty; each group starts collapsed and checked, with every child selected. emitTrashGroups wraps
 * one build as a single-item emission, and updateGroupStatus derives a group's none, some or all
 * selection status from its children.
 */
package app.trash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralvanix.assist.base.utils.RomUtils;
import com.ralvanix.assist.data.local.helper.MulteLanguageDaoHelper;
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.ralvanix.assist.data.model.ApkInfo;
import com.ralvanix.assist.data.model.MulteLanguageConfig;
import com.ralvanix.assist.data.model.TrashChild;
import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.assist.data.model.TrashWhiteListInfo;
import com.ralvanix.assist.receiver.AppInstallReceiver;
import com.ralvanix.news.weather.heart.eraser.R;

import app.activity.AppRuntime;
import app.activity.SoftRefHolder;
import app.cache.garbage.TrashScanner;
import app.util.BitmapHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;

public class TrashScanPresenter2 extends SoftRefHolder<TrashGroupsView> {

    public TrashScanPresenter2(Context context, TrashGroupsView view) {
        super(view);
    }


    /**
     * Builds on the subscribing thread, then emits the whole list once and completes; an exception
     * from the build is thrown out of this method.
     */
    public void emitTrashGroups(ObservableEmitter<? super List<TrashGroup>> e) throws Exception {
        List<TrashGroup> trashGroups = buildTrashGroups();
        e.onNext(trashGroups);
        e.onComplete();
    }

    public List<TrashGroup> buildTrashGroups() {
        List<TrashGroup> trashGroups = new ArrayList<>();
        // Cache-type labels come from the config rows stored for the current language's short
        // code.
        String language = RomUtils.getCurrentLanguageInfo().shortStr;
        List<MulteLanguageConfig> configs = new MulteLanguageDaoHelper().queryByLanguage(language);
        Map<String, String> cacheKeyMap = new HashMap<>();
        // The resource label goes in first, so a config row with key Special_Format_Cache
        // overrides it.
        cacheKeyMap.put("Special_Format_Cache", appContext.getString(R.string.w0));
        for (MulteLanguageConfig item : configs) {
            cacheKeyMap.put(item.getKey(), item.getValue());
        }
        Context context = AppRuntime.getInstance().application;
        // Holding the presenter's lock makes concurrent builds on this instance run one after
        // another.
        synchronized (this) {
            PackageManager pm = null;
            // If getPackageManager throws, pm stays null and is still passed to apkInfoFromFile
            // below.
            try {
                pm = context.getPackageManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<TrashWhiteListInfo> unkownCacheList = TrashWhiteListInfoDaoHelper.getInstance().query(1);// 未知缓存
            if (unkownCacheList != null && !unkownCacheList.isEmpty()) {
                List<TrashChild> trashList = new ArrayList<>();
                TrashGroup group = new TrashGroup();
                group.setName(context.getString(R.string.brv));
                group.setExpand(false);
                group.setChecked(true);
                for (TrashWhiteListInfo item : unkownCacheList) {
                    TrashChild trashChild = new TrashChild();
                    trashChild.setSize(item.getId());
                    trashChild.setTrashType(1);
                    trashChild.setPath(item.getPath());
                    trashChild.setPackageName(item.getPackageName());
                    trashChild.setSelect(true);
                    // Icon and naming share one try, so a child whose icon step throws is left out
                    // of the group entirely.
                    try {
                        trashChild.setIcon(BitmapHelper.compress(AppInstallReceiver.getAppIcon(item.getPackageName()), Bitmap.CompressFormat.PNG));
                        // The name is the localized label for the cache type, else the raw cache
                        // type, else the group label: a type missing from the map keeps its raw
                        // name, while Unknown_Cache missing from the map falls back to the group
                        // label.
                        String matchItem = cacheKeyMap.get(item.getCacheType());
                        if (TextUtils.isEmpty(matchItem)) {
                            matchItem = item.getCacheType();
                        }
                        if (TextUtils.isEmpty(matchItem) || "Unknown_Cache".equals(matchItem)) {
                            matchItem = context.getString(R.string.brv);
                        }
                        trashChild.setName(matchItem);
                        trashList.add(trashChild);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                group.setChildList(trashList);
                group.setType(1);
                trashGroups.add(group);
            }
            // The cache group lands between the type 1 group and the type 4 group.
            addCacheGroup(trashGroups, context.getString(R.string.va));
            List<TrashWhiteListInfo> residualList = TrashWhiteListInfoDaoHelper.getInstance().query(4);
            if (residualList != null && !residualList.isEmpty())
            {
                List<TrashChild> trashList = new ArrayList<>();
                TrashGroup group = new TrashGroup();
                group.setName(context.getString(R.string.wt));
                group.setExpand(false);
                group.setChecked(true);
                for (TrashWhiteListInfo item : residualList) {
                    TrashChild trashChild = new TrashChild();
                    File apkFile = new File(item.getPath());
                    trashChild.setSize(item.getId());
                    trashChild.setPath(item.getPath());
                    trashChild.setPackageName(item.getPackageName());
                    trashChild.setSelect(true);
                    trashChild.setTrashType(item.getTrashType());
                    // The child is named from the APK's app name when it can be read, else the
                    // stored name, else the file name: with neither, path /sdcard/a.apk gives
                    // a.apk.
                    ApkInfo apkInfo = TrashScanner.apkInfoFromFile(pm, apkFile);
                    if (apkInfo == null || TextUtils.isEmpty(apkInfo.getAppName()))
                    {
                        if (!TextUtils.isEmpty(item.getName()))
                           trashChild.setName(item.getName());
                        else
                           trashChild.setName(apkFile.getName());
                    } else {
                        trashChild.setName(apkInfo.getAppName());
                    }
                    // apkInfo is stored even when null.
                    trashChild.setApkInfo(apkInfo);
                    trashList.add(trashChild);
                }
                group.setChildList(trashList);
                group.setType(4);
                trashGroups.add(group);
            }
            // The remaining types use the generic builder, in the order 6, 9, 10, 8.
            addGroup(trashGroups, context.getString(R.string.b51), 6);
            addGroup(trashGroups, context.getString(R.string.b52), 9);
            addGroup(trashGroups, context.getString(R.string.b53), 10);
            addGroup(trashGroups, context.getString(R.string.b50), 8);
        }
        return trashGroups;
    }

    public void showGroups(List<TrashGroup> data) throws Exception {
        ref.get().showTrashGroups(data);
    }

    /**
     * Generic builder: one child per row with the row's stored name and trash type, and the group
     * type set to the queried code; nothing is added for a null or empty query.
     */
    public final void addGroup(List<TrashGroup> trashGroups, String groupName, int type) {
        List<TrashWhiteListInfo> tdList = TrashWhiteListInfoDaoHelper.getInstance().query(type);
        if (tdList != null && !tdList.isEmpty()) {
            List<TrashChild> trashList = new ArrayList<>();
            TrashGroup group = new TrashGroup();
            group.setName(groupName);
            group.setExpand(false);
            group.setChecked(true);
            for (TrashWhiteListInfo item : tdList) {
                TrashChild trashChild = new TrashChild();
                trashChild.setSize(item.getId());
                trashChild.setPath(item.getPath());
                trashChild.setPackageName(item.getPackageName());
                trashChild.setSelect(true);
                trashChild.setTrashType(item.getTrashType());
                trashChild.setName(item.getName());
                trashList.add(trashChild);
            }
            group.setChildList(trashList);
            group.setType(type);
            trashGroups.add(group);
        }
    }

    public final void addCacheGroup(List<TrashGroup> trashGroups, String group_name) {
        Map<String, String> pkg2Name = new HashMap<>();// 按缓存类型去重
        List<TrashWhiteListInfo> tdList_33 = TrashWhiteListInfoDaoHelper.getInstance().query(33);
        if (tdList_33 != null && !tdList_33.isEmpty()) {
            List<TrashChild> trashList = new ArrayList<>();
            TrashGroup group = new TrashGroup();
            group.setName(group_name);
            group.setExpand(false);
            group.setChecked(true);
            for (TrashWhiteListInfo item : tdList_33) {
                // Only the first row of each cache type becomes a child: rows of types A, B, A
                // yield children A and B. A null cache type is a valid HashMap key, so at most one
                // such row is kept.
                if (pkg2Name.containsKey(item.getCacheType())) {
                    continue;
                }
                pkg2Name.put(item.getCacheType(), item.getCacheType());
                TrashChild trashChild = new TrashChild();
                trashChild.setSize(item.getId());
                trashChild.setPath(item.getPath());
                trashChild.setPackageName(item.getPackageName());
                trashChild.setSelect(true);
                trashChild.setCacheType(item.getCacheType());
                trashChild.setTrashType(item.getTrashType());
                trashChild.setName(item.getName());
                trashList.add(trashChild);
            }
            group.setChildList(trashList);
            group.setType(33);
            trashGroups.add(group);
        }
    }

    /**
     * Sets status 0 when no child is selected, 2 when all are and 1 otherwise: 2 of 3 selected
     * gives 1. An empty child list selects 0 of 0 and gets 0, since that test comes first.
     */
    public void updateGroupStatus(TrashGroup group) {
        List<TrashChild> childList = group.childList;
        List<TrashChild> selectedList = new ArrayList<>();
        int childSize = childList.size();
        for (TrashChild child : childList) {
            if (!child.isSelect) {
                continue;
            }
            selectedList.add(child);
        }
        if (selectedList.size() == 0) {
            group.setStatus(0);
        } else if (selectedList.size() == childSize) {
            group.setStatus(2);
        } else {
            group.setStatus(1);
        }
    }

}
