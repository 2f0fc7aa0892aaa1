/*
 * Keeps one placement's ad cache filled by running a waterfall of ad loads. checkCache runs on the
 * scheduler executor, reads the placement rule and chooses one of four paths: preload, full load,
 * partial serial load, or ending at once because isCacheFull says the cache is full. A full load
 * fetches a fresh load list and splits it into a bid list and per-platform groups. loadParallel
 * then starts one load chain per group plus a bid branch, and all of them count down one shared
 * CountDownLatch; loadSerial runs the bid branch beside one serial chain. Each chain loads its
 * head entry, stops on success, and on failure removes that entry and moves to the next. The
 * working, checking and loadComplete flags and retryCount let only one run go at a time, and
 * notifyLoadEnd releases them, reports to the listener and schedules the next check.
 */
package ad.cache.algorithm;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.collection.ArraySet;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.jalvator.ads.bid.BidLoseReason;
import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.text.AdTextUtils;
import sdk.ads.core.bid.BidInfo;
import ad.sdk.core.cache.AdCache;
import app.sdk.init.AdConfigManager;
import sdk.internal.ads.common.AppContextHolder;
import ad.sdk.core.data.extra.AdExtraInfo;
import ad.sdk.core.data.extra.AdPlatformInfo;
import ad.event.report.AdEventReporter;
import sdk.ads.core.common.data.AdDataResult;
import sdk.internal.ads.cache.model.holder.AdHolder;
import ad.sdk.core.load.TaskScheduler;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.waterfall.AdLayerSelector;
import ads.waterfall.AdLoader;
import mediation.ads.sdk.util.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * T is the holder type that the cache R stores. The AdLoadTask methods near the end are the entry
 * points: load, startAutoLoad, stopAutoLoad, pauseAutoLoad and release.
 */
public abstract class AdCacheLoader<T extends AdHolder<?>, R extends AdCache<T>> implements AdLoadTask {
    /**
     * Counter for the virtual group keys given to platform 4 entries when bit 2 of binaryConfig is
     * set. groupByPlatform resets it on every run, so those keys always start at 2001 and count
     * upward.
     */
    public int nextPlatformId = 2001;
    public String placementId;
    /**
     * The whole waterfall list from the last full load, with each entry holding its position as
     * its index. Code synchronizes on this list itself. runBid swaps its bid entries for the bid
     * results and re-sorts it, onLoadResult removes entries that failed, and isCacheFull sorts it
     * in place.
     */
    public final List<OptAdInfoInner> loadList = new ArrayList<>();
    /**
     * Entries whose load failed with code -2009. The next partial load merges them back into
     * serialList, and fullLoad discards them.
     */
    public final List<OptAdInfoInner> retryList = new ArrayList<>();
    /**
     * Entries of bid type 1, filled by groupByPlatform. runBid works on a copy of this list, so
     * the bid sort never changes it.
     */
    public final List<OptAdInfoInner> bidList = new ArrayList<>();
    /**
     * Every non-bid entry, in load-list order, including entries skipped from platformGroups.
     * loadSerial walks it head first, and failed entries are removed from it as the chain goes.
     */
    public final List<OptAdInfoInner> serialList = new ArrayList<>();
    /**
     * One list per non-bid group key, in the order each key first appears. Entries already beaten
     * by the cache's best ad for that key are left out. loadParallel runs one chain per list.
     */
    public final List<List<OptAdInfoInner>> platformGroups = new ArrayList<>();
    /**
     * Every group key seen in the last grouping, including 1001 for bids and the keys of skipped
     * entries. isCacheFull treats the cache as full once the cache holds at least this many
     * distinct keys.
     */
    public final Set<Integer> platformIds = new ArraySet<>();
    /**
     * Age limit of the grouped lists, 420000 ms, which is 7 minutes. shouldReload forces a full
     * load once more time than this has passed since lastLoadTime.
     */
    public long cacheExpireMillis = 420000L;
    public long lastLoadTime = 0L;
    /**
     * Guards the changes to working in startWork and stopWork. Other methods read the volatile
     * field without taking this lock.
     */
    public final Object lock = new Object();
    /**
     * True between startWork and stopWork. While it is false, checkCache does nothing, chains
     * count down without loading, and notifyLoadEnd schedules no further check.
     */
    public volatile boolean working = false;
    /**
     * Taken with compareAndSet at the start of a run so that only one check-and-load run goes at a
     * time. It is cleared by notifyLoadEnd, finishLoad, onStopTimeout and the stopWork timer.
     */
    public final AtomicBoolean checking = new AtomicBoolean(false);
    /**
     * Reset to false when a run starts and set back to true on every path that ends a run;
     * isLoadComplete reads it.
     */
    public final AtomicBoolean loadComplete = new AtomicBoolean(false); // 填充加载流程结束
    public final UUID sessionId = UUID.randomUUID();
    public long loadStartTime = 0L;
    /**
     * Reset at the start of each run and set after the first success. It decides whether
     * onAdLoadFirst fires, whether notifyLoadEnd reports success, and whether finishLoad starts a
     * new check.
     */
    public volatile boolean hasLoaded = false;
    /**
     * The first entry that loaded successfully in the current run; it is cleared at the start of
     * each run.
     */
    public volatile OptAdInfoInner firstLoaded = null;
    /**
     * The instance-id string last seen in the placement rule. When the rule's value differs,
     * shouldReload stores the new value and forces a full load.
     */
    public String instanceIds = "";
    /**
     * Bit flags taken from the rule's setting. Bit 0 forces a full load every time. Bit 1 equal to
     * 0 turns on the checks for two cached ads at or above a price. Bit 2 gives each platform 4
     * entry its own group, bit 3 turns on single-cache mode in isCacheFull, and bit 4 turns on
     * preload.
     */
    public int binaryConfig = 0;
    public AdExtraInfo adExtraInfo;
    /**
     * Counts external checks that were turned away while a run was active and auto mode was off.
     * notifyLoadEnd replays one of them per finished run, lowering the count each time.
     */
    public int retryCount = 0;
    /**
     * Set by the constructor, so the first check that reaches the load decision loads even when
     * the cache already counts as full. That check then clears it.
     */
    public boolean initialCheck = false;
    /**
     * The latch made most recently by loadParallel or loadSerial. runBid reads this field, so the
     * caller must assign it before calling runBid.
     */
    public CountDownLatch latch;
    public static final int mixStrategy = ControllerData.STRATEGY_MODE_MIX;

    // 填充监听
    public OptAdLoadListener listener;
    /**
     * The placementId taken from the rule's extra info. It is handed to createAd for every holder.
     */
    public String extraInfoName;
    /**
     * Set by load, startAutoLoad, stopAutoLoad and release. When true, reuse of a cached ad starts
     * a check, a finished run schedules a check 30 s later, and a parallel load that leaves the
     * cache short goes on to a serial load.
     */
    public boolean autoMode;

    /**
     * The 30 s recheck scheduled by notifyLoadEnd. It is cancelled by stopWork, by the start of a
     * new run and by the next notifyLoadEnd.
     */
    public RunnableScheduledFuture<?> retryFuture;
    /**
     * The 50 s limit set for each run. It is cancelled by notifyLoadEnd.
     */
    public RunnableScheduledFuture<?> timeoutFuture;
    /**
     * The 10 s timer set by stopWork. It is cancelled when the next check runs.
     */
    public RunnableScheduledFuture<?> stopWorkFuture;

    /**
     * The constructor calls this before the subclass's own fields are initialized, so an
     * implementation must not depend on instance fields.
     */
    public abstract R getCacheManager();

    /**
     * Builds the holder for one entry. loadList passes a start time of 0 and a null callback, then
     * sets its own callback on the holder before it calls load.
     */
    public abstract T createAd(Context context, long adRequestStartTime, String extraInfoName, String placement, OptAdInfoInner optAdInfoInner, AdLoadCallback adLoadCallback);

    /**
     * Passed unchanged to the load call of every holder.
     */
    public final Map<String, Object> extraParams = new HashMap<>();

