/*
 * Keeps the ad cache for one placement topped up by running a waterfall of ad loads, split into a
 * bid branch and a non-bid branch. A check runs on the scheduler executor, reads the placement
 * rule and then takes one of two paths. It either fetches a fresh ordered list (fullLoad, then
 * groupByPlatform, then loadAllConcurrently), or reuses the current lists (loadLocal, then
 * loadSerially). Each branch counts down a shared CountDownLatch, and the waiting thread then
 * calls finish and finishLoad. The checking flag lets only one round run at a time, and a
 * 50-second timer clears it if a round stalls. In auto mode, finishLoad schedules another check
 * after 30 seconds, and the cache's reuse callback starts one at once.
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

import ad.sdk.core.data.extra.AdExtraInfo;
import ad.sdk.core.data.extra.AdPlatformInfo;
import ad.event.report.AdEventReporter;
import app.ads.util.AdHelper;
import sdk.ads.core.common.data.AdDataResult;
import sdk.ads.core.bid.BidInfo;
import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.common.AppContextHolder;
import sdk.internal.ads.cache.model.holder.AdHolder;
import app.sdk.init.AdConfigManager;
import app.sdk.init.SdkManager;
import sdk.ads.core.platform.base.AdPlatform;
import ad.sdk.core.load.TaskScheduler;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.waterfall.AdListFormatter;
import ads.waterfall.AdLoader;
import app.ads.core.task.waterfall.AdRequestCallback;
import ads.waterfall.AdWaterfall;
import mediation.ads.sdk.util.thread.TaskExecutor;
import ad.text.AdTextUtils;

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
 * T is the cached holder type and R the cache that stores holders by placementId; subclasses
 * supply both through createAd and getCacheManager. The AdLoadTask methods at the end are the
 * entry points that set autoMode and the listener before any check runs.
 */
public abstract class AbstractCacheLoader2<T extends AdHolder<?>, R extends AdCache<T>> implements AdLoadTask {
    /**
     * Same value that getStrategyMode returns.
     */
    public final static int MIX_LITE_MODE = ControllerData.STRATEGY_MODE_MIX_LITE;

    /**
     * Source of virtual platform ids for platform-4 entries in groupByPlatform. It is reset to
     * 2001 on every grouping, so ids run 2001, 2002, … in list order.
     */
    public int nextVirtualPlatformId = 2001;
    public String placementId;
    public boolean autoMode;

    /**
     * Full waterfall for the placement, sorted by weight eCPM. fullLoad replaces it, the bid
     * callback swaps its bid entries, and onLoadResult removes entries that fail. Code that reads
     * or changes it synchronizes on the list itself.
     */
    public final List<OptAdInfoInner> adList = new ArrayList<>();
    /**
     * Entries that failed with code -2009. They survive regrouping, are merged back into nonBidAds
     * by the next loadLocal, and are dropped when fullLoad fetches a new list.
     */
    public final List<OptAdInfoInner> consumedAds = new ArrayList<>();

    /**
     * Entries with bid type 1. startBid requests bids for a copy of this list.
     */
    public final List<OptAdInfoInner> bidAds = new ArrayList<>();
    /**
     * Every non-bid entry of the list, whether or not it made it into a group. loadSerially walks
     * this list directly.
     */
    public final List<OptAdInfoInner> nonBidAds = new ArrayList<>();
    /**
     * Non-bid entries split by platform key, each group in list order. loadAllConcurrently gives
     * each group its own latch count.
     */
    public final List<List<OptAdInfoInner>> groupedAds = new ArrayList<>();

    /**
     * Distinct platform keys seen in adList during the last grouping, with 1001 standing for every
     * bid entry. isCacheFull compares the number of cached keys against the size of this set.
     */
    public final Set<Integer> platformIds = new ArraySet<>();

    /**
     * Latch for the current round. startBid and the group loads read it, so it must be assigned
     * before startBid is called.
     */
    public CountDownLatch latch;
    /**
     * A full reload is forced once more than this many milliseconds (7 minutes) have passed since
     * lastCheckTime, which loadAllConcurrently refreshes.
     */
    public long cacheExpireMillis = 7L * 60 * 1000;
    public long lastCheckTime = 0;

    /**
     * Guards the isWorking transitions in startWork and stopWork.
     */
    public final Object lock = new Object();
    /**
     * When false, checks return early, and startBid and loadList release their latch count without
     * loading.
     */
    public volatile boolean isWorking = false;
    /**
     * True while a check round runs. checkCache uses compareAndSet on it to turn away overlapping
     * rounds. finishLoad, finish, onCheckTimeout and the stopWork timer clear it.
     */
    public final AtomicBoolean checking = new AtomicBoolean(false);
    public final AtomicBoolean loadComplete = new AtomicBoolean(false);
    public final UUID sessionId = UUID.randomUUID();

    /**
     * Start of the current load phase; finish reports the elapsed time.
     */
    public long loadStartTime = 0L;

    public OptAdLoadListener listener;
    /**
     * Reset at the start of each round and set by the first successful load. It decides whether
     * onAdLoadFirst fires and whether finishLoad treats the round as a success.
     */
    public volatile boolean hasLoadedAd = false;

    public volatile OptAdInfoInner firstLoadedAd = null;
    /**
     * Instance ids from the last placement rule; shouldReload forces a full load when the rule's
     * value differs.
     */
    public String instanceIds = "";
    /**
     * Bit flags from the placement setting, kept from the previous round when the setting is
     * absent. Bit 0 forces a full load. Bit 1, when clear, enables the top-two and balance skip
     * checks. Bit 2 gives platform-4 entries virtual ids. Bit 3 turns on single-cache mode. Bit 4
     * turns on preload mode.
     */
    public int binaryConfig = 0;
    public String extraKey;
    public AdExtraInfo extraInfo;
    /**
     * External non-auto checks turned away while a round was running. finishLoad replays them one
     * at a time.
     */
    public int pendingRetries = 0;
    /**
     * The 50-second guard started by each check.
     */
    public RunnableScheduledFuture<?> cacheTimeoutFuture;
    /**
     * The 30-second auto recheck, or the next step planned after a round ends.
     */
    public RunnableScheduledFuture<?> timeoutFuture;
    /**
     * The 10-second stop timer from stopWork; the next check cancels it.
     */
    public RunnableScheduledFuture<?> stopFuture;
    public boolean isFirstCheck = false;

    /**
     * Passed unchanged to every ad's load call.
     */
    public final Map<String, Object> extras = new HashMap<>();

