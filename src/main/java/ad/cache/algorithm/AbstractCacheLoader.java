/*
 * Keeps a per-placement ad cache filled. Each check fetches the placement rule and then chooses
 * between two paths. A full reload rebuilds the load list, runs a bid branch alongside groups that
 * load in parallel within a group and one group after another. A partial top-up walks the existing
 * list in order. Holders made by the subclass are put into the cache manager as instances succeed,
 * until it holds cacheCount ads. The loading flag admits one round at a time, and latches block
 * the worker thread until each branch reports. finishLoad clears loading, tells the listener, and
 * either schedules a re-check after 30 seconds or replays a postponed external request.
 */
package ad.cache.algorithm;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.GroupData;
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

import sdk.internal.ads.common.AppContextHolder;
import ad.sdk.core.data.extra.AdExtraInfo;
import ad.event.report.AdEventReporter;
import sdk.ads.core.common.data.AdDataResult;
import sdk.ads.core.bid.BidInfo;
import ad.sdk.core.cache.AdCache;
import ad.sdk.core.load.TaskScheduler;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.waterfall.AdLayerSelector;
import ads.waterfall.AdLoader;
import app.sdk.init.AdConfigManager;
import sdk.internal.ads.cache.model.holder.AdHolder;
import ad.text.AdTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 缓存加载抽象类
 */
public abstract class AbstractCacheLoader<T extends AdHolder<?>, R extends AdCache<T>> implements AdLoadTask {
    public static final int WATERFALL_MODE = ControllerData.STRATEGY_MODE_WATERFALL;

    public String placementId;
    /**
     * A check that runs more than this many milliseconds after lastRequestTime forces a full load.
     */
    public long cacheTimeoutMillis = 60 * 1000;
    /**
     * Set only when a full load starts. Starting at 0 makes the first check's elapsed time exceed
     * cacheTimeoutMillis, so that check is always a full load.
     */
    public long lastRequestTime = 0; //上次刷新广告时间
    /**
     * Gates the check runnable, loadAdList and finishLoad's rescheduling. startWork sets it and
     * stopWork clears it.
     */
    public volatile boolean working = false; // 当前缓存模式是否在工作
    /**
     * Won by compareAndSet at the start of a round and cleared only in finishLoad. A check that
     * loses the race does no loading.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false); //是否正在加载
    /**
     * Cleared at the start of each round and set by finishLoad.
     */
    public final AtomicBoolean loadComplete = new AtomicBoolean(false); //是否加载完成
    public String adUnitId; //广告单元id
    public boolean autoRefresh; //是否自动刷新
    public final UUID requestId = UUID.randomUUID(); //请求id
    public OptAdLoadListener loadListener; //广告加载监听
    /**
     * Counts external checks rejected while a round was running. finishLoad replays one of them
     * per finished round.
     */
    public int pendingCount = 0; //准备重试的次数
    /**
     * Created with a count of 1 for each round. It is released when the bid branch (full load) or
     * the serial list (partial load) ends.
     */
    public CountDownLatch serialLatch; //串行等待
    /**
     * Replaced for every group with a count equal to that group's size. Each single-ad load chain
     * releases it once.
     */
    public CountDownLatch groupLatch; //分组中等待
    public RunnableScheduledFuture<?> refreshTask; //刷新任务
    public RunnableScheduledFuture<?> fallbackTask; //兜底任务
    /**
     * Both fields are reset when a round starts. hasLoadedAd then decides whether finishLoad
     * reports success and whether finishRound re-checks.
     */
    public volatile boolean hasLoadedAd = false; //是否被加载过
    public volatile OptAdInfoInner firstLoadedAd = null; //第一个加载成功的广告
    /**
     * Start of the current round, used to report how long the round took.
     */
    public long startTime = 0; //算法运行时间，用于上报
    /**
     * Target cache size compared in isCacheFull. Settings in the rule may overwrite the default of
     * 1.
     */
    public int cacheCount = 1; //缓存个数
    public boolean floorPreload = false; // 是否兜底
    public int floorPreloadInterval = 0; //兜底间隔
    /**
     * Non-bid ads from the rule's groups that are also in cacheList. Iterated under its own lock
     * while the groups load.
     */
    public final List<List<OptAdInfoInner>> adGroups = new ArrayList<>(); //准入广告分组信息
    /**
     * Ordered load list from the last full request. Failed ads are removed from it, and partial
     * loads reuse what remains.
     */
    public List<OptAdInfoInner> cacheList = new ArrayList<>(); //缓存列表
    public List<OptAdInfoInner> bidAdList = new ArrayList<>(); //bid列表
    public List<OptAdInfoInner> nonBidAdList = new ArrayList<>(); //非bid列表
    /**
     * Ads that failed with code -2009. The next partial load merges them back into cacheList.
     */
    public final List<OptAdInfoInner> retryAdList = new ArrayList<>(); //本地加载重试列表
    public AdExtraInfo extraInfo; //广告额外信息
    /**
     * Taken from the last group by buildAdGroups when floorPreload is on, and loaded outside both
     * latches.
     */
    public OptAdInfoInner fallbackAd; //兜底的广告
    /**
     * Passed to every holder's load call.
     */
    public final Map<String, Object> extras = new HashMap<>(); //上报穿透参数

