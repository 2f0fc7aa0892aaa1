/*
 * Lists installed apps with their sizes, lets the user select some, and uninstalls the selection
 * one app at a time through the system delete screen. On resume, if getUsageStatsPermissions
 * reports nothing missing, the presenter loads the list on an io thread; otherwise a permission
 * dialog is offered. Results come back through the ScanView methods showAppList and showAppInfo,
 * and showAppList loads icons in the background before filling the adapter. The uninstall button
 * handler fills pendingUninstallList and calls uninstallNext. Each onActivityResult then takes the
 * next entry until the queue is empty, when an interstitial or the pending toast is shown. A scan
 * survives recreation through the saved manageStatus and the static ScanResultCache fields written
 * in onSaveInstanceState.
 */
package com.ralvanix.assist.ui.appmanage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvanix.assist.ad.JunkAdUtil;
import com.ralvanix.assist.base.utils.PermissionsHelper;
import com.ralvanix.assist.baseui.BaseFragment;
import com.ralvanix.assist.baseui.dialog.PermissionSingleDialog;
import com.ralvanix.assist.baseui.widget.EmptyView;
import com.ralvanix.assist.data.model.AppInfo;
import com.ralvanix.assist.receiver.AppInstallReceiver;
import com.ralvanix.assist.ui.permission.GuideUsageActivity;
import com.ralvanix.news.weather.heart.eraser.R;

