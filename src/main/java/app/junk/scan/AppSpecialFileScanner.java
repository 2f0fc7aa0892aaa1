/*
 * Waits for the first MediaEvent on the event bus, then scans cache folders of a fixed set of apps
 * on an io thread and runs a callback on the main thread when done. For each installed app in
 * AppSpecialClean, the repository's cache path patterns are expanded into concrete paths. Each
 * path's files are summed by an iterative walk, scaled up by 1.2, and dropped if the result is
 * zero or the path is whitelisted. The surviving sizes add to totalSize, and fileCount counts apps
 * that had at least one surviving path. The event subscription uses RxJava 2, while the scan
 * itself runs on RxJava 1.
 */
package app.junk.scan;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.constants.AppSpecialClean;
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.ralvanix.assist.data.model.AggregationGarbageModel;
import com.ralvanix.assist.data.model.TrashWhiteListInfo;
import com.ralvanix.assist.receiver.AppInstallReceiver;

import app.activity.EventBus;
import app.cache.garbage.GarbageRepository;
import app.event.MediaEvent;
import app.scan.gate.AppUtils;
import app.scan.result.ScanResult2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import rx.Observable;
import rx.functions.Func1;

/**
 * 针对特殊APP进行扫描
 */
public abstract class AppSpecialFileScanner {
    /**
     * Set on the main thread before the scan starts, so later MediaEvents are ignored and the scan
     * runs at most once per instance.
     */
    public boolean scanned = false;
    /**
     * The callback is read only when the scan completes, so assigning it after the subscription
     * below is still seen.
     */
    public Runnable callback;//扫描结束回调
    /**
     * Accumulates across all apps and paths, and is written from the io thread.
     */
    public Long totalSize = 0L;
    public int fileCount = 0;

    public AppSpecialFileScanner(Runnable callback) {
        // 首次收到事件时开始扫描
        EventBus.INSTANCE.bus.ofType(MediaEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (!scanned) {
                        scanned = true;
                        Observable.just(1)
                                .map((Func1<Integer, Integer>) integer -> {
                                    for (AppSpecialClean appSpecialClean : AppSpecialClean.values()) {
                                        // Apps that are not installed are skipped entirely, so
                                        // their whitelist and cache queries never run.
                                        if (AppInstallReceiver.isInstalled(appSpecialClean.getPkgName())) {
                                            String pkgName = appSpecialClean.getPkgName();
                                            // Whitelist entries for this package, keyed by path or
                                            // path pattern; matching keys are used below to
                                            // exclude paths.
                                            Map<String, TrashWhiteListInfo> cacheInfoMap = TrashWhiteListInfoDaoHelper.getInstance().getCacheInfoMap(pkgName);
                                            List<AggregationGarbageModel> list = GarbageRepository.getInstance().queryAppCaches(pkgName);
                                            //收集路径
                                            ArrayList<String> aggPathList = new ArrayList<>();
                                            if (list != null) {
                                                for (AggregationGarbageModel model : list) {
                                                    String path = model.getPath();
                                                    // One stored path may expand to several concrete
                                                    // paths, and all of them are collected.
                                                    List<String> paths = ScanResult2.splitPathPattern(path);
                                                    if (paths != null && !paths.isEmpty()) {
                                                        aggPathList.addAll(paths);
                                                    }
                                                }
                                            }
                                            // An app with no expanded paths contributes nothing
                                            // and does not raise fileCount.
                                            if (aggPathList.isEmpty()) {
                                                continue;
                                            }
                                            ArrayList<Media> mediaList = new ArrayList<>();
                                            for (String aggPath : aggPathList) {
                                                long dirSize = 0;
                                                File sRootFileDir = new File(aggPath);
                                                if (!sRootFileDir.exists()) {
                                                    continue;
                                                }
                                                // An explicit stack walks the tree depth-first
                                                // without recursion, so deep folders cannot exhaust
                                                // the call stack.
                                                Stack<File> sRootDirStack = new Stack<>();
                                                sRootDirStack.add(sRootFileDir);
                                                try {
                                                    while (sRootDirStack.size() > 0) {
                                                        File dir = sRootDirStack.pop();
                                                        // Entries whose names pass AppUtils.hasPrefix(name,
                                                        // ".") are skipped with all their contents, and this
                                                        // includes the root itself.
                                                        if (AppUtils.hasPrefix(dir.getName(), ".")) {
                                                            continue;
                                                        }
                                                        if (dir.isDirectory()) {
                                                            File[] children = dir.listFiles();
                                                            // listFiles can return null for unreadable
                                                            // directories; those are treated as empty.
                                                            if (null != children) {
                                                                for (File child : children) {
                                                                    sRootDirStack.push(child);
                                                                }
                                                            }
                                                        } else {
                                                            long fileSize = 0;
                                                            // A failure reading one file's length counts it as 0
                                                            // instead of aborting the walk.
                                                            try {
                                                                fileSize = dir.length();
                                                            } catch (Throwable ignored) {
                                                            }
                                                            dirSize += fileSize;
                                                        }
                                                    }
                                                } catch (Throwable ex) {
                                                    ex.printStackTrace();
                                                }
                                                // The raw sum is scaled by 1.2 and truncated; for
                                                // example, 1000 bytes gives 1200, and 7 bytes gives
                                                // 8.
                                                long total = (long) (dirSize * 1.2f);

                                                // Paths that do not exist or hold no countable bytes
                                                // are dropped here.
                                                if (total <= 0) {
                                                    continue;
                                                }
                                                //白名单过滤
                                                boolean isBreak = false;
                                                if (cacheInfoMap.size() > 0) {
                                                    Iterator<String> iter = cacheInfoMap.keySet().iterator();
                                                    while (iter.hasNext()) {
                                                        String path = iter.next();
                                                        // A key matches when it equals the path or, read as
                                                        // a regular expression, matches the whole path.
                                                        if (path.equals(aggPath) || aggPath.matches(path)) {
                                                            cacheInfoMap.remove(aggPath);
                                                            isBreak = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                // A whitelisted path is left out of both totalSize
                                                // and the media list.
                                                if (isBreak) continue;
                                                //添加到列表中
                                                Media media = new Media();
                                                media.path = aggPath;
                                                media.size = total;
                                                totalSize += total;
                                                mediaList.add(media);
                                            }
                                            if (!mediaList.isEmpty()) {
                                                // fileCount goes up by one for each app with at
                                                // least one kept path, not for each file or path.
                                                fileCount++;
                                            }
                                        }
                                    }
                                    return integer;
                                })
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(integer -> {
                                    if (callback != null) {
                                        callback.run();
                                    }
                                }, IgnoreErrorAction.INSTANCE);
                    }
                }, IgnoreErrorConsumer.INSTANCE);

        this.callback = callback;
    }

}