    public AbstractCacheLoader(String placementId) {
        this.placementId = placementId;
        // getCacheManager runs here before any subclass field initializer, so it must return a
        // manager without relying on subclass instance state.
        R cacheManager = getCacheManager();
        AdCache.CacheReuseCallback callback = new AdCache.CacheReuseCallback() {
            @Override
            public boolean reuse() {
                //缓存被使用时的回调处理
                if (autoRefresh && working){

                    AdTextUtils.logDebugBuilder(
                            AdTextUtils.newBuilderFromString("["), placementId, "] 缓存被用，准备重新检查",
                            "algorithm");
                    // A used cached ad triggers an automatic re-check only when auto refresh is on
                    // and the loader is working. True is returned in that case, false otherwise.
                    checkCache(true);
                    return true;
                }
                return false;
            }
        };
        // The callback is keyed by placementId, so a later loader for the same placement replaces
        // this one in the map.
        cacheManager.callbacks.put(placementId, callback);

    }

    /**
     * 开始情况下启动算法流程
     * @param reload 是否是自动启动的
     */
    public void startWork(boolean reload){
        // Locking on this orders startWork against stopWork, so working is never set and cleared
        // at the same time.
        synchronized (this){
            if (!working){
                working = true;
            }

            if (reload){
                AdLog.d("algorithm", "[" + placementId +"] 内部startWork");
            }else{
                AdLog.d("algorithm", "[" + placementId +"] 外部startWork");
            }

            // reload is passed as auto, so an internal start is not counted as pending and does
            // not trigger the concurrency callback.
            checkCache(reload);
        }
    }