    /**
     * getCacheManager is called here, from the superclass constructor, before any subclass
     * constructor body runs. So it must not depend on subclass fields that are set in that body.
     */
    public AbstractCacheLoader2(String placementId) {
        this.isFirstCheck = true;
        this.placementId = placementId;
        R cacheManager = getCacheManager();
        AdCache.CacheReuseCallback reuseCallback = new AdCache.CacheReuseCallback() {
            @Override
            public boolean reuse() {
                // When the cache hands out one of this placement's ads, this returns true only in
                // auto mode while working. It then starts an internal check so the taken slot can
                // be refilled. In any other state it returns false and does nothing.
                if (!autoMode) {
                    return false; // 不处理非auto模式
                }

                if (!isWorking) {
                    return false; // 当前不在工作状态
                }

                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] 缓存被用，准备重新检查",
                        "algorithm"
                );

                // Called as internal, so if a round is already running the request is dropped
                // quietly, with no busy callback and no queued retry.
                checkCache(true);
                return true;
            }
        };
        cacheManager.callbacks.put(placementId, reuseCallback);
    }

    public abstract T createAd(Context context, long delay, String extraKey, String actualPlacementId, OptAdInfoInner adInfo, AdLoadCallback listener);

    public abstract R getCacheManager();

    /**
     * Marks the loader as working under the lock, then starts a check. The isInternal flag flows
     * into checkCache, where it controls busy notices, retries and preload mode.
     */
    public void startWork(boolean isInternal) {
        synchronized (lock) {
            if (!isWorking) {
                isWorking = true;
            }
            if (isInternal) {
                AdLog.d("algorithm", "[" + placementId + "] 内部startWork");
            } else {
                AdLog.d("algorithm", "[" + placementId + "] 外部startWork");
            }
            checkCache(isInternal);
        }
    }

    /**
     * Returns at once; the round runs on TaskScheduler.executor. In that task the steps are:
     * cancel the stop timer, take the checking flag, arm the 50-second guard, read the rule, then
     * end the round, fetch a new list, or reuse the current one.
     */
    public void checkCache(boolean isInternal) {
        final Context appContext = AppContextHolder.getInstance().getContext();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Cancelled before the isWorking test, so a restart within 10 seconds of stopWork
                // is not undone when that timer clears checking in the middle of a new round.
                if (stopFuture != null) {
                    TaskScheduler.cancelTask(stopFuture);
                }

                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] 调用检查缓存方法checkCache[自动模式-Lite]",
                        "algorithm"
                );

                if (!isWorking) {
                    return;
                }

                // Only one round at a time. A rejected external caller gets
                // cannotConcurrencyLoadByPlacementIsLoading on the TaskExecutor. In non-auto mode
                // the request is also counted in pendingRetries, so finishLoad can rerun it once
                // the current round ends.
                if (!checking.compareAndSet(false, true)) {
                    AdTextUtils.logDebugBuilder(
                            AdTextUtils.newBuilderFromString("["),
                            placementId,
                            "] 缓存模组检查缓存中断，在运行中",
                            "algorithm"
                    );

                    if (!isInternal) {
                        TaskExecutor.getInstance().post(() -> {
                            notifyConcurrencyBusy();
                        });
                    }

                    if (!isInternal && !autoMode) {
                        pendingRetries++;
                    }
                    return;
                }

                loadComplete.set(false);

                // 超过50秒，直接结束checking状态，让下次可以检测
                if (timeoutFuture != null) {
                    TaskScheduler.cancelTask(timeoutFuture);
                }
                if (cacheTimeoutFuture != null) {
                    TaskScheduler.cancelTask(cacheTimeoutFuture);
                }
                // The pending auto recheck is cancelled because a round is starting now. The
                // 50-second guard is re-armed so that onCheckTimeout clears checking even if a
                // round never reaches finishLoad; it does not cancel loads still in flight.
                cacheTimeoutFuture = TaskScheduler.schedule(
                        () -> onCheckTimeout(),
                        50,
                        TimeUnit.SECONDS
                );

                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] 开始检测缓存",
                        "algorithm"
                );

                // Per-round results; hasLoadedAd decides the success report at the end of this
                // round.
                hasLoadedAd = false;
                firstLoadedAd = null;

                try {
                    AdPlacementData.AdPlacementRule placementRule = AdConfigManager.getInstance().getPlacementRule(appContext, placementId);
                    // Without a rule nothing can be loaded, so the round ends at once and a
                    // failure is reported.
                    if (placementRule == null) {
                        AdLog.d("algorithm", "[" + placementId + "] 获取配置异常");
                        finishLoad(true, false);
                        return;
                    }

                    int mode = placementRule.getAdExtraInfo().strategyMode;
                    // Kept for createAd (extraKey) and for the timed report in finish (extraInfo).
                    extraKey = placementRule.getAdExtraInfo().placementId;
                    extraInfo = placementRule.getAdExtraInfo();

                    if (placementRule.getSetting() != null) {
                        binaryConfig = placementRule.getSetting().getBinaryConfig();
                    }

                    // 清理过期缓存
                    getCacheManager().notifyChanged();

                    {
                        // 云控第5位是1时为预载模式
                        boolean isPreLoad = (binaryConfig >> 4 & 1) == 1;

                        // 是否是预载模式
                        if (isPreLoad && !autoMode && !isInternal) {
                            // Preload mode applies only to external non-auto checks. It skips the
                            // fullness test and shouldReload, and always fetches a fresh list.
                            AdLog.d("algorithm", "[" + placementId + "] 预载模式");
                            isFirstCheck = false;
                            fullLoad(appContext, placementRule);
                            return;
                        }
                    }


                    // The first check after construction skips this test, so that check always
                    // loads even when the cache is already full.
                    boolean cacheFull = isCacheFull();
                    if (cacheFull && !isFirstCheck) {
                        AdLog.d("algorithm", "[" + placementId + "] 检测缓存时缓存已满，不进行加载，直接结束");
                        // Reports only to external callers, with the success flag set. finishLoad
                        // then sends success when the cache holds any ad, and sends a no-ad
                        // failure otherwise.
                        finishLoad(isInternal ? false : true, true);
                        return;
                    }

                    boolean shouldFullLoad = false;

                    isFirstCheck = false;
                    // shouldReload may change state: it resets the static rearranged flag and
                    // stores new instance ids.
                    shouldFullLoad = shouldReload(placementRule);
                    if (shouldFullLoad) {
                        AdLog.d("algorithm", "[" + placementId + "] 缓存不满，需要完整加载");
                        fullLoad(appContext, placementRule);
                    } else {
                        AdLog.d("algorithm", "[" + placementId + "] 缓存不满，需要局部加载补充");
                        loadLocal(appContext, placementRule);
                    }
                } catch (Throwable e) {
                    // Any error in the round ends it with a failure report, so checking is cleared
                    // and later checks can run.
                    e.printStackTrace();
                    AdLog.d("algorithm", "[" + placementId + "] 算法流程报错：" + ThrowableLogHelper.exception(e));
                    finishLoad(true, false);
                }
            }
        };

        TaskScheduler.executor.execute(r);
    }

    /**
     * Schedules a 10-second timer that clears checking and marks the load complete; the next check
     * cancels it. Then, under the lock, isWorking is cleared and the pending recheck is cancelled.
     * Loads already in flight continue, but startBid and loadList release their latch count
     * without loading while isWorking is false.
     */
    public void stopWork() {

        // 10秒后结束瀑布流
        stopFuture = TaskScheduler.schedule(() -> {
            checking.set(false);
            loadComplete.set(true);
            AdTextUtils.logDebugBuilder(
                    new StringBuilder().append("["),
                    placementId,
                    "] stopWork10s后结束瀑布流",
                    "algorithm"
            );
        }, 10, TimeUnit.SECONDS);
        synchronized (lock) {
            if (!isWorking) {
                return;
            }
            AdLog.d("algorithm", "[" + placementId + "] stopWork");
            if (timeoutFuture != null) {
                TaskScheduler.cancelTask(timeoutFuture);
            }
            timeoutFuture = null;
            isWorking = false;
        }

    }

    /**
     * Blocks the calling thread until every branch is done. The latch gets one count per platform
     * group plus one for the bid branch; for example, 3 groups gives a count of 4. Groups run in
     * balance mode, so a group is skipped when the cache already holds two ads priced at or above
     * its first entry, unless bit 1 is set.
     */
    public final void loadAllConcurrently(Context context, AdPlacementData.AdPlacementRule placementRule) {
        this.cacheExpireMillis = 7L * 60 * 1000;
        this.lastCheckTime = System.currentTimeMillis();

        int size = groupedAds.size() + 1;
        if (size > 0) {
            final CountDownLatch latch = new CountDownLatch(size);
            this.latch = latch;

            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["),
                    placementId,
                    "] 开始全局并发，bid分支",
                    "algorithm"
            );
            startBid(context, placementRule);

            for (List<OptAdInfoInner> adList : groupedAds) {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] 开始全局并发，非bid分支",
                        "algorithm"
                );
                loadList(context, adList, true, false, latch);
            }

            try {
                // If interrupted, the method goes on as though every branch had finished.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        // In auto mode, a cache still short after the concurrent pass gets a serial pass. The
        // serial pass ends with its own finish call, so this path returns without calling finish
        // here.
        if (autoMode && !isCacheFull()) {
            AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                    .append(placementId)
                    .append("] 全局并发结束，库存不够，开始串行(bid独立)")
                    .toString()
            );

            // latch.await must not block the main thread, so from there the serial pass is handed
            // to a SerialLoadTask on the executor.
            if (!isMainThread()) {
                loadSerially(context, placementRule);
            } else {
                final SerialLoadTask task = new SerialLoadTask(this, context, placementRule);
                TaskScheduler.executor.execute(task);
            }
            return;
        }

        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                .append(placementId)
                .append("] 全局并发结束，库存够了或者非auto，结束")
                .toString()
        );
        finish(context);
    }

    /**
     * Uses two latch counts, one for the bid branch and one for the non-bid branch. The non-bid
     * branch runs without balance skipping and walks nonBidAds in price order. Each failure moves
     * on to the next entry through onLoadResult, until one load succeeds or the list runs out.
     */
    public final void loadSerially(Context c, AdPlacementData.AdPlacementRule rule) {
        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[").append(placementId).append("] 开始局部串行(bid独立)").toString());
        // bid分支和非bid分支各占一个计数
        final CountDownLatch latch = new CountDownLatch(2);
        this.latch = latch;

        startBid(c, rule);

        // Two cached non-bid ads on the same platform key are treated as enough, so only the bid
        // branch loads.
        if (hasDuplicatePlatform()) {
            AdTextUtils.logBuilderDebug(
                    AdTextUtils.newBuilderFromString("[")
                            .append(placementId)
                            .append("] 非Bid类型同一平台有两个了，无需请求非Bid类型: "),
                    placementId,
                    "algorithm"
            );
            latch.countDown();
        } else {
            AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                    .append(placementId)
                    .append("] 非Bid 总列表：")
                    .append(AdListFormatter.format(nonBidAds))
                    .toString()
            );
            // The field itself is passed as the branch list, so failed entries are removed from
            // nonBidAds directly.
            loadList(c, nonBidAds, false, false, latch);
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[").append(placementId).append("] 局部串行结束").toString());
        finish(c);
    }

    /**
     * Tests are checked in this order: more than 22 cached ads; the bid rules; then either
     * single-cache mode or, otherwise, the top-two, price-count, all-priority and
     * platform-coverage tests. The first test that decides returns; if none does, the cache counts
     * as not full. It also sorts adList in place, which every reader of adList then sees.
     */
    public final boolean isCacheFull() {
        List<T> cacheAds = getCacheManager().getAdList(placementId);
        if (cacheAds != null) {
            AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                    .append(placementId)
                    .append("] isCacheFull count: ")
                    .append(cacheAds.size())
                    .toString()
            );
        }

        // 防止异常，缓存超过22个
        if (cacheAds != null && cacheAds.size() > 22) {
            AdTextUtils.logBuilderDebug(
                    AdTextUtils.newBuilderFromString("[")
                            .append(placementId)
                            .append("] isCacheFull 防止意外，库存大于22个，满: "),
                    placementId,
                    "algorithm"
            );
            return true;
        }

        // 检查bid 特殊处理
        double weightEcpm = -1;

        // 列表第一名的价格
        double bidTopEcpm = -1;
        // weightEcpm ends up as the weighted bid price of the highest-ranked bid entry. bidTopEcpm
        // is the weight eCPM of the list head. Both stay -1 when no such entry exists.
        boolean hasBid = false;
        OptAdInfoInner adInfoInner = null;
        int bidIndex = 0;

        synchronized (adList) {
            AdWaterfall.sortByWeightEcpm(adList);
            List<OptAdInfoInner> tempAdList = new ArrayList<OptAdInfoInner>(adList);
            if (!tempAdList.isEmpty()) {
                bidTopEcpm = tempAdList.get(0).getWeightEcpm();
            }
            // The first entry with a nonzero bid type in sorted order is taken as the top bid;
            // bidIndex 0 means a bid entry heads the list.
            for (int i = 0; i < tempAdList.size(); i++) {
                OptAdInfoInner info = tempAdList.get(i);
                if (info.getBidType() != 0) {
                    adInfoInner = info;
                    weightEcpm = info.getWeightBidEcpm();
                    hasBid = true;
                    bidIndex = i;
                    break;
                }
            }

            double cacheBidEcpm = -1;
            int bidCount = 0;
            // 遍历缓存中的元素，找到Bid的元素中的最高价格, 统计缓存中有多少个Bid的元素
            for (T t : cacheAds) {
                if (t.isBid) {
                    if (t.getEcpm() > cacheBidEcpm) {
                        cacheBidEcpm = t.getEcpm();
                    }
                    bidCount++;
                }

            }
            // A top bid priced above every cached bid means not full; for example, 3.0 against a
            // cached best of 2.5. When a bid heads the list, a non-priority platform needs two
            // cached bids before the cache can count as full. Otherwise, one cached bid is enough
            // to pass this stage.
            if (hasBid) {
                if (weightEcpm > -1) {
                    // 如果adInfo的权重大于缓存中的元素中的最高价格，则不用判断直接返回缓存未满
                    if (weightEcpm > cacheBidEcpm) {
                        return false;
                    }
                    // 如果Bid是第一名，则需要看是不是优选平台，如果是优选平台，则需要一个Bid，否则需要两个
                    if (bidIndex == 0 && bidCount < 2 && !isPriorityPlatform(adInfoInner)) {
                        AdLog.d(
                                "algorithm",
                                "[" + placementId + "] isCacheFull Bid 缓存不满，有Bid，Bid" +
                                        "是第一名，需要两个Bid"
                        );
                        return false;
                    }
                    if (bidCount < 1) {
                        AdLog.d(
                                "algorithm",
                                "[" + placementId + "] isCacheFull Bid 缓存不满，有Bid，Bid" +
                                        "不是第一名，需要一个Bid"
                        );
                        return false;
                    }
                }
            }
        }


        // 开启单一缓存模式
        if ((binaryConfig >> 3 & 1) == 1) {
            synchronized (cacheAds) {
                if (cacheAds.size() >= 1) {
                    for (int i = 0; i < cacheAds.size(); i++) {
                        T ad = cacheAds.get(i);
                        OptAdInfoInner adInfo = ad.adInfo;
                        if (adList.size() > 0 && adList.get(0).getAdId() != null && adList.get(0).getAdId().equals(adInfo.getAdId())) {
                            AdLog.d(
                                    "algorithm",
                                    "[" + placementId + "] isCacheFull 开启单一缓存模式，" +
                                            "第一名在缓存中，缓存满:" + (cacheAds.size()) + ", 第一名是：" +
                                            adList.get(0).getAdId()
                            );
                            return true;
                        }
                    }
                }
            }

            if (adList.size() > 0 && adList.get(0).getAdId() != null) {
                AdLog.d(
                        "algorithm",
                        AdTextUtils.newBuilderFromString("[").append(placementId)
                                .append("] isCacheFull 开启单一缓存模式，第一名不在缓存中，缓存不满，第一名是："
                                ).append(adList.get(0).getAdId()).toString()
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
        } else {
            // Filled with the cache keys of cached ads during the price-count loop below.
            ArraySet<Integer> setCachePlatform = new ArraySet<Integer>();

            synchronized (cacheAds) {
                // 待请求列表前两名都在缓存里时，不再请求
                if (((binaryConfig >> 1 & 1) == 0) && cacheAds.size() >= 2 && adList.size() >= 2) {
                    boolean first = false;
                    boolean second = false;
                    for (int i = 0; i < cacheAds.size(); i++) {
                        T ad = cacheAds.get(i);
                        OptAdInfoInner adInfo = ad.adInfo;
                        if (adList.get(0).getAdId() != null && adList.get(0).getAdId().equals(adInfo.getAdId())) {
                            if (first) {
                                second = true;
                            }
                            first = true;
                        }
                        if (adList.get(1).getAdId() != null && adList.get(1).getAdId().equals(adInfo.getAdId())) {
                            second = true;
                        }

                        if (first && second) {
                            AdLog.d(
                                    "algorithm",
                                    "[" + placementId + "] isCacheFull " +
                                            "非必要不请求，待请求列表前两名，或者两个第一名在缓存里"
                            );
                            return true;
                        }
                    }
                }

                // 统计价格不低于第一名的缓存个数
                int topCount = 0;
                // Two cached ads priced at or above the list head make the cache full. With an
                // empty list, bidTopEcpm is -1, so any two cached ads count.
                for (int i = 0; i < cacheAds.size(); i++) {
                    T ad = cacheAds.get(i);
                    if (ad.getEcpm() >= bidTopEcpm) {
                        topCount++;
                    }
                    if (topCount >= 2) {
                        AdLog.d(
                                "algorithm",
                                "[" + placementId + "] isCacheFull 检测库存，已满，同一平台有两个"
                        );
                        return true;
                    }
                    setCachePlatform.add(getCacheKey(ad));
                }
                // 列表全是优选平台时，有一个库存即可
                boolean isVerPriorityPlatform = true;
                if (!adList.isEmpty()) {
                    for (OptAdInfoInner info : adList) {
                        boolean is = isPriorityPlatform(info);
                        if (!is) {
                            isVerPriorityPlatform = false;
                            break;
                        }
                    }
                    if (isVerPriorityPlatform && cacheAds.size() >= 1) {
                        return true;
                    }
                }
            }

            // 获取列表里面的平台个数，供后面使用
            int adListPlatformSize = platformIds.size();
            // 当前需要覆盖所有平台，检查每个平台都有一个
            // 缓存中的平台数量不少于列表的平台数量，且列表中至少有两个平台时返回true
            if (setCachePlatform.size() >= adListPlatformSize && adListPlatformSize >= 2) {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] isCacheFull 检测库存，已满，每个平台均有一个",
                        "algorithm"
                );
                return true;
            }
        }

        AdTextUtils.logDebugBuilder(
                AdTextUtils.newBuilderFromString("["),
                placementId,
                "] isCacheFull 检测库存，库存不够",
                "algorithm"
        );
        // 否则缓存不满
        return false;
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    // 缓存中非bid广告是否有同一平台的两个
    public final boolean hasDuplicatePlatform() {
        // Keys come from getCacheKey, so platform-4 ads with different virtual ids count as
        // different platforms.
        List<T> cacheAds = getCacheManager().getAdList(placementId);
        ArraySet<Integer> cachePlatform = new ArraySet<Integer>();

        for (int i = 0; i < cacheAds.size(); i++) {
            T ad = cacheAds.get(i);
            if (ad.isBid) {
                continue;
            }
            int platform = getCacheKey(ad);
            if (cachePlatform.contains(platform)) {
                return true;
            }
            cachePlatform.add(platform);
        }

        return false;
    }

    public void notifyConcurrencyBusy() {
        // The listener is read once into a local variable, so a release on another thread cannot
        // null it between the check and the call.
        OptAdLoadListener l = listener;
        if (l != null) {
            l.cannotConcurrencyLoadByPlacementIsLoading();
        }
    }

    public boolean isLoadComplete() {
        return loadComplete.get();
    }

    /**
     * Runs when the 50-second guard fires. It only frees the flags for the next check; loads in
     * flight and the round's latch go on, and the listener gets no end callback from this path.
     */
    public void onCheckTimeout() {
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
     * The first non-null entry of adList is the winner. Every later entry whose BidInfo has a
     * listener is told it lost to that winner. Exceptions are swallowed so that reporting cannot
     * break finish.
     */
    public final void notifyBidLost() {
        try {
            synchronized (adList) {
                OptAdInfoInner winner = null;
                int i = 0;
                if (!adList.isEmpty()) {
                    for (OptAdInfoInner adInfo : adList) {
                        if (adInfo == null) continue;
                        if (i == 0) {
                            winner = adInfo;
                        }
                        if (i > 0) {
                            BidInfo info = adInfo.getBidInfo();
                            if (info != null && info.listener != null) {
                                info.listener.notifyLoss(
                                        adInfo,
                                        winner,
                                        BidLoseReason.LOST_TO_HIGHER_BIDDER
                                );
                            }
                        }
                        i++;
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Rebuilds bidAds, nonBidAds, groupedAds and platformIds from adList, using the best cached
     * price per platform key to drop entries that cannot beat the cache. fullLoad calls it while
     * holding the adList lock.
     */
    public final void groupByPlatform() {
        if (adList.isEmpty()) return;

        // 统计缓存中每个平台的最高价格
        Map<Integer, Double> existingMaxAdMap = new HashMap<>();
        List<T> cacheAds = getCacheManager().getAdList(placementId);
        synchronized (cacheAds) {
            for (T cacheAd : cacheAds) {
                int platformId = getCacheKey(cacheAd);
                double ecpm = cacheAd.getEcpm();

                if (existingMaxAdMap.containsKey(platformId)) {
                    Double maxEcpm = existingMaxAdMap.get(platformId);
                    if (maxEcpm != null && ecpm > maxEcpm) {
                        existingMaxAdMap.put(platformId, ecpm);
                    }
                } else {
                    existingMaxAdMap.put(platformId, ecpm);
                }
            }
        }

        // Resetting the counter means the same list order yields the same virtual ids, which the
        // cached ads' keys are compared against.
        nextVirtualPlatformId = 2001;

        // 清空分组结果，重新分组
        this.groupedAds.clear();
        this.platformIds.clear();
        // consumedAds 是持久状态，不在此清空
        this.bidAds.clear();
        this.nonBidAds.clear();

        // 按平台分组
        Map<Object, Integer> platformToGroupIndexMap = new HashMap<>();
        synchronized (adList) {
            // 使用副本进行遍历，避免并发问题
            List<OptAdInfoInner> tempAds = new ArrayList<>(adList);
            int groupIndex = 0;

            for (OptAdInfoInner optAdInfo : tempAds) {
                if (optAdInfo == null) continue;

                int bidType = optAdInfo.getBidType();
                // Only bid type 1 goes to the bid branch; any other value, including 0, is handled
                // as non-bid here.
                if (bidType == 1) {
                    platformIds.add(1001);
                    // bid广告单独放入bidAds
                    this.bidAds.add(optAdInfo);
                    continue;
                }

                this.nonBidAds.add(optAdInfo);
                int optAdInfoPlatformId = optAdInfo.getPlatformId();

                // 检查云控 flag，并且平台ID为4时，使用虚拟平台ID
                boolean isVirtualPlatform = (binaryConfig >> 2 & 1) == 1;
                // With bit 2 set, each platform-4 entry gets its own virtual id and therefore its
                // own group. Example: three such entries get 2001, 2002 and 2003.
                if (isVirtualPlatform && optAdInfoPlatformId == 4) {
                    if (optAdInfo.getAdExtraPlatformInfo() == null) {
                        optAdInfo.setAdExtraPlatformInfo(new AdPlatformInfo());
                    }
                    int currentVirtualPlatformId = nextVirtualPlatformId;
                    optAdInfo.getAdExtraPlatformInfo().virtualPlatformId =
                            nextVirtualPlatformId++;
                    optAdInfoPlatformId = currentVirtualPlatformId;
                }

                platformIds.add(optAdInfoPlatformId);

                // Entries not priced above the best cached ad on the same key stay in nonBidAds
                // and platformIds but get no group. Example: cached best 2.0; an entry at 1.8 is
                // left out, an entry at 2.5 is grouped.
                if (existingMaxAdMap.containsKey(optAdInfoPlatformId)) {
                    Double maxEcpm = existingMaxAdMap.get(optAdInfoPlatformId);
                    if (maxEcpm != null && optAdInfo.getWeightEcpm() <= maxEcpm) {
                        continue;
                    }
                }
                // Groups are created in order of first appearance, and entries are appended in
                // list order, so each group's first entry is its highest-ranked one.
                if (!platformToGroupIndexMap.containsKey(optAdInfoPlatformId)) {
                    platformToGroupIndexMap.put(optAdInfoPlatformId, groupIndex);
                    List<OptAdInfoInner> newGroup = new ArrayList<>();
                    groupedAds.add(newGroup);
                    newGroup.add(optAdInfo);
                    groupIndex++;
                } else {
                    Integer index = platformToGroupIndexMap.get(optAdInfoPlatformId);
                    if (index != null && index < groupedAds.size()) {
                        groupedAds.get(index).add(optAdInfo);
                    }
                }
            }
        }
    }

    /**
     * Reuses the lists from the last grouping. Entries that failed with -2009 are merged back into
     * nonBidAds and re-sorted, so they are tried again this round.
     */
    public final void loadLocal(final Context appContext, final AdPlacementData.AdPlacementRule placementRule) {
        if (!consumedAds.isEmpty()) {
            synchronized (nonBidAds) {
                for (OptAdInfoInner adInfo : consumedAds) {
                    if (!nonBidAds.contains(adInfo)) {
                        nonBidAds.add(adInfo);
                    }
                }
                AdWaterfall.sortByWeightEcpm(nonBidAds);
            }
            consumedAds.clear();
        } else {
            synchronized (nonBidAds) {
                AdWaterfall.sortByWeightEcpm(nonBidAds);
            }
        }

        // No bid or non-bid entries means there is nothing to load; the round ends with a failure
        // report.
        if (nonBidAds.isEmpty() && bidAds.isEmpty()) {
            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["),
                    placementId,
                    "] 局部加载，没有可用的广告list",
                    "algorithm"
            );

            finishLoad(true, false);
            return;
        }

        // Renumbers adList positions after removals, so indexes match the current order.
        int index = 0;
        for (OptAdInfoInner info : adList) {
            info.setIndex(index);
            index++;
        }

        AdEventReporter.reportReward();

        this.loadStartTime = System.currentTimeMillis();

        // latch.await must not block the main thread, so from there the serial pass runs as a
        // SerialLoadTask on the executor.
        if (!isMainThread()) {
            loadSerially(appContext, placementRule);
        } else {
            final SerialLoadTask task = new SerialLoadTask(this, appContext, placementRule);
            TaskScheduler.executor.execute(task);
        }
    }

    /**
     * Ends a round: clears checking, marks the load complete and cancels the 50-second guard. A
     * report counts as success if any ad loaded this round or the caller says so. Even then, an
     * empty cache turns it into the no-ad failure; otherwise the first cached ad's info is sent.
     * Callbacks are posted on the TaskExecutor.
     */
    public final void finishLoad(boolean report, boolean loadHasSucceed) {
        try {
            AdLog.d("algorithm", "[" + placementId + "] 算法流程结束，结束");
            AdLog.d("algorithm", "[" + placementId + "] =========================");

            boolean succeed = hasLoadedAd || loadHasSucceed;
            checking.set(false);
            loadComplete.set(true);
            if (cacheTimeoutFuture != null) {
                TaskScheduler.cancelTask(cacheTimeoutFuture);
            }
            if (report) {
                if (succeed) {
                    TaskExecutor.getInstance().post(() -> {
                        List<T> cacheAds = getCacheManager().getAdList(placementId);
                        if (cacheAds == null || cacheAds.size() == 0) {
                            OptAdLoadListener l = listener;
                            if (l != null) {
                                l.onAdLoadEnd(OptStatus.STATUS_FAILED, null,
                                        new OptAdError(OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getCode()
                                                , 0, OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getMsg()));
                            }
                        } else {
                            OptAdLoadListener l = listener;
                            if (l != null) {
                                l.onAdLoadEnd(OptStatus.STATUS_SUCCESS, cacheAds.get(0).actualAd.adInfo
                                        , null);
                            }
                        }
                    });
                } else {
                    TaskExecutor.getInstance().post(() -> {
                        OptAdLoadListener l = listener;
                        if (l != null) {
                            l.onAdLoadEnd(OptStatus.STATUS_FAILED, null,
                                    new OptAdError(OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getCode()
                                            , 0, OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getMsg()));
                        }
                    });
                }

            }

            // What runs next while still working. In auto mode with no queued retries, an internal
            // check is scheduled in 30 seconds. With queued retries, one is used up and an
            // external check runs at once. Non-auto with no retries schedules nothing. Errors in
            // this method are swallowed.
            if (isWorking) {
                if (timeoutFuture != null) {
                    TaskScheduler.cancelTask(timeoutFuture);
                }


                if (autoMode && pendingRetries == 0) {
                    timeoutFuture = TaskScheduler.schedule(() -> {
                        // 自动模式，30秒后再次检查缓存
                        checkCache(true);
                    }, 30, TimeUnit.SECONDS);
                } else if (pendingRetries > 0) {
                    --pendingRetries;
                    if (pendingRetries < 0) pendingRetries = 0;
                    checkCache(false);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Captures this.latch on entry; every exit of the bid branch releases one count on it. The
     * branch is skipped when there are no bid entries or the loader has stopped.
     */
    public final void startBid(final Context appCtx, final AdPlacementData.AdPlacementRule placementRule) {
        final CountDownLatch latch = this.latch;
        if (bidAds.isEmpty() || !isWorking) {
            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["),
                    placementId,
                    "] bid分支，无bid类型广告",
                    "algorithm"
            );
            latch.countDown();
            return;
        }

        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                .append(placementId)
                .append("] Bid 前Bid列表：")
                .append(AdListFormatter.format(bidAds))
                .toString()
        );

        // Request-limit filtering below removes entries from this copy only, so bidAds stays
        // intact for later rounds.
        final List<OptAdInfoInner> bidList = new ArrayList<>(bidAds);
        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[").append(placementId).append("] bid分支，开始bid").toString());

        // Runs once bidding is done and uses bidList as it stands at that moment. It reconciles
        // adList with the bid result and then decides whether to load a bid ad.
        AdLoader.ResultCallback resultCallback = results -> {
            AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[").append(placementId).append("] bid分支，bid完成").toString());

            // With no bids left, every entry with a nonzero bid type is removed from adList, and
            // the branch ends.
            if (bidList.isEmpty()) {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] bid分支，bid完成，加载列表为空",
                        "algorithm"
                );
                // 清理列表中的bid广告
                synchronized (adList) {
                    Iterator<OptAdInfoInner> iterator = adList.iterator();
                    while (iterator.hasNext()) {
                        OptAdInfoInner adInfo = iterator.next();
                        if (adInfo.getBidType() != 0) {
                            iterator.remove();
                        }
                    }
                }
                latch.countDown();
                return;
            }

            // 清理不在bid结果中的bid广告
            synchronized (adList) {
                Iterator<OptAdInfoInner> iterator = adList.iterator();
                while (iterator.hasNext()) {
                    OptAdInfoInner lostBidAdInfo = iterator.next();
                    if (lostBidAdInfo.getBidType() != 0 &&
                            !bidList.contains(lostBidAdInfo)) {
                        iterator.remove();
                    }
                }

                for (final OptAdInfoInner bid : bidList) {
                    if (!adList.contains(bid)) {
                        adList.add(bid);
                    }
                }
                AdWaterfall.sortByWeightEcpm(adList);
            }
            AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                    .append(placementId)
                    .append("] Bid 后总列表：")
                    .append(AdListFormatter.format(adList))
                    .toString()
            );

            AdLog.d(
                    "algorithm",
                    "[" + placementId + "] Bid 后Bid列表："
                            + AdListFormatter.format(bidList)
            );

            // A bid ad is loaded when fewer than two cached bid ads are priced at or above
            // bidList's first price, or when that price beats the adList head. Example: bid 4.0,
            // head 3.5 gives a load. Bid 2.0, two cached bids at 2.0 or above, and head 3.0 gives
            // no load.
            double highestBidPrice = bidList.get(0).getWeightEcpm();
            double currentMainPrice = adList.get(0).getWeightEcpm();

            boolean pick =
                    countAboveEcpm(highestBidPrice) < 2 || highestBidPrice > currentMainPrice;

            if (!pick) {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] Bid 不 需要执行Bid类型加载并缓存 线程结束",
                        "algorithm"
                );
                latch.countDown();
            } else {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["),
                        placementId,
                        "] Bid 需要执行Bid类型加载并缓存",
                        "algorithm"
                );
                // Loaded without balance skipping and flagged as bid, so handleAdResult keeps the
                // weight eCPM set before the load.
                loadList(appCtx, bidList, false, true, latch);
            }
        };

        StringBuilder sb = new StringBuilder();
        // Entries over their request limits are dropped from the bid request. For platform 10, an
        // uninitialized SDK gets a placeholder BidInfo with the message "not init", which loadList
        // later skips. Once initialization has succeeded, the placeholder is cleared again.
        for (Iterator<OptAdInfoInner> iterator = bidList.iterator(); iterator.hasNext(); ) {
            OptAdInfoInner adInfoInner = iterator.next();
            if (AdWaterfall.checkRequestLimits(appCtx, placementRule.getAdExtraInfo().placementId,
                    adInfoInner, sb)) {
                iterator.remove();
            }
            if (adInfoInner.getPlatformId() == 10) {
                AdPlatform platform =
                        SdkManager.getInstance().getAdPlatform(10);
                if (platform != null && !platform.isInitSucceed()) {
                    adInfoInner.setBidInfo(new BidInfo(0.0001, "USD", "not init", null));
                } else {
                    if (adInfoInner.getBidInfo() != null &&
                            adInfoInner.getBidInfo().message != null &&
                            adInfoInner.getBidInfo().message.equals("not init")) {
                        adInfoInner.setBidInfo(null);
                    }
                }
            }
        }

        AdHelper.requestBids(placementRule, bidList, new AdRequestCallback(bidList,
                resultCallback));
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    /**
     * All bid entries (BidInfo set and nonzero bid type) share key 1001. A platform-4 entry with
     * bit 2 set and extra platform info uses its virtual id. Anything else uses its platform id.
     */
    public final int getCacheKey(T t) {
        OptAdInfoInner adInfoInner = t.adInfo;
        int platformId = adInfoInner.getPlatformId();
        int cacheKey = platformId;
        // 云控第3位是1时，开启虚拟平台Id
        if ((binaryConfig >> 2 & 1) == 1 && platformId == 4 &&
                adInfoInner.getAdExtraPlatformInfo() != null) {
            cacheKey = adInfoInner.getAdExtraPlatformInfo().virtualPlatformId;
        }

        // 判断是否为 Bid 条目
        boolean isBidEntry = adInfoInner.getBidInfo() != null && adInfoInner.getBidType() != 0;

        if (isBidEntry) {
            // 如果是 Bid 条目，使用统一的伪 ID
            return 1001;
        } else {
            // 如果是普通条目，返回平台 ID
            return cacheKey;
        }
    }

    /**
     * Counts cached bid ads priced at or above the given eCPM; the count is returned as a double.
     */
    public final double countAboveEcpm(double ecpm) {
        List<T> cacheAds = getCacheManager().getAdList(placementId);
        synchronized (cacheAds) {
            int count = 0;
            for (T t : cacheAds) {
                if (t.isBid && t.getEcpm() >= ecpm)
                    count++;
            }

            return count;
        }
    }

    /**
     * Any one trigger forces a full load. The triggers are: nonBidAds and consumedAds both empty;
     * bit 0 set; more time than cacheExpireMillis since lastCheckTime; the static rearranged flag
     * (which this call resets); an empty cache; or changed instance ids, which are stored for the
     * next comparison.
     */
    public final boolean shouldReload(AdPlacementData.AdPlacementRule placementRule) {
        // 需要加载分支
        boolean needLoad = nonBidAds.isEmpty() && consumedAds.isEmpty();
        // 云控
        int flag = 1;
        if ((binaryConfig & flag) == flag) {
            needLoad = true;
        }

        // 过期
        if ((System.currentTimeMillis() - lastCheckTime) > cacheExpireMillis) {
            needLoad = true;
        }

        // 排序
        boolean rearranged = false;
        if (AdWaterfall.rearranged) {
            AdWaterfall.rearranged = false;
            rearranged = true;
        }
        if (rearranged) {
            needLoad = true;
        }
        List<T> cacheAds = getCacheManager().getAdList(placementId);
        // 缓存为空，需要加载
        if (cacheAds.size() == 0) {
            needLoad = true;
        }

        // 是否更新过instances
        if (instanceIds != null && !instanceIds.equals(placementRule.getInstanceIds())) {
            needLoad = true;

            // 记录新的instances
            if (placementRule.getInstanceIds() == null) {
                instanceIds = "";
            } else {
                instanceIds = placementRule.getInstanceIds();
            }
        }

        return needLoad;
    }

    /**
     * True for platforms 10, 24, 12, 22, 7, 23 and 17. Platform 14 counts only for ad types 2, 4
     * and 5, and platform 20 only for ad type 4. Because && binds tighter than ||, each of those
     * two conditions groups as written. A null entry returns false.
     */
    public final boolean isPriorityPlatform(OptAdInfoInner adInfoInner) {
        if (adInfoInner == null) {
            return false;
        }

        boolean isPriorityPlatform =
                adInfoInner.getPlatformId() == 10 ||
                        adInfoInner.getPlatformId() == 24 ||
                        adInfoInner.getPlatformId() == 12 ||
                        adInfoInner.getPlatformId() == 22 ||
                        adInfoInner.getPlatformId() == 7 ||
                        adInfoInner.getPlatformId() == 23 ||
                        adInfoInner.getPlatformId() == 17 ||
                        adInfoInner.getPlatformId() == 14 &&
                                (adInfoInner.getAdType() == 2
                                        || adInfoInner.getAdType() == 4
                                        || adInfoInner.getAdType() == 5)
                        || adInfoInner.getAdType() == 4 &&
                        adInfoInner.getPlatformId() == 20;

        return isPriorityPlatform;
    }

    /**
     * Asks AdLoader for a fresh ordered list. The callback replaces adList, renumbers and regroups
     * it, then runs the concurrent pass inline when off the main thread, or as a FullLoadTask when
     * on it. An empty list ends the round with a failure report.
     */
    public final void fullLoad(Context appContext,
                               AdPlacementData.AdPlacementRule rule) {
        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                .append(placementId)
                .append("] 完整加载，开始获取加载列表")
                .toString());

        AdLoader.requestAds(appContext, rule, adOrderList -> {
            synchronized (adList) {
                // A fresh list supersedes earlier -2009 failures, so they are not merged back
                // later.
                consumedAds.clear();
                adList.clear();

                adList.addAll(adOrderList);

                AdLog.d("algorithm", new StringBuilder()
                        .append("[")
                        .append(placementId)
                        .append("] 完整加载，获取加载列表成功")
                        .toString());
                if (adList.isEmpty()) {
                    AdLog.d("algorithm", new StringBuilder()
                            .append("[")
                            .append(placementId)
                            .append("] 完整加载，加载列表为空")
                            .toString());
                    finishLoad(true, false);
                    return;
                }

                int index = 0;
                for (OptAdInfoInner optAdInfo : adList) {
                    optAdInfo.setIndex(index);
                    index++;
                }

                groupByPlatform();
            }

            AdEventReporter.reportReward();


            loadStartTime = System.currentTimeMillis();

            if (!isMainThread()) {
                loadAllConcurrently(appContext, rule);
            } else {
                final FullLoadTask task = new FullLoadTask(
                        AbstractCacheLoader2.this, appContext, rule
                );
                TaskScheduler.executor.execute(task);
            }
        });
    }

    /**
     * Loads only the first entry of the list. On failure, onLoadResult removes that entry and
     * calls this again, so the list is walked one entry at a time. The branch's latch count is
     * released on a success, when the list runs out, or when an entry is skipped here.
     */
    public final void loadList(
            final Context appContext,
            final List<OptAdInfoInner> adList,
            final boolean balance,
            final boolean isBid,
            final CountDownLatch latch
    ) {
        if (adList == null || adList.isEmpty() || !isWorking) {
            latch.countDown();
            return;
        }

        final OptAdInfoInner first = adList.get(0);

        // In balance mode with bit 1 clear, the whole group is skipped when the cache holds at
        // least two ads priced at or above the first entry. Example: first 2.0 and cache [3.0,
        // 2.5, 1.0] gives a count of 2, so the group is skipped. The byte counter stops at 2.
        if (balance) {
            boolean skip = false;
            if (first != null) {
                // 缓存中已有两个及以上价格不低于当前广告时跳过
                skip = ((binaryConfig >> 1 & 1) == 0);
                if (skip) {
                    List<T> cacheAds = getCacheManager().getAdList(placementId);
                    if (cacheAds.size() >= 2) {
                        byte count = 0;
                        for (T t : cacheAds) {
                            if (first.getWeightEcpm() <= t.getEcpm()) {
                                count++;
                                if (count > 1) {
                                    break;
                                }
                            }
                        }
                        skip = count > 1;
                    } else {
                        skip = false;
                    }
                }
            } else {
                // 防止空对象，直接跳过
                skip = true;
            }

            if (skip) {
                latch.countDown();
                return;
            }
        }

        // 平台未初始化，跳过
        if (first.getBidInfo() != null && first.getBidInfo().message != null &&
                first.getBidInfo().message.equals("not init")) {
            latch.countDown();
            return;
        }

        // cpm floor 需要特殊处理
        if (first.getPlatformId() == 20) {
            List<T> cacheAds = getCacheManager().getAdList(placementId);
            double ecpm2 = 0.0;
            if (cacheAds.size() > 1) {
                ecpm2 = cacheAds.get(1).getEcpm();
            } else if (cacheAds.size() > 0) {
                ecpm2 = cacheAds.get(0).getEcpm();
            }
            first.setCpmValueForFloor(ecpm2);
        }
        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                .append(placementId)
                .append("] 准备开始加载广告：")
                .append(first.getInstanceId()).toString()
        );
        final long startTime = System.currentTimeMillis();
        if (AppContextHolder.getInstance().isPlatformEnabled(first.getPlatformId())) {
            AdEventReporter.reportStop();
        }
        // Created with no callback; the callback is attached through loadCallback just before load
        // is called.
        final T ad = createAd(appContext, 0, extraKey, placementId, first, null);
        final AdLoadCallback listener = new AdLoadCallback() {

            @Override
            public void onCached() {
                // Puts the holder into this placement's cache when it reports itself cached.
                getCacheManager().put(placementId, ad);
            }

            @Override
            public void onEvent(AdDataResult adDataResult, OptAdInfoInner adInfo, ActualAd actualAd) {

            }

            @Override
            public void onSuccess(int taskCode, String msg, OptAdInfoInner adInfoInner, ActualAd actualAd) {
                if (AppContextHolder.getInstance().isPlatformEnabled(adInfoInner.getPlatformId())) {
                    AdEventReporter.reportAdEcpm(
                            first,
                            System.currentTimeMillis() - startTime,
                            true
                    );
                }

                onLoadResult(
                        appContext,
                        adInfoInner,
                        ad,
                        adList,
                        true,
                        balance,
                        0,
                        0,
                        "",
                        isBid,
                        latch
                );
            }

            @Override
            public void onShow(OptAdInfoInner adInfo, ActualAd actualAd) {

            }

            @Override
            public void onStart(int taskCode, OptAdInfoInner adInfo, ActualAd actualAd) {

            }

            @Override
            public void onClick(int taskCode, OptAdInfoInner adInfo, ActualAd actualAd) {

            }

            @Override
            public void onClose(OptAdInfoInner adInfo, ActualAd actualAd) {

            }

            @Override
            public void onBidLoss(int taskCode, OptAdInfoInner adInfo, ActualAd actualAd) {
                if (adInfo != null) {
                    BidInfo bidInfo = adInfo.getBidInfo();
                    if (bidInfo != null && bidInfo.listener != null) {
                        if (adList.size() > 1) {
                            bidInfo.listener.notifyWin(adInfo, adList.get(1));
                        } else {
                            bidInfo.listener.notifyWin(adInfo, null);
                        }

                        AdEventReporter.reportAdSimple(
                                adInfo
                        );
                    } else {
                        if (AppContextHolder.getInstance().isPlatformEnabled(adInfo.getPlatformId())) {
                            AdEventReporter.reportAdSimple(adInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailed(
                    int taskCode,
                    int code,
                    int subCode,
                    String msg,
                    String msgAdn
            ) {
                // Reports load time, tells the bid listener (unless the code is -2009) that the
                // entry lost to the list's current head, then routes through onLoadResult as a
                // failure, so the next entry is tried.
                if (AppContextHolder.getInstance().isPlatformEnabled(first.getPlatformId())) {
                    AdEventReporter.reportAdEcpm(first,
                            (System.currentTimeMillis() - startTime),
                            false
                    );
                }
                BidInfo bidInfo = first.getBidInfo();
                if (bidInfo != null && bidInfo.listener != null && code != -2009) {
                    if (adList.size() > 0) {
                        bidInfo.listener.notifyLoss(
                                first,
                                adList.get(0),
                                BidLoseReason.AD_LOAD_FAIL
                        );
                    } else {
                        bidInfo.listener.notifyLoss(
                                first,
                                null,
                                BidLoseReason.AD_LOAD_FAIL
                        );
                    }
                }
                onLoadResult(
                        appContext,
                        first,
                        null,
                        adList,
                        false,
                        balance,
                        code,
                        subCode,
                        msg,
                        isBid,
                        latch
                );
            }

            @Override
            public void onProgress(
                    int taskCode,
                    OptAdInfoInner adInfo,
                    ActualAd actualAd,
                    int counts
            ) {

            }

            @Override
            public void onError(
                    int taskCode,
                    OptAdInfoInner adInfo,
                    ActualAd actualAd,
                    int code,
                    int subCode,
                    String msg
            ) {

            }
        };
        // Bid entries carry their price into the holder before loading; non-bid holders get theirs
        // in handleAdResult on success.
        if (first.getBidType() != 0) {
            ad.weightEcpm = first.getWeightEcpm();
        }
        ad.isBid = isBid;
        ad.loadCallback = listener;
        ad.load(extras);
    }

    /**
     * The immediately argument is the balance flag and is passed back into loadList for the next
     * entry. A success releases the latch. A failure removes the entry from nonBidAds, adList and
     * the branch list, queues -2009 failures in consumedAds, and then tries the next entry or
     * releases the latch. An exception also releases the latch.
     */
    public final void onLoadResult(
            final Context context,
            final OptAdInfoInner adInfoInner,
            final T ad,
            final List<OptAdInfoInner> adList,
            boolean success,
            boolean immediately,
            int code,
            int subCode,
            String msg,
            boolean isBid,
            final CountDownLatch latch
    ) {
        try {
            // 统一处理成功与失败的结果
            handleAdResult(
                    context,
                    adInfoInner,
                    ad,
                    success,
                    code,
                    subCode,
                    msg
            );

            if (success) {
                // 成功后减少计数器并退出
                latch.countDown();
            } else {
                // 失败时，检查是否需要重试
                if (this.adList.contains(adInfoInner) || adList.contains(adInfoInner)) {
                    // 从本地和全局列表中移除当前失败的广告
                    synchronized (nonBidAds) {
                        nonBidAds.remove(adInfoInner);
                    }
                    synchronized (this.adList) {
                        this.adList.remove(adInfoInner);
                    }
                    // In a serial pass the branch list is nonBidAds itself, so this removal
                    // repeats the one above on the same list.
                    adList.remove(adInfoInner);

                    if (code == -2009 && !consumedAds.contains(adInfoInner)) {
                        consumedAds.add(adInfoInner);
                    }

                    // 列表不为空，则使用列表内的其它广告尝试加载
                    if (!adList.isEmpty()) {
                        loadList(context, adList, immediately, isBid, latch);
                    } else {
                        // 列表为空，本轮加载结束
                        latch.countDown();
                    }
                }
            }
        } catch (Exception e) {
            latch.countDown();
        }
    }

    /**
     * Ends a load phase. notifyBidLost runs first, then finishLoad, with a report and a timing
     * event only while still working. When something loaded, and in auto mode the cache is still
     * neither full nor holding a duplicate platform, another internal check follows at once. That
     * check cancels the 30-second recheck finishLoad has just scheduled.
     */
    public final void finish(Context appContext) {
        boolean loadAgain = false;
        if (hasLoadedAd) {
            if (autoMode && !isCacheFull() && !hasDuplicatePlatform()) {
                loadAgain = true;
                loadComplete.set(true);
                checking.set(false);
            }
        }
        notifyBidLost();
        if (isWorking) {
            long useTime = System.currentTimeMillis() - loadStartTime;
            AdEventReporter.reportTimedAdEvent(
                    useTime,
                    hasLoadedAd,
                    extraInfo
            );
            finishLoad(true, false);
        } else {
            finishLoad(false, false);
        }
        if (loadAgain) {
            checkCache(true);
        }
    }


    /**
     * Success puts the holder into the cache, gives non-bid holders their weight eCPM, and posts
     * onAdLoadFirst once per round and a per-instance success to extended listeners. Failure posts
     * a per-instance failure and shows a toast for platforms in the test-mode list. Both paths end
     * with notifyChanged.
     */
    public final void handleAdResult(final Context appContext,
                                     final OptAdInfoInner adInfoInner,
                                     final T ad,
                                     boolean success,
                                     int code,
                                     int subCode,
                                     String msg) {
        // Success
        if (success) {
            if (adInfoInner.getBidType() == 0) {
                ad.weightEcpm = adInfoInner.getWeightEcpm();
            }
            getCacheManager().put(placementId, ad);
            AdLog.d("algorithm", new StringBuilder()
                    .append("[")
                    .append(placementId)
                    .append("] 加载广告成功：")
                    .append(adInfoInner.getInstanceId())
                    .toString()
            );

            // hasLoadedAd is only set further down, so just the first success of a round gets past
            // this check.
            if (!hasLoadedAd) {
                OptAdInfo optAdInfo = ad.actualAd.adInfo;
                TaskExecutor.getInstance().post(() -> {
                    OptAdLoadListener l = listener;
                    if (l != null) {
                        l.onAdLoadFirst(optAdInfo);
                    }
                });
            }

            OptAdLoadListener l = listener;
            if (l instanceof OptAdLoadExListener) {
                OptAdInfo optAdInfo = new OptAdInfo();
                optAdInfo.setValueFromInner(adInfoInner);

                TaskExecutor.getInstance().post(() -> {
                    OptAdLoadListener optAdLoadListener = listener;
                    if (optAdLoadListener instanceof OptAdLoadExListener) {
                        ((OptAdLoadExListener) optAdLoadListener).onInstanceLoadEnd(OptStatus.STATUS_SUCCESS,
                                optAdInfo, null);
                    }
                });
            }

            hasLoadedAd = true;

            if (firstLoadedAd == null) {
                firstLoadedAd = adInfoInner;
                System.currentTimeMillis();
            }
        } else {
            // 通知单个实例加载失败
            {
                OptAdLoadListener l = listener;
                if (l instanceof OptAdLoadExListener) {
                    OptAdInfo optAdInfo = new OptAdInfo();
                    optAdInfo.setValueFromInner(adInfoInner);

                    TaskExecutor.getInstance().post(() -> {
                        OptAdLoadListener optAdLoadListener = listener;
                        if (optAdLoadListener instanceof OptAdLoadExListener) {
                            ((OptAdLoadExListener) optAdLoadListener).onInstanceLoadEnd(OptStatus.STATUS_FAILED, optAdInfo,
                                    new OptAdError(code, subCode, msg));
                        }
                    });
                }
            }
            GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            // Only platforms listed in the global test-mode list show the failure as a toast.
            if (globalConfig != null && globalConfig.getTestModeAdnId() != null &&
                    globalConfig.getTestModeAdnId().contains(adInfoInner.getPlatformId())) {
                StringBuilder sb = AdTextUtils.newBuilderFromString("type:");
                sb.append(adInfoInner.getAdType());
                sb.append(" platform:");
                sb.append(adInfoInner.getPlatformId());
                sb.append(" error:");
                sb.append(msg);
                Toast.makeText(
                        appContext,
                        sb.toString(),
                        Toast.LENGTH_LONG
                ).show();
            }


            AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[")
                    .append(placementId)
                    .append("] 加载广告失败：")
                    .append(adInfoInner.getInstanceId())
                    .toString());
        }

        // Runs after both success and failure, so the cache manager always sees the outcome.
        getCacheManager().notifyChanged();
    }

    @Override
    public void load(boolean autoLoad, OptAdLoadListener listener) {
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
        // Turns on auto mode before starting, so finishLoad keeps scheduling 30-second rechecks.
        autoMode = true;
        startWork(internal);
    }

    @Override
    public void stopAutoLoad() {
        autoMode = false;
        stopWork();
    }

    @Override
    public void pauseAutoLoad() {
        stopWork();
    }

    @Override
    public void release() {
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
        return ControllerData.STRATEGY_MODE_MIX_LITE;
    }
}