    public AdCacheLoader(final String placement) {
        this.initialCheck = true;
        this.placementId = placement;


        // The cache is fetched here only so the reuse hook below can be registered on it under
        // this placement.
        R cache = getCacheManager();
        AdCache.CacheReuseCallback cb = new AdCache.CacheReuseCallback() {
            @Override
            public boolean reuse() {
                // When the cache reports that a stored ad was used, only a loader that is in auto
                // mode and working starts a forced check and returns true. Every other loader
                // returns false and does nothing.
                if (AdCacheLoader.this.autoMode && AdCacheLoader.this.working) {
                    AdTextUtils.logDebugBuilder(
                            AdTextUtils.newBuilderFromString("["),
                            placement,
                            "] 缓存被用，准备重新检查",
                            "algorithm"
                    );
                    AdCacheLoader.this.checkCache(true);
                    return true;
                }
                return false;
            }
        };
        cache.callbacks.put(placement, cb);
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    /**
     * The 10 s timer is scheduled outside the lock and even when the loader is not working. When
     * it fires it only clears checking and marks the run complete; chains still loading are not
     * stopped.
     */
    public void stopWork() {
        // stopWork后10s结束流程
        this.stopWorkFuture = TaskScheduler.schedule(() -> {
            checking.set(false);
            loadComplete.set(true);
            AdTextUtils.logDebugBuilder(
                    new StringBuilder().append("["),
                    placementId,
                    "] stopWork10s后结束瀑布流",
                    "algorithm"
            );
        }, 10L, TimeUnit.SECONDS);

        synchronized (lock) {
            // Under the lock, cancels any pending recheck and turns working off. Chains see the
            // new value on their next step and count down without loading.
            if (working) {
                AdLog.d("algorithm", "[" + placementId + "] stopWork");

                if (retryFuture != null) {
                    TaskScheduler.cancelTask(retryFuture);
                }
                retryFuture = null;
                working = false;
            }
        }
    }

    /**
     * internal is passed on as the forced flag of checkCache. Only external calls (false) can take
     * the preload path and be counted in retryCount.
     */
    public void startWork(final boolean internal) {
        synchronized (lock) {
            if (!this.working) {
                this.working = true;
            }

            if (internal) {
                AdLog.d("algorithm", "[" + this.placementId + "] 内部startWork");
            } else {
                AdLog.d("algorithm", "[" + this.placementId + "] 外部startWork");
            }

            // checkCache only hands a task to the executor, so the lock is held just briefly.
            this.checkCache(internal);
        }
    }

    // forced为true时表示内部触发的检查
    public void checkCache(final boolean forced) {
        // The application context is read on the calling thread; the work itself runs later on the
        // executor.
        final Context appContext = AppContextHolder.getInstance().getContext();
        final Runnable runnable = new Runnable() {
            public void run() {
                // 取消stopWork的延迟结束任务
                if (stopWorkFuture != null) {
                    TaskScheduler.cancelTask(stopWorkFuture);
                }

                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] 调用检查缓存方法checkCache[自动模式]",
                        "algorithm"
                );

                // While not working, the whole task ends here without calling the listener.
                if (AdCacheLoader.this.working) {
                    // The compare-and-set lets only one run proceed. A caller that loses it does
                    // not load and only gets the notices below.
                    if (!AdCacheLoader.this.checking.compareAndSet(false, true)) {
                        AdTextUtils.logDebugBuilder(
                                AdTextUtils.newBuilderFromString("["),
                                placementId,
                                "] 缓存模组检查缓存中断，在运行中",
                                "algorithm"
                        );

                        // 外部触发时通知外部当前正在填充
                        if (!forced) {
                            TaskExecutor.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    AdCacheLoader.this.notifyConcurrentLoading();
                                }
                            });
                        }

                        // An external request made while not in auto mode is remembered.
                        // notifyLoadEnd replays it as a new external check after the current run
                        // ends.
                        if (!forced && !AdCacheLoader.this.autoMode) {
                            AdCacheLoader.this.retryCount++;
                        }
                    } else {
                        // Start of a new run. It marks the run as not complete and drops the
                        // pending 30 s recheck, since this run replaces it.
                        loadComplete.set(false);
                        if (AdCacheLoader.this.retryFuture != null) {
                            TaskScheduler.cancelTask(AdCacheLoader.this.retryFuture);
                        }

                        // 50s后仍未结束则直接结束填充流程
                        if (AdCacheLoader.this.timeoutFuture != null) {
                            TaskScheduler.cancelTask(AdCacheLoader.this.timeoutFuture);
                        }
                        // If the run has not ended within 50 s, onStopTimeout clears the flags so
                        // a later check can start. notifyLoadEnd cancels this timer on a normal
                        // end.
                        AdCacheLoader.this.timeoutFuture = TaskScheduler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                onStopTimeout();
                            }
                        }, 50L, TimeUnit.SECONDS);

                        AdTextUtils.logDebugBuilder(
                                AdTextUtils.newBuilderFromString("["),
                                placementId,
                                "] 开始检测缓存",
                                "algorithm"
                        );
                        // Clears the results of the last run so that first-load notices and the
                        // success check apply only to this run.
                        AdCacheLoader.this.hasLoaded = false;
                        AdCacheLoader.this.firstLoaded = null;

                        try {
                            AdPlacementData.AdPlacementRule adPlacementRule = AdConfigManager.getInstance().getPlacementRule(appContext, placementId);
                            // Without a placement rule the run ends at once and the listener gets
                            // a failure.
                            if (adPlacementRule == null) {
                                AdLog.d("algorithm", "[" + AdCacheLoader.this.placementId + "] 获取配置异常");
                                notifyLoadEnd(true, false);
                                return;
                            }

                            int strategy = adPlacementRule.getAdExtraInfo().strategyMode;
                            AdCacheLoader.this.extraInfoName = adPlacementRule.getAdExtraInfo().placementId;
                            AdCacheLoader.this.adExtraInfo = adPlacementRule.getAdExtraInfo();

                            // When the rule has no setting, binaryConfig keeps the value from the
                            // previous run, which starts at 0.
                            if (adPlacementRule.getSetting() != null) {
                                AdCacheLoader.this.binaryConfig = adPlacementRule.getSetting().getBinaryConfig();
                            }

                            AdCache<T> cache = AdCacheLoader.this.getCacheManager();
                            cache.notifyChanged();

                            // Bit 4 selects preload. For example, binaryConfig 16 gives (16 >> 4)
                            // & 1 = 1. Preload applies only to external calls outside auto mode,
                            // and it goes straight to a full load without asking isCacheFull.
                            boolean preload = (binaryConfig >> 4 & 1) == 1;
                            if (preload && !AdCacheLoader.this.autoMode && !forced) {
                                AdLog.d("algorithm", "[" + AdCacheLoader.this.placementId + "] 预载模式");

                                AdCacheLoader.this.initialCheck = false;
                                AdCacheLoader.this.fullLoad(appContext, adPlacementRule);

                            } else {
                                // isCacheFull is evaluated first and has side effects such as
                                // sorting loadList. initialCheck makes the first decision load
                                // even when the cache counts as full.
                                if (!AdCacheLoader.this.isCacheFull() || AdCacheLoader.this.initialCheck) {
                                    AdCacheLoader.this.initialCheck = false;

                                    // shouldReload also consumes the shared layerChanged flag and
                                    // updates instanceIds, so it is called only once for each
                                    // decision.
                                    if (AdCacheLoader.this.shouldReload(adPlacementRule)) {
                                        AdLog.d("algorithm", "[" + AdCacheLoader.this.placementId + "] 缓存不满，需要完整加载");
                                        AdCacheLoader.this.fullLoad(appContext, adPlacementRule);
                                    } else {
                                        AdLog.d("algorithm", "[" + AdCacheLoader.this.placementId + "] 缓存不满，需要局部加载补充");
                                        // 局部加载
                                        AdCacheLoader.this.loadLocalFallback(appContext, adPlacementRule);
                                    }
                                } else {
                                    AdLog.d("algorithm", "[" + AdCacheLoader.this.placementId + "] 检测缓存时缓存已满，不进行加载，直接结束");
                                    // justLoadOne is true here, so an external caller is told of
                                    // success even though nothing loaded. An internal check gets
                                    // no callback.
                                    AdCacheLoader.this.notifyLoadEnd(!forced, true);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            AdLog.d("algorithm", "[" + AdCacheLoader.this.placementId + "] 算法流程报错：" + ThrowableLogHelper.exception(e));
                            AdCacheLoader.this.notifyLoadEnd(true, false);
                        }

                    }
                }
            }
        };

        // The whole check runs on the scheduler executor, off the calling thread.
        TaskScheduler.executor.execute(runnable);
    }

    /**
     * True when the current thread is the main looper's thread. The load steps use it to avoid
     * blocking that thread on a latch.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Fetches a fresh load list through AdLoader.requestAds and rebuilds every derived list from
     * it inside the callback. It then starts the parallel load, on the executor whenever the
     * callback runs on the main thread.
     */
    public final void fullLoad(final Context appContext, final AdPlacementData.AdPlacementRule adPlacementRule) {
        AdLog.d(
                "algorithm",
                AdTextUtils.newBuilderFromString("[").append(this.placementId).append("] 完整加载，开始获取加载列表").toString()
        );
        AdLoader.requestAds(appContext, adPlacementRule, adList -> {
            synchronized (AdCacheLoader.this.loadList) {
                // Under the loadList monitor, the retry list and the old list are replaced
                // together, so other code never sees a half-built list.
                AdCacheLoader.this.retryList.clear();
                AdCacheLoader.this.loadList.clear();
                AdCacheLoader.this.loadList.addAll(adList);

                AdLog.d(
                        "algorithm",
                        "[" + AdCacheLoader.this.placementId + "] 完整加载，获取加载列表成功"
                );
                // An empty list ends the run with a failure callback, and no branch is started.
                if (AdCacheLoader.this.loadList.isEmpty()) {
                    AdLog.d(
                            "algorithm",
                            "[" + AdCacheLoader.this.placementId + "] 完整加载，加载列表为空"
                    );
                    AdCacheLoader.this.notifyLoadEnd(true, false);
                    return;
                }

                // Gives each entry its position, starting at 0, in the list returned by
                // requestAds.
                int index = 0;
                Iterator iterator = AdCacheLoader.this.loadList.iterator();
                while (iterator.hasNext()) {
                    ((OptAdInfoInner) iterator.next()).setIndex(index);
                    ++index;
                }
                // groupByPlatform locks loadList again, which is allowed because Java monitors are
                // reentrant.
                AdCacheLoader.this.groupByPlatform();
            }

            AdEventReporter.reportReward();
            // Start time for the duration that finishLoad reports.
            AdCacheLoader.this.loadStartTime = System.currentTimeMillis();

            // loadParallel blocks on a latch until every branch ends. It therefore runs here
            // directly only off the main thread; on the main thread it is handed to the executor
            // through FullLoadTask.
            boolean isMainThread = AdCacheLoader.this.isMainThread();
            if (!isMainThread) {
                AdCacheLoader.this.loadParallel(appContext, adPlacementRule);
            } else {
                Runnable r = new FullLoadTask(AdCacheLoader.this, appContext, adPlacementRule);
                TaskScheduler.executor.execute(r);
            }
        });
    }

    /**
     * Splits loadList into bidList, serialList and platformGroups, and records every group key in
     * platformIds. It uses the cache's best ecpm for each key to leave out entries that could not
     * improve the cache.
     */
    public final void groupByPlatform() {
        if (loadList.isEmpty()) {
            return;
        }
        // Maps each group key in the cache to the highest ecpm stored under it. Keys come from
        // getPlatformKey, so they match the keys given below.
        HashMap platformMaxEcpmMap = new HashMap();
        List<T> cacheHolders = getCacheManager().getAdList(placementId);
        synchronized (cacheHolders) {
            for (T holder : cacheHolders) {
                int platformId = getPlatformKey(holder);
                double ecpm = holder.getEcpm();
                if (platformMaxEcpmMap.containsKey(platformId)) {
                    Double maxEcpm = (Double) platformMaxEcpmMap.get(platformId);
                    if (maxEcpm != null && ecpm > maxEcpm) {
                        platformMaxEcpmMap.put(platformId, ecpm);
                    }
                } else {
                    platformMaxEcpmMap.put(platformId, ecpm);
                }
            }
        }
        // All derived state is rebuilt from scratch on each call, so nothing from the previous
        // grouping remains.
        nextPlatformId = 2001;
        platformGroups.clear();
        platformIds.clear();
        bidList.clear();
        serialList.clear();
        HashMap platformIndexMap = new HashMap();
        int index = 0;
        synchronized (loadList) {
            // Iterates over a copy while holding the loadList monitor.
            ArrayList<OptAdInfoInner> executePlatformList = new ArrayList(loadList);
            for (OptAdInfoInner item : executePlatformList) {
                if (item == null) {
                    continue;
                }
                // Entries of bid type 1 all share key 1001 and go only to bidList, never to a
                // group. Any other bid type is handled as a non-bid entry here.
                if (item.getBidType() == 1) {
                    // bid广告统一归为1001
                    int editPlatformId = 1001;
                    platformIds.add(editPlatformId);
                    this.bidList.add(item);
                } else {
                    this.serialList.add(item);
                    int editPlatformId = item.getPlatformId();
                    // With bit 2 set, each platform 4 entry gets its own key and its own group.
                    // For example, three such entries get keys 2001, 2002 and 2003, and each key
                    // is also stored on the entry so getPlatformKey can find it later.
                    if (((binaryConfig >> 2) & 1) == 1 && editPlatformId == 4) {
                        // 平台4按实例单独分组，编号从2001开始分配
                        if (item.getAdExtraPlatformInfo() == null) {
                            item.setAdExtraPlatformInfo(new AdPlatformInfo());
                        }
                        editPlatformId = nextPlatformId;
                        item.getAdExtraPlatformInfo().virtualPlatformId = nextPlatformId;
                        nextPlatformId++;
                    }
                    // The key is recorded even when the entry is left out below, so platformIds
                    // counts every key in the list.
                    platformIds.add(editPlatformId);

                    // 缓存中同平台已有更高价的，不再加入分组
                    if (platformMaxEcpmMap.containsKey(editPlatformId)) {
                        Double maxEcpm = (Double) platformMaxEcpmMap.get(editPlatformId);
                        // Leaves the entry out when the cache already holds at least as good an ad
                        // for its key. For example, with a cached best of 2.0, entries weighted
                        // 2.0 or 1.5 are dropped and one weighted 2.1 is kept.
                        if (maxEcpm != null && item.getWeightEcpm() <= maxEcpm) {
                            continue;
                        }
                    }

                    // platformIndexMap maps a key to its group's position. The first entry with a
                    // new key opens a group, and later ones join it in list order.
                    if (!platformIndexMap.containsKey(editPlatformId)) {
                        platformIndexMap.put(editPlatformId, index++);
                        List<OptAdInfoInner> dataList = new ArrayList();
                        this.platformGroups.add(dataList);
                        dataList.add(item);

                    } else {
                        Integer indexObj = (Integer) platformIndexMap.get(editPlatformId);
                        if (indexObj != null && indexObj < platformGroups.size()) {
                            List<OptAdInfoInner> group = this.platformGroups.get(indexObj);
                            group.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the bid branch and every platform group at the same time, then waits on one latch
     * until all have ended. If auto mode is on and the cache is still not full, it goes on to a
     * serial load; otherwise it finishes the run.
     */
    public final void loadParallel(Context appContext, AdPlacementData.AdPlacementRule adPlacementRule) {
        // Restarts the 7-minute age limit and stamps lastLoadTime, which shouldReload uses to
        // decide whether the grouping can be reused.
        this.cacheExpireMillis = 420000L;
        this.lastLoadTime = System.currentTimeMillis();

        // 每个分组跑1个
        int payloadListSize = platformGroups.size();
        // The latch counts one branch per group plus one for bids. For example, three groups give
        // a latch of 4, and each branch counts down once when it ends.
        int count = payloadListSize + 1; // 加1是bid的分支
        if (count > 0) {
            final CountDownLatch latch = new CountDownLatch(count);
            this.latch = latch;

            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["),
                    placementId,
                    "] 开始全局并发，bid分支",
                    "algorithm"
            );
            // runBid comes back quickly: it either counts down at once or starts an asynchronous
            // bid sort that continues the branch later.
            this.runBid(appContext, adPlacementRule);
            for (List<OptAdInfoInner> platformList : platformGroups) {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] 开始全局并发，非bid分支",
                        "algorithm"
                );
                // checkCount is true, so a group chain ends without loading once the cache already
                // holds two ads at or above the price of its head entry.
                this.loadList(appContext, platformList, true, false, latch);
            }

            try {
                // An interrupt is only logged; the method then goes on as if every branch had
                // ended.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Only auto mode continues with a serial pass after the parallel pass; a manual load ends
        // after one pass.
        if (autoMode && !isCacheFull()) {
            AdLog.d(
                    "algorithm",
                    AdTextUtils.newBuilderFromString("[").append(this.placementId).append("] 全局并发结束，库存不够，开始串行(bid独立)").toString()
            );

            boolean isMainThread = AdCacheLoader.this.isMainThread();
            // loadSerial waits on a latch, so the same main-thread rule as in fullLoad applies.
            if (!isMainThread) {
                AdCacheLoader.this.loadSerial(appContext, adPlacementRule);
            } else {
                SerialLoadTask command = new SerialLoadTask(this, appContext, adPlacementRule);
                TaskScheduler.executor.execute(command);
            }
        } else {
            AdLog.d(
                    "algorithm",
                    AdTextUtils.newBuilderFromString("[").append(this.placementId).append("] 全局并发结束，库存够了或者非auto，结束").toString()
            );
            this.finishLoad(appContext);
        }
    }

    /**
     * 串行加载(包括bid，且它独立占一个)。
     */
    public final void loadSerial(final Context appContext, final AdPlacementData.AdPlacementRule adPlacementRule) {
        AdLog.d(
                "algorithm",
                AdTextUtils.newBuilderFromString("[").append(this.placementId).append("] 开始局部串行(bid独立)").toString()
        );

        // Two count-downs are expected: one from the bid branch and one from the non-bid serial
        // chain.
        final CountDownLatch latch = new CountDownLatch(2);
        this.latch = latch;

        this.runBid(appContext, adPlacementRule);

        // When the cache already holds two non-bid ads under the same group key, the non-bid chain
        // is skipped and only the bid branch runs.
        if (this.hasDuplicatePlatform()) {
            AdTextUtils.logBuilderDebug(
                    AdTextUtils.newBuilderFromString("[").append(placementId).append("] 非Bid类型同一平台有两个了，无需请求非Bid类型: "),
                    placementId,
                    "algorithm"
            );
            latch.countDown(); // 跳过非bid分支
        } else {
            AdLog.d(
                    "algorithm",
                    AdTextUtils.newBuilderFromString("[").append(this.placementId).append("] 非Bid 总列表：").append(AdLoader.joinInstanceIds(this.serialList)).toString()
            );
            // The serial chain runs without checkCount. It walks serialList itself, so entries
            // that fail are removed from that list.
            this.loadList(appContext, this.serialList, false, false, latch);
        }

        try {
            // An interrupt is only logged, and the run goes on to finishLoad.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AdLog.d(
                "algorithm",
                AdTextUtils.newBuilderFromString("[").append(this.placementId).append("] 局部串行结束").toString()
        );
        this.finishLoad(appContext);
    }

    // 缓存中的非bid广告是否有同一平台的两个
    public final boolean hasDuplicatePlatform() {
        // Bid holders are ignored. Keys come from getPlatformKey, so platform 4 holders under
        // different virtual keys do not count as the same platform. For example, keys 3, 5, 3 give
        // true at the third holder.
        List<T> cacheHolders = getCacheManager().getAdList(placementId);
        ArraySet<Integer> platformSet = new ArraySet<>();
        for (T holder : cacheHolders) {
            if (holder.isBid) {
                continue;
            }
            int platformId = getPlatformKey(holder);
            if (!platformSet.contains(platformId)) {
                platformSet.add(platformId);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * checkCache posts this through TaskExecutor when an external request arrives during a run.
     * Nothing happens while no listener is set.
     */
    public void notifyConcurrentLoading() {
        OptAdLoadListener loadListener = this.listener;
        if (loadListener != null) {
            loadListener.cannotConcurrencyLoadByPlacementIsLoading();
        }
    }

    public boolean isLoadComplete() {
        return loadComplete.get();
    }

    /**
     * Run by the 50 s timer. It only clears checking and marks the run complete; branches still
     * loading go on and can still fill the cache.
     */
    public void onStopTimeout() {
        checking.set(false);
        loadComplete.set(true);
        AdTextUtils.logDebugBuilder(
                new StringBuilder().append("["),
                placementId,
                "] 50s后直接结束瀑布流",
                "algorithm"
        );
    }

    /**
     * 通知排在第一名之后的Bid竞价失败
     */
    public final void notifyBidLose() {
        // The first non-null entry of loadList serves as the reference winner, and every later
        // entry with a bid listener is told it lost to it. For example, with [A, B, C], B and C
        // are reported as losing to A. Any exception is swallowed.
        try {
            synchronized (loadList) {
                if (loadList.isEmpty()) {
                    return;
                }
                OptAdInfoInner firstHolder = null;
                int index = 0;
                for (OptAdInfoInner item : loadList) {
                    if (item == null) {
                        continue;
                    }
                    if (index == 0) {
                        firstHolder = item;
                    }
                    if (index >= 1) {
                        BidInfo bidInfo = item.getBidInfo();
                        if (bidInfo != null && bidInfo.listener != null) {
                            bidInfo.listener.notifyLoss(item, firstHolder, BidLoseReason.LOST_TO_HIGHER_BIDDER);
                        }
                    }
                    index++;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts the cached holders flagged isBid whose ecpm is at least the given value, and returns
     * the count as a double.
     */
    public final double countAtLeast(final double ecpm) {
        double bidCount = 0.0;
        List<T> cacheHolders = getCacheManager().getAdList(placementId);
        synchronized (cacheHolders) {
            for (T holder : cacheHolders) {
                if (holder.isBid && holder.getEcpm() >= ecpm) {
                    bidCount++;
                }
            }
        }
        return bidCount;
    }

    /**
     * Gives the group key of a cached holder, matching the keys used by groupByPlatform. It uses
     * the virtual key for platform 4 when bit 2 is set and the info is present, and returns 1001
     * for any holder with bid info and a nonzero bid type.
     */
    public final int getPlatformKey(T adHolder) {
        final OptAdInfoInner adInfo = adHolder.adInfo;
        int key = adInfo.getPlatformId();
        // 平台4按实例分组时取分配的编号
        if (((binaryConfig >> 2) & 1) == 1 && key == 4) {
            AdPlatformInfo adPlatformInfo = adInfo.getAdExtraPlatformInfo();
            if (adPlatformInfo != null) {
                key = adPlatformInfo.virtualPlatformId;
            }
        }
        if (adInfo.getBidInfo() == null || adInfo.getBidType() == 0) {
            return key;
        }
        return 1001;
    }

    public final void runBid(final Context appContext, final AdPlacementData.AdPlacementRule adPlacementRule) {
        // Reads the latch that the caller has just made, so this method must not be called before
        // that latch is stored.
        final CountDownLatch latch = this.latch;
        // With no bid entries, or after stopWork, the branch counts down and ends without bidding.
        if (bidList.isEmpty() || !working) {
            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["),
                    placementId,
                    "] bid分支，无bid类型广告",
                    "algorithm"
            );
            latch.countDown();
            return;
        }

        AdLog.d(
                "algorithm",
                AdTextUtils.newBuilderFromString("[").append(placementId).append("] Bid 前Bid列表：").append(AdLoader.joinInstanceIds(bidList)).toString()
        );
        // A copy is bidded so that bidList itself stays unchanged for the next partial load.
        final List<OptAdInfoInner> bidTrashList = new ArrayList<OptAdInfoInner>(bidList);
        AdLog.d(
                "algorithm",
                AdTextUtils.newBuilderFromString("[").append(placementId).append("] bid分支，开始bid").toString()
        );
        // The callback works on bidTrashList after the sort and does not read bidResult.
        AdLoader.sortByWeight(appContext, adPlacementRule, bidTrashList, bidResult -> {
            AdLog.d(
                    "algorithm",
                    AdTextUtils.newBuilderFromString("[").append(placementId).append("] bid分支，bid完成").toString()
            );

            // When no bid survives, every entry with a nonzero bid type is dropped from loadList,
            // so later isCacheFull checks see only non-bid entries.
            if (bidTrashList.isEmpty()) {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] bid分支，bid完成，加载列表为空",
                        "algorithm"
                );
                // 移除总列表中的所有bid广告
                synchronized (loadList) {
                    Iterator<OptAdInfoInner> iterator = loadList.iterator();
                    while (iterator.hasNext()) {
                        OptAdInfoInner adInfoInner = iterator.next();
                        if (adInfoInner.getBidType() != 0) {
                            iterator.remove();
                        }
                    }
                }
                latch.countDown();
                return;
            }

            // 用bid结果替换总列表中的bid广告
            synchronized (loadList) {
                // Drops bid entries that did not survive the bid and adds the surviving ones. It
                // then re-sorts by weight ecpm so that loadList.get(0) is the overall leader used
                // below.
                Iterator<OptAdInfoInner> loadListIterator = loadList.iterator();
                while (loadListIterator.hasNext()) {
                    OptAdInfoInner adInfoInner = loadListIterator.next();
                    if (adInfoInner.getBidType() != 0 && !bidTrashList.contains(adInfoInner)) {
                        loadListIterator.remove();
                    }
                }

                for (OptAdInfoInner bidAdInfoInner : bidTrashList) {
                    if (!loadList.contains(bidAdInfoInner)) {
                        loadList.add(bidAdInfoInner);
                    }
                }

                AdLayerSelector.sortByWeightEcpm(loadList);
            }

            AdLog.d(
                    "algorithm",
                    AdTextUtils.newBuilderFromString("[").append(placementId).append("] Bid 后总列表：").append(AdLoader.joinInstanceIds(loadList)).toString()
            );
            AdLog.d(
                    "algorithm",
                    "[" + placementId + "] Bid 后Bid列表：" + AdLoader.joinInstanceIds(bidTrashList)
            );

            // minEcpm is the top entry of the sorted bid results. floor is the top of the merged,
            // re-sorted loadList. The bid branch loads when the cache holds fewer than two
            // bids at or above minEcpm, or when minEcpm beats the overall top. Example: minEcpm
            // 3.0 with floor 2.5 loads. Otherwise the branch ends here.
            double minEcpm = bidTrashList.get(0).getWeightEcpm();
            double floor = AdCacheLoader.this.loadList.get(0).getWeightEcpm();
            // 缓存中不低于该价格的bid不足两个，或bid价格高于总列表第一名时才加载
            if (AdCacheLoader.this.countAtLeast(minEcpm) < 2.0 || minEcpm > floor) {
                // Logs that the bid chain is about to load.
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] Bid 需要执行Bid类型加载并缓存",
                        "algorithm"
                );
                // The bid chain loads without checkCount and marks its holders isBid, which
                // countAtLeast, hasDuplicatePlatform and isCacheFull rely on.
                AdCacheLoader.this.loadList(appContext, bidTrashList, false, true, latch);
            } else {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] Bid 不 需要执行Bid类型加载并缓存 线程结束",
                        "algorithm"
                );
                // When no bid load is needed, the bid branch ends here.
                latch.countDown();
            }
        });
    }

    /**
     * Returns true for the platform ids listed, for platform 14 only with ad types 2, 4 and 5, and
     * for platform 20 only with ad type 4; null gives false. isCacheFull uses it to need fewer
     * cached ads.
     */
    public final boolean isPriorityPlatform(final OptAdInfoInner optAdInfoInner) {
        if (optAdInfoInner == null) {
            return false;
        }
        if (optAdInfoInner.getPlatformId() == 10
                || optAdInfoInner.getPlatformId() == 24
                || optAdInfoInner.getPlatformId() == 12
                || optAdInfoInner.getPlatformId() == 22
                || optAdInfoInner.getPlatformId() == 7
                || optAdInfoInner.getPlatformId() == 23
                || optAdInfoInner.getPlatformId() == 17
                || (optAdInfoInner.getPlatformId() == 14 && (optAdInfoInner.getAdType() == 2
                || optAdInfoInner.getAdType() == 4 || optAdInfoInner.getAdType() == 5))
                || (optAdInfoInner.getAdType() == 4 && optAdInfoInner.getPlatformId() == 20)) {
            return true;
        }
        return false;
    }

    /**
     * Loads the head entry of trashList and continues through the holder's callback. The chain
     * stops at its first success, at a skip, or when the list runs out, and counts the latch down
     * at that point. Failures come back through onLoadResult, which removes the head and calls
     * this method again.
     */
    public final void loadList(final Context appContext, final List<OptAdInfoInner> trashList, final boolean checkCount, final boolean isAdBid, final CountDownLatch latch) {
        // A null or empty list counts down at once, so a branch with nothing to load never holds
        // up the latch.
        if (trashList == null || trashList.isEmpty()) {
            latch.countDown();
        } else {
            if (!working) {
                latch.countDown();
                return;
            }

            final OptAdInfoInner adInfoInner = trashList.get(0);
            // 缓存中已有两个不低于该价格的广告时跳过
            if (checkCount) {
                boolean skipAdd = false;
                if (adInfoInner != null) {
                    if ((binaryConfig >> 1 & 1) == 0) {
                        List<T> cacheList = AdCacheLoader.this.getCacheManager().getAdList(placementId);
                        if (cacheList.size() >= 2) {
                            int altCount = 0;
                            for (T item2 : cacheList) {
                                if (adInfoInner.getWeightEcpm() <= item2.getEcpm()) {
                                    altCount++;
                                }
                                if (altCount > 1) {
                                    skipAdd = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // A null head entry ends the chain when checkCount is set.
                    skipAdd = true;
                }

                if (skipAdd) {
                    latch.countDown();
                    return;
                }
            }

            // A bid entry whose bid info message is "not init" ends the chain without loading, and
            // the entry stays in the list.
            if (adInfoInner.getBidInfo() != null && adInfoInner.getBidInfo().message != null && adInfoInner.getBidInfo().message.equals("not init")) {
                latch.countDown();
                return;
            }

            // 平台20用缓存中第二名（或第一名）的价格作为底价
            if (adInfoInner.getPlatformId() == 20) {
                // Sets the floor price. For example, a cache of [3.0, 2.0] gives 2.0, a single
                // cached 3.0 gives 3.0, and an empty cache gives 0.0.
                double maxEcpm = 0.0;
                List<T> cacheList = AdCacheLoader.this.getCacheManager().getAdList(placementId);
                if (cacheList.size() > 1) {
                    maxEcpm = (cacheList.get(1)).getEcpm();
                } else if (cacheList.size() > 0) {
                    maxEcpm = (cacheList.get(0)).getEcpm();
                }
                adInfoInner.setCpmValueForFloor(maxEcpm);
            }

            AdLog.d(
                    "algorithm",
                    AdTextUtils.newBuilderFromString("[").append(placementId).append("] 准备开始加载广告：").append(adInfoInner.getInstanceId()).toString()
            );

            // Start time of this load, used to report its duration in the callback.
            final long startTime = System.currentTimeMillis();
            if (AppContextHolder.getInstance().isPlatformEnabled(adInfoInner.getPlatformId())) {
                AdEventReporter.reportStop();
            }

            // The holder is created with no callback; the callback built below is set on it before
            // load.
            final T adHolder = createAd(appContext, 0L, AdCacheLoader.this.extraInfoName, AdCacheLoader.this.placementId, adInfoInner, null);
            AdLoadCallback callback = new AdLoadCallback() {
                @Override
                public void onSuccess(int nw, String detail, OptAdInfoInner optAdInfoInner, ActualAd actualAd) {
                    // Reports the time taken only for platforms enabled in AppContextHolder.
                    if (AppContextHolder.getInstance().isPlatformEnabled(optAdInfoInner.getPlatformId())) {
                        long time = System.currentTimeMillis() - startTime;
                        AdEventReporter.reportAdEcpm(adInfoInner, time, true);
                    }
                    // Passes the holder on, so handleAdResult can cache it and the chain ends.
                    AdCacheLoader.this.onLoadResult(appContext, optAdInfoInner, adHolder, trashList, true, checkCount, 0, 0, "", isAdBid, latch);
                }

                @Override
                public void onFailed(int nw, int errorCode, int errorSubCode, String errorMessage, String detail) {
                    if (AppContextHolder.getInstance().isPlatformEnabled(adInfoInner.getPlatformId())) {
                        long time = System.currentTimeMillis() - startTime;
                        AdEventReporter.reportAdEcpm(adInfoInner, time, false);
                    }
                    BidInfo bidInfo = adInfoInner.getBidInfo();
                    // A bid loss is reported for every error code except -2009, with the current
                    // head of trashList as the winner, or with no winner when the list is empty.
                    if (bidInfo != null && bidInfo.listener != null && errorCode != -2009) {
                        if (trashList.size() > 0) {
                            bidInfo.listener.notifyLoss(adInfoInner, trashList.get(0), BidLoseReason.AD_LOAD_FAIL);
                        } else {
                            bidInfo.listener.notifyLoss(adInfoInner, null, BidLoseReason.AD_LOAD_FAIL);
                        }
                    }

                    // No holder is passed on a failure; onLoadResult removes the entry and moves
                    // on.
                    AdCacheLoader.this.onLoadResult(appContext, adInfoInner, null, trashList, false, checkCount, errorCode, errorSubCode, errorMessage, isAdBid, latch);
                }

                @Override
                public void onShow(OptAdInfoInner optAdInfoInner, ActualAd actualAd) {
                }

                @Override
                public void onClick(int nw, OptAdInfoInner optAdInfoInner, ActualAd actualAd) {
                }

                @Override
                public void onCached() {
                    // Puts the holder into the cache when it reports being cached; handleAdResult
                    // also puts it in on success.
                    AdCacheLoader.this.getCacheManager().put(AdCacheLoader.this.placementId, adHolder);
                }

                @Override
                public void onStart(int nw, OptAdInfoInner optAdInfoInner, ActualAd actualAd) {
                }

                @Override
                public void onProgress(int nw, OptAdInfoInner optAdInfoInner, ActualAd actualAd, int pro) {
                }

                @Override
                public void onError(int nw, OptAdInfoInner optAdInfoInner, ActualAd actualAd, int errorCode, int retryCount, String errorMsg) {
                }

                @Override
                public void onClose(OptAdInfoInner optAdInfoInner, ActualAd actualAd) {
                }

                @Override
                public void onEvent(AdDataResult adDataResult, OptAdInfoInner optAdInfoInner, ActualAd actualAd) {
                }

                @Override
                public void onBidLoss(int nw, OptAdInfoInner optAdInfoInner, ActualAd actualAdData) {
                    if (optAdInfoInner == null) {
                        return;
                    }
                    BidInfo bidInfo = optAdInfoInner.getBidInfo();
                    if (bidInfo != null && bidInfo.listener != null) {
                        // 通知竞价获胜，对手取列表第二个
                        if (trashList.size() > 1) {
                            bidInfo.listener.notifyWin(optAdInfoInner, trashList.get(1));
                        } else {
                            bidInfo.listener.notifyWin(optAdInfoInner, null);
                        }
                        AdEventReporter.reportAdSimple(optAdInfoInner);
                    } else if (AppContextHolder.getInstance().isPlatformEnabled(optAdInfoInner.getPlatformId())) {
                        AdEventReporter.reportAdSimple(optAdInfoInner);
                    }
                }
            };

            // Bid entries get their weight ecpm before loading; non-bid holders get theirs in
            // handleAdResult on success.
            if (adInfoInner.getBidType() != 0) {
                adHolder.weightEcpm = adInfoInner.getWeightEcpm();
            }
            // isBid follows the branch that loads the entry, not the entry's bid type.
            adHolder.isBid = isAdBid;
            adHolder.loadCallback = callback;
            // Starts the asynchronous load. From here the chain continues only through the
            // callbacks above.
            adHolder.load(AdCacheLoader.this.extraParams);

        }
    }

    /**
     * Partial load. It reuses the grouping of the last full load, puts earlier -2009 failures back
     * into serialList, and runs loadSerial.
     */
    public final void loadLocalFallback(final Context appContext, final AdPlacementData.AdPlacementRule adPlacementRule) {
        // Each retry entry is added back only once, then serialList is re-sorted and retryList
        // emptied, so each retry is tried once per partial load.
        if (!this.retryList.isEmpty()) {
            synchronized (this.serialList) {
                for (OptAdInfoInner inner : this.retryList) {
                    if (!this.serialList.contains(inner)) {
                        this.serialList.add(inner);
                    }
                }
                AdLayerSelector.sortByWeightEcpm(this.serialList);
            }
            this.retryList.clear();
        } else {

            synchronized (this.serialList) {
                AdLayerSelector.sortByWeightEcpm(this.serialList);
            }
        }

        // With neither bid nor non-bid entries left, the run ends with a failure callback.
        if (this.serialList.isEmpty() && this.bidList.isEmpty()) {
            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["),
                    this.placementId,
                    "] 局部加载，没有可用的广告list",
                    "algorithm"
            );
            this.notifyLoadEnd(true, false);
            return;
        }
        // Renumbers loadList, whose entries may have been removed or added since the full load.
        int index = 0;
        Iterator iterator = this.loadList.iterator();
        while (iterator.hasNext()) {
            ((OptAdInfoInner) iterator.next()).setIndex(index);
            ++index;
        }
        AdEventReporter.reportReward();
        this.loadStartTime = System.currentTimeMillis();
        // loadSerial blocks on its latch, so on the main thread it is handed to the executor
        // instead.
        boolean runOnMainThread = this.isMainThread();
        if (!runOnMainThread) {
            this.loadSerial(appContext, adPlacementRule);
        } else {
            Runnable command = new SerialLoadTask(this, appContext, adPlacementRule);
            TaskScheduler.executor.execute(command);
        }
    }

    public final void onLoadResult(final Context appContext, final OptAdInfoInner adInfoInner, final T adHolder, final List<OptAdInfoInner> executeLoadList, final boolean succeed, final boolean checkCount, final int code, final int code2, final String detail, boolean adBid, final CountDownLatch latch) {
        try {
            // The result is handled first, so the cache is updated before the latch lets the
            // waiting load step go on.
            this.handleAdResult(appContext, adInfoInner, adHolder, succeed, code, code2, detail);
            // A success ends this chain; no more entries in its list are tried.
            if (succeed) {
                latch.countDown();
                return;
            }
            // 失败时从各列表移除并继续加载下一个
            if (this.loadList.contains(adInfoInner) || executeLoadList.contains(adInfoInner)) {
                synchronized (this.serialList) {
                    this.serialList.remove(adInfoInner);
                }

                synchronized (loadList) {
                    this.loadList.remove(adInfoInner);
                }
                executeLoadList.remove(adInfoInner);
                // Code -2009 entries are kept aside, and the next partial load tries them again.
                if (code == -2009 && !this.retryList.contains(adInfoInner)) {
                    this.retryList.add(adInfoInner);
                }

                // If entries remain, the next head loads at once on the callback's thread;
                // otherwise the chain ends.
                if (executeLoadList.isEmpty()) {
                    latch.countDown();
                } else {
                    this.loadList(appContext, executeLoadList, checkCount, adBid, latch);
                }
            }
        } catch (Throwable e) {
            // Any error still counts down, so the load step waiting on the latch can go on.
            latch.countDown();
        }
    }

    public final void handleAdResult(final Context appContext, final OptAdInfoInner adInfoInner, final T adHolder, final boolean succeed, final int errorCode, final int errorSubCode, final String errorMsg) {
        if (succeed) {
            // Non-bid holders get their weight ecpm only on success; bid holders got theirs before
            // loading.
            if (adInfoInner.getBidType() == 0) {
                adHolder.weightEcpm = adInfoInner.getWeightEcpm();
            }
            AdCacheLoader.this.getCacheManager().put(AdCacheLoader.this.placementId, adHolder);
            AdLog.d("algorithm", "[" + placementId + "] 加载广告成功：" + adInfoInner.getInstanceId());
            // Only the first success of a run posts onAdLoadFirst to the listener.
            if (!AdCacheLoader.this.hasLoaded) {
                final OptAdInfo optAdInfo = adHolder.actualAd.adInfo;
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        OptAdLoadListener loadListener = AdCacheLoader.this.listener;
                        if (loadListener != null) {
                            loadListener.onAdLoadFirst(optAdInfo);
                        }
                    }
                });
            }

            // instance
            if (this.listener instanceof OptAdLoadExListener) {
                final OptAdInfo optAdInfo = new OptAdInfo();
                optAdInfo.setValueFromInner(adInfoInner);
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        OptAdLoadListener loadListener = AdCacheLoader.this.listener;
                        if (loadListener instanceof OptAdLoadExListener) {
                            ((OptAdLoadExListener) loadListener).onInstanceLoadEnd(OptStatus.STATUS_SUCCESS, optAdInfo, null);
                        }
                    }
                });
            }

            // Setting hasLoaded makes notifyLoadEnd report success and lets finishLoad consider a
            // recheck.
            AdCacheLoader.this.hasLoaded = true;
            if (AdCacheLoader.this.firstLoaded == null) {
                AdCacheLoader.this.firstLoaded = adInfoInner;
                long timeConsume = System.currentTimeMillis();
            }

        } else {
            // instance
            if (this.listener instanceof OptAdLoadExListener) {
                // Listeners of the extended type get a failure notice for each entry, with the
                // error code, sub-code and message.
                final OptAdInfo optAdInfo = new OptAdInfo();
                optAdInfo.setValueFromInner(adInfoInner);
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        OptAdLoadListener loadListener = AdCacheLoader.this.listener;
                        if (loadListener instanceof OptAdLoadExListener) {
                            ((OptAdLoadExListener) loadListener).onInstanceLoadEnd(OptStatus.STATUS_FAILED, optAdInfo, new OptAdError(errorCode, errorSubCode, errorMsg));
                        }
                    }
                });
            }

            GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            // When the global config lists this platform in its test-mode ids, a long toast shows
            // the ad type, platform and error message.
            if (globalConfig != null && globalConfig.getTestModeAdnId() != null && globalConfig.getTestModeAdnId().contains(adInfoInner.getPlatformId())) {
                String msg = AdTextUtils.newBuilderFromString("type:")
                        .append(adInfoInner.getAdType())
                        .append(" platform:")
                        .append(adInfoInner.getPlatformId())
                        .append(" error:")
                        .append(errorMsg)
                        .toString();
                Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
            }

            AdLog.d(
                    "algorithm",
                    AdTextUtils.newBuilderFromString("[").append(this.placementId).append("] 加载广告失败：").append(adInfoInner.getInstanceId()).toString()
            );
        }
        // The cache is told of a change after every result, success or failure.
        AdCacheLoader.this.getCacheManager().notifyChanged();
    }

    /**
     * Ends a parallel or serial pass. It releases the flags when a recheck is needed, reports bid
     * losses and the run's outcome, and then starts the recheck.
     */
    public final void finishLoad(Context appContext) {
        boolean needReCheck = false;
        // A recheck is needed only when this run loaded something, auto mode is on, the cache is
        // still not full and no non-bid group key is cached twice.
        if (this.hasLoaded && this.autoMode && !this.isCacheFull() && !this.hasDuplicatePlatform()) {
            needReCheck = true;
            // The flags are released before the recheck so its compare-and-set on checking
            // succeeds.
            loadComplete.set(true);
            checking.set(false);
        }
        this.notifyBidLose();
        // The duration and result are reported and the listener called only while working; after
        // stopWork the run ends quietly.
        if (working) {
            AdEventReporter.reportTimedAdEvent(System.currentTimeMillis() - this.loadStartTime, this.hasLoaded, adExtraInfo);
            this.notifyLoadEnd(true, false);
        } else {
            this.notifyLoadEnd(false, false);
        }

        if (needReCheck) {
            // A forced check, so it neither takes the preload path nor counts toward retryCount.
            AdCacheLoader.this.checkCache(true);
        }
    }

    /**
     * Ends a run. It releases the flags, cancels the timeout, posts the result to the listener
     * when needCallBack is set, and schedules the next check when working. For example,
     * justLoadOne true with nothing loaded is still reported as success as long as the cache is
     * not empty.
     */
    public final void notifyLoadEnd(boolean needCallBack, final boolean justLoadOne) {

        try {
            AdLog.d("algorithm", "[" + placementId + "] 算法流程结束，结束");
            AdLog.d("algorithm", "[" + placementId + "] =========================");
            final boolean res = hasLoaded || justLoadOne;
            // Releasing checking here lets the next check begin, even the one started at the end
            // of this method.
            checking.set(false);
            loadComplete.set(true);
            if (timeoutFuture != null) {
                TaskScheduler.cancelTask(timeoutFuture);
            }

            if (needCallBack) {
                if (res) {
                    // Success reports the ad info of the first cached holder. If the cache is
                    // empty when the post runs, the listener gets a failure instead.
                    TaskExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            List<T> cacheHolders = getCacheManager().getAdList(placementId);
                            if (cacheHolders != null && cacheHolders.size() != 0) {
                                OptAdLoadListener loadListener = AdCacheLoader.this.listener;
                                if (loadListener != null) {
                                    loadListener.onAdLoadEnd(OptStatus.STATUS_SUCCESS, cacheHolders.get(0).actualAd.adInfo, null);
                                }
                            } else {
                                OptAdLoadListener loadListener = AdCacheLoader.this.listener;
                                if (loadListener != null) {
                                    loadListener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getCode(), 0, OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getMsg()));
                                }
                            }
                        }
                    });
                } else {
                    TaskExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            OptAdLoadListener loadListener = AdCacheLoader.this.listener;
                            if (loadListener != null) {
                                loadListener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getCode(), 0, OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getMsg()));
                            }
                        }
                    });

                }
            }

            // After stopWork no further check is scheduled.
            if (!working)
                return;

            if (retryFuture != null) {
                TaskScheduler.cancelTask(retryFuture);
            }
            // 自动模式下30s后重新检查；有待处理的外部请求时立即重新检查
            if (autoMode && retryCount == 0) {
                // Auto mode with no pending external requests checks again 30 s later, and the
                // check is forced.
                retryFuture = TaskScheduler.schedule(new Runnable() {
                    public void run() {
                        checkCache(true);
                    }
                }, 30L, TimeUnit.SECONDS);

            } else if (retryCount > 0) {
                // Each ended run replays one pending external request at once. For example,
                // retryCount 2 becomes 1 with a check now, and the next run's end brings it to 0
                // with one more check.
                retryCount -= 1;
                if (retryCount < 0) {
                    retryCount = 0;
                }
                checkCache(false);
            }

        } catch (Throwable tr) {
        }
    }

    /**
     * Decides whether more loading is useful. The tests run in this order: a size cap, the bid
     * rules, single-cache mode, the top-two test, two ads at the top price, priority-only lists,
     * and a cached ad for every group key. The first test that decides returns.
     */
    public final boolean isCacheFull() {
        List<T> cacheList = AdCacheLoader.this.getCacheManager().getAdList(placementId);
        if (cacheList != null) {
            AdLog.d(
                    "algorithm",
                    AdTextUtils.newBuilderFromString("[").append(placementId).append("] isCacheFull count: ").append(cacheList.size()).toString()
            );
        }
        // 防止意外，缓存过多时直接认为已满
        if (cacheList != null && cacheList.size() > 22) {
            AdTextUtils.logBuilderDebug(
                    AdTextUtils.newBuilderFromString("[").append(placementId).append("] isCacheFull 防止意外，库存大于22个，满: "),
                    placementId,
                    "algorithm"
            );

            return true;
        }

        // The top weight in loadList, or -1 when loadList is empty; -1 makes every cached holder
        // count toward bestCount below.
        double ecpm = -1;
        synchronized (loadList) {
            // Sorts loadList in place, so every caller of isCacheFull changes its order.
            AdLayerSelector.sortByWeightEcpm(loadList);
            List<OptAdInfoInner> infoList = new ArrayList(loadList);
            if (!infoList.isEmpty()) {
                ecpm = infoList.get(0).getWeightEcpm();
            }

            OptAdInfoInner bestBid = null;
            double bidEcpm = -1;
            int firstBidPos = 0;
            boolean hasBid = false;
            // Finds the first entry with a nonzero bid type in the sorted list and notes its
            // position and weight bid ecpm.
            for (int position = 0; position < infoList.size(); position++) {
                OptAdInfoInner item = infoList.get(position);
                if (item.getBidType() != 0) { // 找第一个即可
                    hasBid = true;
                    firstBidPos = position;
                    bidEcpm = item.getWeightBidEcpm();
                    bestBid = item;
                    break;
                }
            }
            double maxBidEcpm = -1;
            int bidCount = 0;
            // Finds the highest ecpm among cached bid holders and how many there are.
            for (AdHolder item : cacheList) {
                if (item.isBid) {
                    if (item.getEcpm() > maxBidEcpm) {
                        maxBidEcpm = item.getEcpm();
                    }
                    bidCount++;
                }
            }

            if (hasBid && bidEcpm > -1) {
                // 列表中的bid价格高于缓存中所有bid时缓存不满
                if (bidEcpm > maxBidEcpm) {
                    return false;
                }
                // A non-priority bid at the top needs two cached bids. A bid further down, or a
                // priority-platform bid at the top, needs one.
                if (firstBidPos == 0 && bidCount < 2 && !isPriorityPlatform(bestBid)) {
                    AdLog.d(
                            "algorithm",
                            "[" + placementId + "] isCacheFull Bid 缓存不满，有Bid，Bid是第一名，需要两个Bid"
                    );
                    return false;
                } else if (bidCount < 1) {
                    AdLog.d(
                            "algorithm",
                            "[" + placementId + "] isCacheFull Bid 缓存不满，有Bid，Bid不是第一名，需要一个Bid"
                    );
                    return false;
                }
            }
        }

        // Bit 3 turns on single-cache mode: the cache counts as full only when an ad with the top
        // entry's ad id is cached, and the checks below are skipped.
        boolean oneCache = (binaryConfig >> 3 & 1) == 1;
        if (oneCache) {
            synchronized (cacheList) {
                if (cacheList.size() >= 1) {
                    Iterator iterator = cacheList.iterator();
                    while (iterator.hasNext()) {
                        AdHolder cur = (AdHolder) iterator.next();
                        OptAdInfoInner adInfoInner = (OptAdInfoInner) cur.adInfo;
                        // 第一名在缓存里，就认为满了
                        if (loadList.size() > 0 && loadList.get(0).getAdId() != null && loadList.get(0).getAdId().equals(adInfoInner.getAdId())) {
                            AdLog.d(
                                    "algorithm",
                                    "[" + placementId + "] isCacheFull 开启单一缓存模式，第一名在缓存中，缓存满:" + cacheList.size() + ", 第一名是：" + loadList.get(0).getAdId()
                            );
                            return true;
                        }
                    }

                }
            }
            if (loadList.size() > 0 && loadList.get(0).getAdId() != null) {
                AdLog.d(
                        "algorithm",
                        AdTextUtils.newBuilderFromString("[").append(placementId).append("] isCacheFull 开启单一缓存模式，第一名不在缓存中，缓存不满，第一名是：").append(loadList.get(0).getAdId()).toString()
                );
            } else {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] isCacheFull 开启单一缓存模式，第一名不在缓存中，缓存不满",
                        "algorithm"
                );
            }

            return false;
        }


        // When bit 1 is clear, having the top two entries cached can already make the cache full.
        boolean needTwoMax = (binaryConfig >> 1 & 1) == 0;
        double bestCount = 0;
        // 缓存中广告的分组key
        ArraySet<Integer> cachedPlatformKeys = new ArraySet<>();

        synchronized (cacheList) {
            // 待请求列表前两名（或两个第一名）都在缓存里时认为已满
            if (needTwoMax && cacheList.size() >= 2 && loadList.size() >= 2) {
                boolean hasTopOne = false;
                boolean hasTopTwo = false;
                Iterator iterator = cacheList.iterator();
                while (iterator.hasNext()) {
                    AdHolder cur = (AdHolder) iterator.next();
                    OptAdInfoInner adInfoInner = (OptAdInfoInner) cur.adInfo;

                    if (loadList.get(0).getAdId() != null && loadList.get(0).getAdId().equals(adInfoInner.getAdId())) {
                        if (hasTopOne) {
                            hasTopTwo = true;
                        }
                        hasTopOne = true;
                    }
                    if (loadList.get(1).getAdId() != null && loadList.get(1).getAdId().equals(adInfoInner.getAdId())) {
                        hasTopTwo = true;
                    }
                    if (hasTopOne && hasTopTwo) {
                        AdLog.d(
                                "algorithm",
                                "[" + placementId + "] isCacheFull 非必要不请求，待请求列表前两名，或者两个第一名在缓存里"
                        );
                        return true;
                    }
                }
            }


            // Counts cached ads at or above the top weight; two of them make the cache full. For
            // example, with a top weight of 2.0, a cache of [2.5, 2.0] is full at the second
            // holder.
            for (T item : cacheList) {
                if (item.getEcpm() >= ecpm) {
                    bestCount++;
                }
                if (bestCount >= 2) {
                    AdLog.d(
                            "algorithm",
                            "[" + placementId + "] isCacheFull 检测库存，已满，同一平台有两个"
                    );
                    return true;
                }
                // Keys are collected only up to the point where this loop returns.
                cachedPlatformKeys.add(getPlatformKey(item));
            }

            // 待请求列表全是优先平台时，缓存有一个即可
            if (!loadList.isEmpty()) {
                boolean onlyPriority = true;
                for (OptAdInfoInner adInfoInner : loadList) {
                    if (!isPriorityPlatform(adInfoInner)) {
                        onlyPriority = false;
                        break;
                    }
                }
                if (onlyPriority && cacheList.size() >= 1) {
                    return true;
                }
            }
        }

        // Needs at least two known keys. For example, with platformIds {1001, 3}, cached holders
        // under keys 1001 and 3 make the cache full.
        int maxCount = platformIds.size();
        if (cachedPlatformKeys.size() >= maxCount && maxCount >= 2) {
            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["),
                    placementId,
                    "] isCacheFull 检测库存，已满，每个平台均有一个",
                    "algorithm"
            );
            return true;
        }
        AdTextUtils.logDebugBuilder(
                AdTextUtils.newBuilderFromString("["),
                placementId,
                "] isCacheFull 检测库存，库存不够",
                "algorithm"
        );

        return false;
    }

    /**
     * Returns true when any reason for a full load applies, and false when a partial load can
     * reuse the current lists. Every check runs even after one has matched, so the side effects on
     * layerChanged and instanceIds always take place.
     */
    public final boolean shouldReload(final AdPlacementData.AdPlacementRule adPlacementRule) {
        // The first reason: both serialList and retryList are empty.
        final boolean[] reloadFlag = {
                serialList.isEmpty() && retryList.isEmpty() // 列表都为空时完整加载
        };

        // 配置为每次完整加载
        if ((this.binaryConfig & 1) == 1) {
            reloadFlag[0] = true;
        }

        // 列表已过期
        if ((System.currentTimeMillis() - lastLoadTime) > cacheExpireMillis) {
            reloadFlag[0] = true;
        }

        // layerChanged is a static flag shared by all loaders. The first loader to read it clears
        // it and does a full load.
        if (AdLayerSelector.layerChanged) {
            AdLayerSelector.layerChanged = false;
            reloadFlag[0] = true;
        }

        final AdCache<T> cache = getCacheManager();
        if (cache.getAdList(placementId).size() == 0) { // 缓存为空时完整加载
            reloadFlag[0] = true;
        }

        // 实例ID改变时完整加载
        if (this.instanceIds != null && !this.instanceIds.equals(adPlacementRule.getInstanceIds())) {
            reloadFlag[0] = true;
            if (adPlacementRule.getInstanceIds() == null) {
                this.instanceIds = "";
            } else {
                this.instanceIds = adPlacementRule.getInstanceIds();
            }
        }

        return reloadFlag[0];
    }

    @Override
    public void load(boolean autoLoad, OptAdLoadListener listener) {
        // Mode and listener are set before the external start, so the check sees them.
        autoMode = autoLoad;
        this.listener = listener;
        startWork(false);
    }

    @Override
    public boolean isAutoLoad() {
        return autoMode;
    }

    @Override
    public void startAutoLoad(boolean internal) {
        // Turns auto mode on before starting, so the check and every later run end follow the auto
        // rules.
        autoMode = true;
        startWork(internal);
    }

    @Override
    public void stopAutoLoad() {
        // Turns auto mode off as well as stopping, so cache reuse no longer starts checks.
        autoMode = false;
        stopWork();
    }

    @Override
    public void pauseAutoLoad() {
        // Keeps autoMode, so a later startWork resumes the auto behaviour.
        stopWork();
    }

    @Override
    public void release() {
        // Clears the listener, so callbacks already posted find it null and do nothing.
        autoMode = false;
        listener = null;
        stopWork();
    }

    @Override
    public OptAdLoadListener getListener() {
        return listener;
    }

    @Override
    public int getStrategyMode() {
        // Always reports the mixed strategy mode, whatever the placement rule says.
        return ControllerData.STRATEGY_MODE_MIX;
    }
}