import ad.text.AdTextUtils;
import app.scan.gate.AppUtils;
import app.cache.scan.ScanView;
import app.cache.scan.AppSizePresenter;
import app.cache.scan.ScanResultCache;
import app.cache.garbage.NetworkPermissionUtils;
import app.cache.garbage.FragmentGuard;
import app.cache.garbage.ToastUtil;
import app.activity.AppRuntime;
import app.activity.EventBus;
import app.util.SizeFormatter;
import app.util.size.SizeInfo;
import app.shared.core.ads.events.AdCloseEvent;
import app.core.lib.bus.event.ItemEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AppManageFragment extends BaseFragment implements ScanView {
    @BindView(R.id.ajd)
    public TextView mTvCount;
    @BindView(R.id.anx)
    public TextView mTvSize;
    @BindView(R.id.te)
    public ImageView mIvChooseAll;
    @BindView(R.id.a7q)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_uninstall)
    public Button mBtnUninstall;
    @BindView(R.id.ol)
    public Group mGroupContent;
    @BindView(R.id.mq)
    public EmptyView mEmptyView;
    @BindView(R.id.xg)
    public View mLayoutLoading;

    public AppAdapter appAdapter;
    public AppSizePresenter presenter;
    /**
     * Queue of selected apps still to uninstall, filled by the uninstall button handler and
     * drained from the front by uninstallNext, one delete screen at a time.
     */
    public List<AppInfo> pendingUninstallList = new ArrayList<>();
    public static String lastUninstallPackage; // package name of the last app user chose to uninstall
    /**
     * Static like lastUninstallPackage, so it is shared by every instance; uninstallNext clears
     * both half a second after the queue runs out.
     */
    public static String pendingPackageName;
    /**
     * Set once the presenter load starts in onResume, so later resumes neither reload nor show the
     * permission dialog again.
     */
    public boolean loadStarted = false; // whether loading of the app list has been started
    public AppInfo currentInfo; // the information of the app currently waiting for uninstall operation
    public boolean adShown; // whether the ad interstitial has been shown
    /**
     * showAppList compares this with the new list size to tell whether an uninstall removed a row;
     * 0 means no uninstall batch has been started.
     */
    public int lastItemCount; // item count of the list when the uninstall was started
    /**
     * Set by showAppList when the list shrank after an uninstall; showPendingToast clears it, so
     * each setting yields at most one toast.
     */
    public boolean toastPending = false; // whether a toast is pending
    public PermissionSingleDialog permissionDialog2;
    /**
     * Saved in the bundle and set to 1 by showAppList; onResume and restoreFromCache treat a
     * nonzero value plus a cached list as a scan to reuse.
     */
    public int manageStatus = 0; // 0 -> no info, 1 -> info loaded

    /**
     * Icon-loading subscription from the latest showAppList call; each call replaces it, and
     * onDestroy disposes the current one.
     */
    public Disposable loadDisposable = null;

    @Override
    public int getLayoutId() {
        return 2131558663;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        bindViews();
        setupViews();

        // Restoring manageStatus lets onResume and restoreFromCache reuse a list kept in
        // ScanResultCache instead of scanning again.
        if (savedInstanceState != null) {
            manageStatus = savedInstanceState.getInt("app_manage_status", 0);
        }

        appAdapter = new AppAdapter();
        // A tap on a row and a tap on its child view with id td both toggle that row's selection.
        appAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleSelection(AppManageFragment.this, position);
            }
        });
        appAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.td) {
                    toggleSelection(AppManageFragment.this, position);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // If the divider cannot be built or added, for example when the drawable fails to load,
        // the error is logged and the list still shows without dividers.
        try {
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.qu));
            mRecyclerView.addItemDecoration(dividerDecoration);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With no item animator, the notifyItemChanged calls made on each selection toggle redraw
        // the row at once instead of animating a change.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(appAdapter);
        // The adapter is still empty here, so count and total are 0: the first icon is set and the
        // uninstall button starts disabled.
        refreshSelection();
    }

    @Override
    public void restoreFromCache() {
        // show the result kept in onSaveInstanceState instead of scanning again
        if (manageStatus != 0 && ScanResultCache.appInfoList != null) {
            presenter.appList = ScanResultCache.appInfoList;
            presenter.lastUsedMap = ScanResultCache.appSizeMap;
            presenter.totalSize = ScanResultCache.totalSize;
            ((ScanView) presenter.ref.get()).showAppList(presenter.appList, presenter.totalSize, true, presenter.lastUsedMap != null);
            AdTextUtils.newBuilderFromString("AppManage========  onActivityCreated()   usageStatsMap:").append(presenter.lastUsedMap)
                    .append(",  mAppList:").append(presenter.appList).append(",  mTotalSize:").append(presenter.totalSize)
                    .toString();
        }
    }

    @Override
    public void registerEvents() {
        // An ad-close event of type 2 flushes any pending toast; when uninstallNext shows an
        // interstitial, it skips its own toast.
        EventBus.Holder.INSTANCE.bus.ofType(AdCloseEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(statusEvent -> {
                    if (2 == statusEvent.getAdType()) {
                        showPendingToast();
                    }
                }, throwable -> {
                });
        // Item events redraw the whole list only when they ask for a refresh, and are ignored once
        // the activity is finishing or FragmentGuard rejects the fragment.
        EventBus.Holder.INSTANCE.bus.ofType(ItemEvent.class)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemEvent -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (FragmentGuard.isInvalid(AppManageFragment.this)) {
                        return;
                    }

                    if (!itemEvent.shouldRefresh()) {
                        return;
                    }

                    try {
                        appAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> throwable.getMessage());
    }

    /**
     * Flips one row's selection, redraws that row and recomputes the footer; if getItem throws or
     * returns null, nothing changes.
     */
    public static void toggleSelection(AppManageFragment fragment, int position) {
        AppInfo appInfo = null;
        try {
            appInfo = fragment.appAdapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            appInfo.setSelected(!appInfo.isSelected());
            try {
                fragment.appAdapter.notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.refreshSelection();
        }
    }

    /**
     * Counts the selected rows and sums their sizes to pick the choose-all icon, build the button
     * label and enable the button. Example: 3 rows with 2 selected of 10 MB and 5 MB give count 2,
     * the partial icon, a label from SizeFormatter for 15 MB and an enabled button.
     */
    public final void refreshSelection() {
        int count = 0;
        long totalSize = 0L;
        List<AppInfo> data = appAdapter.getData();
        int total = data.size();
        for (AppInfo item : data) {
            if (item.isSelected()) {
                count++;
                totalSize += item.getSize();
            }
        }

        // An empty list has count and total both 0, so it takes this first branch rather than the
        // all-selected one.
        if (count == 0)
            mIvChooseAll.setImageResource(R.drawable.a93);
        else if (count == total)
            mIvChooseAll.setImageResource(R.drawable.qp);
        else
            mIvChooseAll.setImageResource(R.drawable.qq);

        SizeInfo sizeInfo = SizeFormatter.format(totalSize);
        mBtnUninstall.setText(getString(R.string.atk, AppUtils.formatSizeInfo(sizeInfo) + sizeInfo.unit));
        // Selected apps whose sizes are all 0 leave the button disabled even though the count is
        // above 0.
        if (totalSize > 0) {
            mBtnUninstall.setEnabled(true);
        } else {
            mBtnUninstall.setEnabled(false);
        }
    }

    /**
     * Called when a delete screen returns; the app just handled is deselected and redrawn, then
     * the next queued app is started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentInfo != null) {
            currentInfo.setSelected(false);
            try {
                appAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshSelection();
        }

        // lastUninstallPackage holds a value only from the start of a delete screen until its
        // result arrives here.
        lastUninstallPackage = null;
        uninstallNext();
    }

    /**
     * Starts the delete screen for the head of the queue or, when the queue is empty, ends the
     * batch with an interstitial or a toast.
     */
    public final void uninstallNext() {
        if (pendingUninstallList.size() <= 0) {
            // The block given to runWhenResumed tries the interstitial and shows the pending toast
            // right away only if none was shown.
            runWhenResumed(() -> {
                adShown = JunkAdUtil.INSTANCE.showInterstitial(getActivity(), "softmgr_result_Insert", false);
                if (!adShown) {
                    showPendingToast();
                }
                return null;
            });

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastUninstallPackage = null;
                    pendingPackageName = null;
                }
            }, 500);
            return;
        }
        // Flushes a toast armed by the previous showAppList before the next delete screen opens.
        showPendingToast();

        // remove(0) takes apps in list order, and currentInfo keeps the app so onActivityResult
        // can deselect it.
        currentInfo = pendingUninstallList.remove(0);
        lastUninstallPackage = currentInfo.getPackageName();

        Uri uri = Uri.parse("package:" + currentInfo.getPackageName());
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the flag before showing, so a later call from the ad-close event or from
     * uninstallNext does not repeat the toast.
     */
    public final void showPendingToast() {
        if (toastPending) {
            toastPending = false;
            ToastUtil.show(R.string.bp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume and restoreFromCache read presenter, so it is created here with this fragment
        // as its view.
        presenter = new AppSizePresenter<AppManageFragment>(getContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logEvent2("SoftwareManagement_UninstallSoftware_Show");
        // After the first load has started, later resumes only log the event.
        if (loadStarted)
            return;

        if (NetworkPermissionUtils.getUsageStatsPermissions(getContext()).size() == 0) {
            // A dialog left from an earlier resume is dismissed once no usage permission is
            // missing.
            if (permissionDialog2 != null) {
                permissionDialog2.dismissAllowingStateLoss();
                permissionDialog2 = null;
            }

            // A restored scan is shown by restoreFromCache, so no load starts and loadStarted
            // stays false.
            if (manageStatus != 0 && ScanResultCache.appInfoList != null)
                return;

            loadStarted = true;
            presenter.loading = true;
            // loadApps runs on an io thread with 1 as the seed value; its list goes to
            // presenter.showApps and any error to onLoadError, both on the main thread, and the
            // subscription is kept for onDestroy.
            presenter.subscription = Observable.just(1)
                    .map(value -> presenter.loadApps(value))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> presenter.showApps((List) list), throwable -> presenter.onLoadError(throwable));
        } else {
            // Usage privilege missing
            if (permissionDialog2 == null || !permissionDialog2.isVisible()) {
                permissionDialog2 = new PermissionSingleDialog();
                permissionDialog2.setPermission(NetworkPermissionUtils.getAppUsePermissionText(getContext()));
                permissionDialog2.setDescResId(R.string.aaq);
                // Confirm requests usage access through PermissionsHelper and, 88 ms later, opens
                // the guide screen on top unless the activity is finishing or destroyed by then.
                permissionDialog2.setConfirmClick(() -> {
                    PermissionsHelper.requestUsagePermission(getActivity(), 0);

                    AppRuntime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                GuideUsageActivity.start(activity, 0);
                            }
                        }
                    }, 88);
                    return null;
                });

                if (!getActivity().isFinishing()) {
                    permissionDialog2.show(getActivity().getSupportFragmentManager(), "");
                }

            }
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle carries only manageStatus; the list, usage map and total go into static
        // ScanResultCache fields, which restoreFromCache and onResume check with it.
        outState.putInt("app_manage_status", manageStatus);
        ScanResultCache.appInfoList = presenter.appList;
        ScanResultCache.appSizeMap = presenter.lastUsedMap;
        ScanResultCache.totalSize = presenter.totalSize;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the icon-load and app-load subscriptions so neither callback runs after
        // destroy.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (presenter != null) {
            if (presenter.subscription != null && !presenter.subscription.isDisposed()) {
                presenter.subscription.dispose();
            }
        }
    }

    public final void updateTotalSize(long totalSize) {
        SizeInfo sizeInfo = SizeFormatter.format(totalSize);
        // Writes the formatted number followed by its unit into mTvSize.
        AdTextUtils.setTextFromBuilder(new StringBuilder().append(AppUtils.formatSizeInfo(sizeInfo)), sizeInfo.unit, mTvSize);
    }

    /**
     * Shows the list or the empty view, then updates the size, the count and the footer;
     * manageStatus becomes 1 whenever the first activity check passes, even for an empty list.
     */
    @Override
    public void showAppList(@Nullable List<? extends AppInfo> appInfoList, long totalSize,
                            boolean addBack, boolean hasAuth) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mLayoutLoading.setVisibility(View.GONE);
        appAdapter.hasAuth = hasAuth;
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (appInfoList != null && !appInfoList.isEmpty()) {
                mGroupContent.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // Icons that are missing or already cleared from their WeakReference are reloaded
                // on an io thread; the adapter receives the list only afterwards, on the main
                // thread.
                loadDisposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    // load app icon
                    for (AppInfo info : appInfoList) {
                        if (info.getIcon() == null || info.getIcon().get() == null) {
                            // Only a weak reference is stored, so an icon can be cleared again and
                            // reloaded on a later call.
                            info.setIcon(new WeakReference<>(AppInstallReceiver.getAppIcon(info.getPackageName())));
                        }
                    }
                    emitter.onNext(true);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    appAdapter.setNewData((List<AppInfo>) appInfoList);
                    // lastItemCount is nonzero only after the uninstall button was pressed, and a
                    // different size means a row went away. Example: 8 rows before and 7 after set
                    // lastItemCount to 7 and arm the toast; equal sizes change nothing.
                    if (0 != lastItemCount && lastItemCount != appInfoList.size()) {
                        lastItemCount = appInfoList.size();
                        toastPending = true; // should be toasted after uninstall
                    }
                }, throwable -> throwable.getMessage());
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mGroupContent.setVisibility(View.GONE);
            }
            updateTotalSize(totalSize);
            int appCount = 0;
            // The list holds an ad row besides the apps, so the shown count is one less than the
            // list size: 5 apps and the ad row show 5. An empty or null list shows 0.
            if (appInfoList != null && appInfoList.size() > 0) {
                appCount = appInfoList.size() - 1;
            }
            mTvCount.setText(getString(R.string.ate, String.valueOf(appCount)));

            // Runs before the icon loader's subscriber calls setNewData, so it reflects the
            // adapter data present at this moment.
            refreshSelection();
        }

        manageStatus = 1;
    }

    @Override
    public void showAppInfo(AppInfo item, long totalSize) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        updateTotalSize(totalSize);

        List<AppInfo> appInfoList = appAdapter.getData();
        for (int i = 0; i < appInfoList.size(); i++) {
            if (item == appInfoList.get(i)) {
                try {
                    appAdapter.notifyItemChanged(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public Activity getHostActivity() {
        return getActivity();
    }
}