    /**
     *  算法入口
     */
    public void checkCache(boolean auto) {
        // The context is taken on the caller's thread; everything else in the check runs on the
        // shared executor.
        final Context ctx = AppContextHolder.getInstance().getContext();
        // 放入线程池处理
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["), placementId, "] 调用检查缓存方法checkCache[手动模式]",
                        "algorithm");
                // A check queued before stopWork ran is dropped here.
                if (!working) return;
                // 如果正在运行不执行
                if (loading.compareAndSet(false, true)) {
                    loadComplete.set(false);
                    // This round schedules its own refresh in finishLoad, so the previous one is
                    // cancelled.
                    if (refreshTask != null) {
                        //取消之前的刷新任务
                        TaskScheduler.cancelTask(refreshTask);
                    }
                    // 重置
                    hasLoadedAd = false;
                    firstLoadedAd = null;

                    //开始检测缓存
                    AdTextUtils.logDebugBuilder(
                            AdTextUtils.newBuilderFromString("["), placementId, "] 开始检测缓存",
                            "algorithm");
                    try {
                        AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance().fetchRule(ctx, placementId);
                        // hasLoadedAd was just reset, so finishLoad(true, false) computes result
                        // false and the listener receives ERROR_LOAD_WF_NO_AD.
                        if (rule == null){
                            finishLoad(true, false);
                            return;
                        }else{

                            int level = rule.getAdExtraInfo().strategyMode;
                            adUnitId = rule.getAdExtraInfo().placementId;
                            extraInfo = rule.getAdExtraInfo();

                            // Without a setting block, the values from the previous round (or the
                            // defaults) stay in force.
                            if (rule.getSetting() != null){
                                //PlacementSetting
                                cacheCount = rule.getSetting().getCacheCount();
                                floorPreload = rule.getSetting().getFloorPreload() == 1;
                                floorPreloadInterval = rule.getSetting().getFloorPreloadInterval();
                                AdLog.d("algorithm", "[" + placementId +"] 检测配置，缓存个数：" + cacheCount);
                                AdLog.d("algorithm", "[" + placementId +"] 检测配置，是否兜底：" + floorPreload);
                                AdLog.d("algorithm", "[" + placementId +"] 检测配置，兜底间隔：" + floorPreloadInterval);
                            }
                            getCacheManager().notifyChanged();

                            // finishLoad(!auto, true) is forced, so an external request gets a
                            // success callback carrying the first cached ad. An automatic check
                            // ends without any callback.
                            if (isCacheFull()) {
                                //缓存数量是否超过配置数量
                                AdLog.d("algorithm",  "[" + placementId +"] 检测缓存时缓存已满，不进行加载，直接结束");
                                //如果缓存已满，则不进行加载
                                finishLoad(!auto, true);
                                return;
                            }

                            // Any one of four conditions selects a full load: an empty load list
                            // with no retries, timeout, a layer change, or an empty cache.
                            // Example: lastRequestTime 0 makes consume far above 60000, so the
                            // load is full.
                            boolean needFullLoad = false;

                            //如果缓存加载列表为空且retry列表本地加载列表也为空
                            boolean emptyTemp = cacheList.isEmpty() && retryAdList.isEmpty();
                            if (emptyTemp){
                                needFullLoad = true;
                            }

                            long consume = System.currentTimeMillis() - lastRequestTime;
                            if (consume > cacheTimeoutMillis){
                                //如果从上次刷新到现在时间大于60秒，则全部重新加载
                                needFullLoad = true;
                            }

                            boolean changed = false;
                            // The flag is read from AdLayerSelector and cleared, so only the first
                            // loader to check after a change sees it.
                            if (AdLayerSelector.layerChanged){
                                changed = true;
                                AdLayerSelector.layerChanged = false;
                            }
                            if (changed){
                                needFullLoad = true;
                            }

                            // An empty cache overrides the other checks and forces a full load
                            // even when the load list still has entries.
                            if (getCacheManager().getAdList(placementId).size() == 0){
                                //如果缓存内数量== 0,需要全部重新加载
                                needFullLoad = true;
                            }


                            if (needFullLoad){
                                //缓存不满的情况下获取广告列表
                                AdLog.d("algorithm",  "[" + placementId +"] 缓存不满，需要完整加载");
                                AdLog.d("algorithm",  "[" + placementId +"] 完整加载，开始获取加载列表");
                                // loading stays true across this asynchronous request. The round
                                // continues in onCacheListLoaded, and each branch after it ends in
                                // finishLoad.
                                AdLoader.requestAds(ctx, rule, result -> {
                                    onCacheListLoaded(ctx, rule, result);
                                });
                            }else{
                                AdLog.d("algorithm",  "[" + placementId +"] 缓存不满，需要局部加载补充");
                                loadLocalBid(ctx, rule);
                            }

                        }

                    }catch (Throwable throwable){
                        // Any throwable ends the round as a failure, and finishLoad clears loading
                        // so later checks can run.
                        throwable.printStackTrace();
                        AdLog.d("algorithm", "[" + placementId +"] 算法流程报错：" + ThrowableLogHelper.exception(throwable));
                        finishLoad(true, false);

                    }


                }else{
                    //如果已经在检查的话，当前轮流程停止
                    AdTextUtils.logDebugBuilder(
                            AdTextUtils.newBuilderFromString("["), placementId, "] 缓存模组检查缓存中断，在运行中",
                            "algorithm");
                    // Only external requests are told about the rejection; automatic ones are
                    // dropped silently.
                    if (loadListener != null && !auto) {
                        //回调给前端
                        loadListener.cannotConcurrencyLoadByPlacementIsLoading();
                    }

                    if (!auto) {
                        //记下被挂起的外部加载请求
                        pendingCount++;
                    }

                }
            }
        };

        //将Worker放入子线程中，异步执行
        TaskScheduler.executor.execute(runnable);
    }

    /**
     * 完整加载：先发起bid分支，再按分组加载
     * @param ctx        context
     * @param placement  策略规则
     */
    public final void loadStartTime(Context ctx, AdPlacementData.AdPlacementRule placement) {
        //记录最后一次开始加载广告的时间戳。
        lastRequestTime = System.currentTimeMillis();
        //初始化一个倒计时器，用于等待bid分支结束，计数器为1
        serialLatch = new CountDownLatch(1);

        AdTextUtils.logDebugBuilder(
                AdTextUtils.newBuilderFromString("["), placementId, "] 开始全局请求，先发起bid分支", "algorithm");

        // The bid branch runs asynchronously and owns serialLatch. The latch is released
        // immediately when there are no bid ads or the loader stopped, when ordering empties the
        // list, or when its load chain ends.
        if (!bidAdList.isEmpty() && working) {

            //bid广告列表
            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["), placementId, "] bid分支，开始bid", "algorithm");
            AdLoader.sortByWeight(ctx, placement, bidAdList, result -> {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["), placementId, "] bid分支，bid完成", "algorithm");
                // sortByWeight can leave the list empty, in which case the branch releases the
                // latch without loading.
                if (bidAdList.isEmpty()) {
                    AdTextUtils.logDebugBuilder(
                            AdTextUtils.newBuilderFromString("["), placementId, "] bid分支，bid完成，加载列表为空", "algorithm");
                    releaseLatch(false, false);
                    return;
                }
                loadAdList(ctx, bidAdList, true, false, false);
            });

        } else {
            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["), placementId, "] bid分支，无bid类型广告", "algorithm");
            releaseLatch(false, false);
        }

        // The fallback is loaded with its last flag true. releaseLatch then counts nothing down,
        // so this load holds neither latch and runs alongside the groups.
        if (fallbackAd != null){
            //开始兜底
            final List<OptAdInfoInner> tempList  = new ArrayList<>();
            tempList.add(fallbackAd);
            if (fallbackTask != null){
                //取消之前的兜底任务
                TaskScheduler.cancelTask(fallbackTask);
            }
            // Delay is in seconds. For example, 5 starts the fallback request 5 seconds after the
            // full load begins.
            if (floorPreloadInterval > 0){
                //延迟开始兜底请求
                fallbackTask = TaskScheduler.schedule(() -> {
                    AdTextUtils.logDebugBuilder(
                            AdTextUtils.newBuilderFromString("["), placementId, "] 延迟开始兜底请求", "algorithm");
                    loadAdList(ctx, tempList, true, false, true);
                }, floorPreloadInterval, TimeUnit.SECONDS);

            }else{
                //立即开始兜底请求
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["), placementId, "] 立即开始兜底请求", "algorithm");
                loadAdList(ctx, tempList, true, false, true);
            }
        }

        // Used only in log lines.
        int index = 0;
        //遍历以下分组列表
        synchronized (adGroups){
            for (List<OptAdInfoInner> adList : adGroups) {
                AdLog.d("algorithm", "[" + placementId +"] 第" + index + "组开始请求");
                //初始化一个倒计时器，用于等待分组中所有广告加载完成，计数器为当前分组的广告数量。
                groupLatch = new CountDownLatch(adList.size());
                for (OptAdInfoInner adInfoInner : adList) {
                    //准备开始加载广告分组列表
                    final List<OptAdInfoInner> tempList  = new ArrayList<>();
                    tempList.add(adInfoInner);
                    // Each ad gets its own one-element list. A failure therefore empties that list
                    // and releases the group latch instead of moving on to a sibling.
                    loadAdList(ctx, tempList, true, true, false);
                }

                // No timeout is given, so the worker thread waits until every load in the group
                // has reported.
                try {
                    //等待分组中所有广告加载完成
                    groupLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AdLog.d("algorithm", "[" + placementId +"] 第" + index + "组全部请求结束");
                index++;
                // Fullness is checked between groups, so remaining groups are skipped once enough
                // ads are cached.
                if(isCacheFull()) {
                    AdLog.d("algorithm", "[" + placementId +"] 缓存满，跳出组循环");
                    break;
                }
            }
        }

        // The bid branch may still be loading after the groups finish, so the round ends only when
        // both have.
        try {
            //等待bid分支结束
            serialLatch.await();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        finishRound(ctx);
    }

    /**
     * group selects which latch to count down. When bid is true, which the fallback path passes,
     * nothing is released.
     */
    public final void releaseLatch(boolean group, boolean bid){
        if (bid){
            return;
        }
        if (group){
            groupLatch.countDown();
        }else{
            serialLatch.countDown();
        }
    }

    /**
     * Rebuilds the bid list, the non-bid list and the groups from the rule, keeping only ads found
     * in cacheList. Bid type 1 ads go only to bidAdList; others go to both nonBidAdList and their
     * group. Groups left empty are dropped.
     */
    public final void buildAdGroups(AdPlacementData.AdPlacementRule rule){
        bidAdList.clear();
        nonBidAdList.clear();
        adGroups.clear();
        if (rule.getGroups() != null && !rule.getGroups().isEmpty()) {
            //准入组列表
            List<GroupData> groups = rule.getGroups();
            for (GroupData ad : groups) {
                //遍历策略组
                if (ad.getAdList() != null && !ad.getAdList().isEmpty()) {
                    //遍历广告列表
                    final List<OptAdInfoInner> adInners = new ArrayList<>();
                    for (OptAdInfoInner optAdInfo : ad.getAdList()) {
                        //cpm加载列表是否包含此广告,减少分组中的广告个数
                        if (cacheList.contains(optAdInfo)) {
                            if (optAdInfo.getBidType() == 1){
                                //使用了bid的加载列表
                                bidAdList.add(optAdInfo);
                            }else{
                                nonBidAdList.add(optAdInfo);
                                adInners.add(optAdInfo);
                            }
                        }
                    }

                    if (!adInners.isEmpty()) {
                        adGroups.add(adInners);
                    }
                }
            }
        }

        // With floorPreload on, the last ad of the last group becomes fallbackAd and leaves the
        // group. Example: groups [[a,b],[c]] become [[a,b]] with fallbackAd c.
        if (floorPreload && !adGroups.isEmpty()){
            List<OptAdInfoInner> tempList = adGroups.get(adGroups.size() - 1);
            if (tempList != null && !tempList.isEmpty()) {
                fallbackAd = tempList.get(tempList.size() - 1);
                tempList.remove(fallbackAd);
            }

            if (tempList.isEmpty()) {
                adGroups.remove(tempList);
            }
        }
    }

    /**
     * 完整获取获得实例列表成功回调
     * @param ctx
     * @param rule
     * @param result
     */
    public void onCacheListLoaded(Context ctx, AdPlacementData.AdPlacementRule rule, List result) {
        // The list is replaced under its lock so partial loads and failure removals do not see it
        // half-filled.
        synchronized (cacheList){
            cacheList.clear();
            cacheList.addAll(result);
            AdLog.d("algorithm",  "[" + placementId +"] 完整加载，获取加载列表成功");
            // An empty list ends the round as a failure, because hasLoadedAd was reset at the
            // round start.
            if (cacheList.isEmpty()) {
                AdLog.d("algorithm",  "[" + placementId +"] 完整加载，加载列表为空");
                finishLoad(true, false);
                return;
            }

            buildAdGroups(rule);
        }

        AdEventReporter.reportReward();
        startTime = System.currentTimeMillis(); //记录算法运行时间，用于上报

        // A full load blocks on latches, so a call arriving on the main thread is handed to the
        // executor instead.
        if (isMainThread()){
            //加载过程会阻塞等待，主线程中放入线程池执行
            FullLoadTask fullLoadTask = new FullLoadTask(this, ctx, rule);
            TaskScheduler.executor.execute(fullLoadTask);
        }else{
            loadStartTime(ctx, rule);
        }
    }

    /**
     * 算法中加载对象：局部加载
     * @param ctx
     */
    public final void loadSerially(Context ctx) {
        // Walks cacheList in order with global false, so cache fullness is not rechecked between
        // instances. The first success releases serialLatch, and each failure moves on to the next
        // ad.
        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[").append(placementId).append("] 开始局部串行").toString());
        serialLatch = new CountDownLatch(1);
        // cacheList itself is passed as list, so handleInstanceResult removes a failed ad from the
        // same object twice. The second removal finds nothing to remove.
        loadAdList(ctx, cacheList, false, false, false);
        try {
            serialLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[").append(placementId).append("] 局部串行结束").toString());
        finishRound(ctx);
    }

    /**
     * 局部加载：相比完整加载少了批量加载
     * @param ctx
     */
    public final void loadLocalBid(Context ctx, AdPlacementData.AdPlacementRule rule) {
        // Retried ads are added back without duplicates and the list is re-sorted by weight ecpm
        // before the retry list is cleared. Example: retry [x] and list [a,b] give [a,b,x]
        // re-sorted.
        if (!retryAdList.isEmpty()) {
            //重试列表不为空，加入加载列表
            synchronized (cacheList) {
                for (OptAdInfoInner adInfoNew : retryAdList) {
                    if (!cacheList.contains(adInfoNew)) {
                        cacheList.add(adInfoNew);
                    }
                }
                AdLayerSelector.sortByWeightEcpm(cacheList);
            }
            retryAdList.clear();
        }


        AdTextUtils.logDebugBuilder(
                AdTextUtils.newBuilderFromString("["), placementId, "] 局部加载，开始bid", "algorithm");
        // The rest of the partial load runs in this callback. The list may come back empty, which
        // ends the round.
        AdLoader.sortByWeight(ctx, rule, cacheList, result -> {
            AdTextUtils.logDebugBuilder(
                    AdTextUtils.newBuilderFromString("["), placementId, "] 局部加载，bid完成", "algorithm");
            if (cacheList.isEmpty()) {
                AdTextUtils.logDebugBuilder(
                        AdTextUtils.newBuilderFromString("["), placementId, "] 局部加载，bid完成，加载列表为空", "algorithm");
                finishLoad(true, false);
                return;
            }

            AdEventReporter.reportReward();
            startTime = System.currentTimeMillis();

            // Same rule as the full load: blocking serial loading is moved off the main thread.
            if (isMainThread()){
                SerialLoadTask localLoadTask = new SerialLoadTask(this, ctx);
                TaskScheduler.executor.execute(localLoadTask);
            }else{
                loadSerially(ctx);
            }

        });
    }

    /**
     * 算法中加载对象：单个加载广告，并进行回调
     * @param ctx
     * @param list
     * @param global
     * @param group
     * @param load
     */
    public final void loadAdList(Context ctx, List<OptAdInfoInner> list, boolean global, boolean group, boolean load) {
        // Early exits still release the latch for this chain, so a waiting group or serial await
        // is not left waiting on it.
        if (list == null || list.isEmpty() || !working) {
            releaseLatch(group, load);
            return;
        }
        //OptAdInfoInner中取第一个元素
        OptAdInfoInner optAdInfo = list.get(0);
        // Only group, bid and fallback loads pass global true and stop once the cache is full.
        if (global) {
            if (isCacheFull()) {
                releaseLatch(group, load);
                return;
            }
        }
        // An ad whose bid info message equals "not init" is skipped and stays in the list. Its
        // chain releases the latch at once.
        if (optAdInfo.getBidInfo() != null && optAdInfo.getBidInfo().message != null && optAdInfo.getBidInfo().message.equals("not init")) {
            releaseLatch(group, load);
            return;
        }

        // For platform id 20 the floor value is the price of the second cached holder, else the
        // first, else 0. Example: prices [3.0, 2.0] give 2.0; [3.0] gives 3.0.
        if (optAdInfo.getPlatformId() == 20){
            double mpPrice = 0;
            final List adHolders = getCacheManager().getAdList(placementId);
            if (adHolders.size() > 1) {
                mpPrice = ((AdHolder<?>) adHolders.get(1)).getPrice();
            }else if(adHolders.size() > 0){
                mpPrice = ((AdHolder<?>) adHolders.get(0)).getPrice();
            }
            optAdInfo.setCpmValueForFloor(mpPrice);
        }


        AdLog.d("algorithm",
                AdTextUtils.newBuilderFromString("[").append(placementId).append("] 准备开始加载广告：").append(optAdInfo.getInstanceId()).toString());

        // Shadows the round's startTime field; used only to report this instance's load duration.
        long startTime = System.currentTimeMillis();
        if (AppContextHolder.getInstance().isPlatformEnabled(optAdInfo.getPlatformId())){
            AdEventReporter.reportStop();
        }
        // Created with time 0 and no callback; the callback is attached below before load starts.
        T holder = createAd(ctx, 0, adUnitId, placementId, optAdInfo, null);
        holder.loadCallback =  new AdLoadCallback() {
            @Override
            public void onCached() {
                // Puts the holder into the cache when this callback fires.
                getCacheManager().put(placementId, holder);
            }

            @Override
            public void onStart(int type, OptAdInfoInner adInfo, ActualAd data) {

            }

            @Override
            public void onSuccess(int type, String reason,  OptAdInfoInner adInfo, ActualAd data) {
                if (AppContextHolder.getInstance().isPlatformEnabled(adInfo.getPlatformId())){
                    AdEventReporter.reportAdEcpm(optAdInfo, System.currentTimeMillis() - startTime, true);
                }
                // Result handling uses the ad info passed to this callback, while the report uses
                // the ad this chain loaded.
                handleInstanceResult(ctx, adInfo, holder, list, true, global, 0, 0, "", group, load);
            }

            @Override
            public void onError(int type, OptAdInfoInner adInfo, ActualAd data, int domain, int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(int type, int errorCode, int domain, String errorMsg, String errorReason) {
                if (AppContextHolder.getInstance().isPlatformEnabled(optAdInfo.getPlatformId())){
                    AdEventReporter.reportAdEcpm(optAdInfo, System.currentTimeMillis() - startTime, false);
                }

                BidInfo bidInfo = optAdInfo.getBidInfo();
                if (bidInfo != null && bidInfo.listener != null) {
                    // Bid loss is reported unless errorCode is -2009. At this point list.get(0) is
                    // still this ad, since removal happens afterwards in handleInstanceResult.
                    if (errorCode != -2009){
                        // 不是 初始化错误 进行bid 通知
                        if (list.size() > 0) {
                            bidInfo.listener.notifyLoss(optAdInfo, list.get(0), BidLoseReason.AD_LOAD_FAIL);
                        } else {
                            bidInfo.listener.notifyLoss(optAdInfo, null, BidLoseReason.AD_LOAD_FAIL);
                        }
                    }
                }

                // A failure carries no holder, so onAdLoadResult's failure branch never touches
                // one.
                handleInstanceResult(ctx, optAdInfo, null, list, false, global, errorCode, domain, errorMsg, group, load);
            }

            @Override
            public void onBidLoss(int type, OptAdInfoInner adInfo, ActualAd data) {
                if (adInfo != null) {
                    BidInfo bidInfo = adInfo.getBidInfo();
                    if (bidInfo != null && bidInfo.listener != null) {
                        // The ad after this one in the list, when present, is passed as the next
                        // ad; with a single entry null is passed.
                        if (list.size() > 1) {
                            bidInfo.listener.notifyWin(adInfo, list.get(1));
                        } else {
                            bidInfo.listener.notifyWin(adInfo, null);
                        }
                    }
                }else{
                    // With no ad info, only the simple report for this chain's ad is sent.
                    if (AppContextHolder.getInstance().isPlatformEnabled(optAdInfo.getPlatformId())){
                        AdEventReporter.reportAdSimple(optAdInfo);
                    }
                }
            }

            @Override
            public void onEvent(AdDataResult result, OptAdInfoInner adInfo, ActualAd data) {

            }

            @Override
            public void onProgress(int type, OptAdInfoInner adInfo, ActualAd data, int progress) {

            }

            @Override
            public void onShow(OptAdInfoInner adInfo, ActualAd data) {

            }

            @Override
            public void onClick(int type, OptAdInfoInner adInfo, ActualAd data) {

            }

            @Override
            public void onClose(OptAdInfoInner adInfo, ActualAd data) {

            }
        };

        // Loading starts here. The callbacks above continue the chain and release the latch.
        holder.load(extras);
    }

    /**
     * 广告回调，重新请求实例
     * @param ctx
     * @param optAdInfo
     * @param holder
     * @param list
     * @param result
     * @param global
     * @param code
     * @param reason
     * @param errorMsg
     * @param group
     * @param bid
     */
    public final void handleInstanceResult(Context ctx, OptAdInfoInner optAdInfo, T holder, List<OptAdInfoInner> list, boolean result, boolean global, int code, int reason, String errorMsg, boolean group, boolean bid) {
        try {
            // The cache is updated first, so a thread woken by the latch sees the new holder when
            // it checks isCacheFull.
            onAdLoadResult(ctx, optAdInfo, holder, result, code, reason, errorMsg);

            if (result) {
                //广告加载成功
                releaseLatch(group, bid);

            } else {
                // A failed ad leaves both lists. Code -2009 failures are kept once each for the
                // next partial load.
                if (cacheList.contains(optAdInfo) || list.contains(optAdInfo)){
                    synchronized (cacheList){
                        //广告加载失败，在AD列表中删除此广告
                        cacheList.remove(optAdInfo);
                    }
                    list.remove(optAdInfo);
                    // 本地加载重试
                    if (code == -2009 && !retryAdList.contains(optAdInfo)) {
                        retryAdList.add(optAdInfo);
                    }

                    // Example: list [a,b]. If a fails, b loads. If b also fails, the list is empty
                    // and the latch is released.
                    if (list.isEmpty()) {
                        releaseLatch(group, bid);
                    } else {
                        loadAdList(ctx, list, global, group, bid);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception still releases the latch so the waiting worker thread resumes.
            releaseLatch(group, bid);
        }
    }

    public final boolean isCacheFull() {
        // A cacheCount of 0 or less makes this always true, so every check ends at the full-cache
        // branch.
        return getCacheManager().getAdList(placementId).size() >=cacheCount;
    }


    /**
     * True only when called on the thread of Android's main looper.
     */
    public final boolean isMainThread(){
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public boolean isLoadComplete(){
        return loadComplete.get();
    }

    /**
     * 结束流程
     * @param ctx
     */
    public final void finishRound(Context ctx) {
        // With auto refresh on, an ad loaded and the cache still short, a new check is queued
        // after finishLoad clears loading so it is not rejected as a concurrent run.
        //如果已经加载过广告，并且开启自动刷新，并且cache池内广告未达到策略要求
        boolean refreshAgain = hasLoadedAd && autoRefresh && !isCacheFull();

        // bid 回调处理
        if (!cacheList.isEmpty()) {
            // The first non-null ad left in cacheList counts as the winner. Every later ad with a
            // bid listener is told it lost to that ad. Example: [a,b,c] makes b and c lose to a.
            OptAdInfoInner win = null;
            int count = 0;
            for (OptAdInfoInner adInfo : cacheList) {
                if (adInfo != null)  {
                    if (count == 0){
                        win = adInfo;
                    }
                    if (count > 0) {
                        final BidInfo bidInfo = adInfo.getBidInfo();
                        if (bidInfo != null && bidInfo.listener != null) {
                            bidInfo.listener.notifyLoss(adInfo, win, BidLoseReason.LOST_TO_HIGHER_BIDDER);
                        }
                    }
                    count++;
                }
            }
        }

        // A stopped loader finishes without a listener callback and without a timing report.
        if (working){
            long time = System.currentTimeMillis() - startTime;
            AdEventReporter.reportTimedAdEvent(time, hasLoadedAd, extraInfo);
            finishLoad(true, false);
        }else{
            finishLoad(false, false);
        }

        if (refreshAgain){
            checkCache(true);
        }
    }


    /**
     * The returned holder must be non-null. loadAdList attaches loadCallback to it and calls load
     * right away.
     */
    public abstract T createAd(Context ctx, long time, String adUnitId, String placementId, OptAdInfoInner optAdInfo, AdLoadCallback callback);
    /**
     * Called by the constructor, isCacheFull and each put. These all use one cache only if each
     * call returns the same manager.
     */
    public abstract R getCacheManager();

    /**
     * In-flight loads are not cancelled. They see working false at the next loadAdList and release
     * their latches, and finishLoad then schedules nothing.
     */
    public void stopWork() {
        synchronized (this) {
            if (working) {
                AdLog.d("algorithm", "[" + placementId + "] stopWork");
                if (refreshTask != null) {
                    TaskScheduler.cancelTask(refreshTask);
                }

                if (fallbackTask != null){
                    TaskScheduler.cancelTask(fallbackTask);
                }
                refreshTask = null;
                working = false;
            }
        }
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public final void onAdLoadResult(Context ctx, OptAdInfoInner optAdInfo, T holder, boolean result, int code, int reason, String errorMsg) {

        if (result) {
            // The holder keeps the ad's weight ecpm before it enters the cache.
            holder.weightEcpm = optAdInfo.getWeightEcpm();
            getCacheManager().put(placementId, holder);

            AdLog.d("algorithm","[" + placementId +"] 加载广告成功：" + optAdInfo.getInstanceId());
            // Checked before hasLoadedAd is set below, so onAdLoadFirst fires for the first
            // success of a round.
            if (!hasLoadedAd) {
                if (loadListener != null) {
                    //对第一次加载成功的广告进行回调
                    loadListener.onAdLoadFirst(holder.actualAd.adInfo);
                }
            }
            // Only the extended listener receives per-instance results, both here and in the
            // failure branch.
            if (loadListener instanceof OptAdLoadExListener){
                OptAdInfo info = new OptAdInfo();
                info.setValueFromInner(optAdInfo);
                ((OptAdLoadExListener) loadListener).onInstanceLoadEnd(OptStatus.STATUS_SUCCESS, info, null);
            }

            hasLoadedAd = true;
            if (firstLoadedAd == null){
                firstLoadedAd = optAdInfo;
                System.currentTimeMillis();
            }

        } else {
            if (loadListener instanceof OptAdLoadExListener){
                OptAdInfo info = new OptAdInfo();
                info.setValueFromInner(optAdInfo);
                ((OptAdLoadExListener) loadListener).onInstanceLoadEnd(OptStatus.STATUS_FAILED, info, new OptAdError(code, reason, errorMsg));
            }
            final GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            // Failures from platforms listed in the test-mode ids are shown as a long Toast with
            // type, platform and message.
            if (globalConfig != null && globalConfig.getTestModeAdnId() != null) {
                if (globalConfig.getTestModeAdnId().contains(optAdInfo.getPlatformId())) {
                    Toast.makeText(ctx, AdTextUtils.newBuilderFromString("type:").append(optAdInfo.getAdType()).append(" platform:").append(optAdInfo.getPlatformId()).append(" error:").append(errorMsg).toString(), Toast.LENGTH_LONG).show();
                }
            }
            AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[").append(placementId).append("] 加载广告失败：").append(optAdInfo.getInstanceId()).toString());
        }

        // Called after both success and failure.
        getCacheManager().notifyChanged();
    }

    /**
     * 此轮广告加载结束
     */
    public final void finishLoad(boolean schedule, boolean forced) {
        AdLog.d("algorithm", AdTextUtils.newBuilderFromString("[").append(placementId).append("] 算法流程结束，结束").toString());
        AdTextUtils.logDebugBuilder(new StringBuilder().append("["), placementId, "] =========================", "algorithm");

        // forced lets a full cache count as success even when nothing loaded this round. With
        // schedule false the listener hears nothing.
        boolean result = hasLoadedAd || forced;
        // loading is cleared before rescheduling so a checkCache started from here can win
        // compareAndSet.
        loading.set(false);
        loadComplete.set(true);
        if (schedule) {
            if (result){
                // Success reports the first cached holder's ad; an empty cache still reports
                // ERROR_LOAD_WF_NO_AD.
                List validCache = getCacheManager().getAdList(placementId);
                if (validCache == null || validCache.size() == 0) {
                    if (loadListener != null) {
                        loadListener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getCode()
                                , 0, OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getMsg()));
                    }
                }else{
                    if (loadListener != null) {
                        loadListener.onAdLoadEnd(OptStatus.STATUS_SUCCESS, ((AdHolder<?>) validCache.get(0)).actualAd.adInfo, null);
                    }
                }
            }else{
                if (loadListener != null) {
                    loadListener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getCode()
                            , 0, OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.getMsg()));
                }
            }
        }

        // Only a working loader reschedules. A postponed external request takes priority over the
        // timed refresh.
        if (working){
            if (refreshTask != null) {
                TaskScheduler.cancelTask(refreshTask);
            }
            if (autoRefresh && pendingCount == 0){
                // A re-check is scheduled 30 seconds after this round, when auto refresh is on and
                // nothing is pending.
                refreshTask = TaskScheduler.schedule( () -> checkCache(true), 30, TimeUnit.SECONDS);
            }else if (pendingCount > 0) {
                //有被挂起的外部加载请求，计数减一后再次检查缓存
                pendingCount--;
                // Example: pendingCount 2 becomes 1 and a new external check runs now; the refresh
                // is scheduled only once the count is 0.
                if (pendingCount < 0){
                    pendingCount = 0;
                }
                checkCache(false);
            }
        }
    }

    @Override
    public void load(boolean autoLoad, OptAdLoadListener listener) {
        // Auto refresh and the listener are set before startWork, so this first check counts as
        // external.
        autoRefresh = autoLoad;
        this.loadListener = listener;
        startWork(false);
    }

    @Override
    public boolean isAutoLoad() {
        return autoRefresh;
    }

    @Override
    public void startAutoLoad(boolean internal) {
        // internal is passed as reload, so it decides whether the check counts as automatic.
        autoRefresh = true;
        startWork(internal);
    }

    @Override
    public void stopAutoLoad() {
        autoRefresh = false;
        stopWork();
    }

    @Override
    public void pauseAutoLoad() {
        // Unlike stopAutoLoad, autoRefresh keeps its value, so a later startWork resumes automatic
        // refreshing.
        stopWork();
    }

    @Override
    public void release() {
        autoRefresh = false;
        // With the listener cleared, every later callback is skipped by its null check.
        loadListener = null;
        stopWork();
    }

    @Override
    public OptAdLoadListener getListener() {
        return loadListener;
    }

    @Override
    public int getStrategyMode() {
        // Always reports waterfall mode.
        return ControllerData.STRATEGY_MODE_WATERFALL;
    }
}
