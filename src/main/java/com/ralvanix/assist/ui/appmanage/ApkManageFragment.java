package com.ralvanix.assist.ui.appmanage;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.baseui.BaseActivity;
import com.ralvanix.assist.baseui.BaseFragment;
import com.ralvanix.assist.data.model.TrashChild;
import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.news.weather.heart.eraser.R;

import app.cache.garbage.PermissionUtils;
import app.cache.scan.ApkExpandableAdapter;
import app.cache.scan.ApkInfoDialog;
import app.cache.scan.ApkManagePresenter;
import app.cache.scan.ApkManageView;
import app.cache.scan.DeleteTipDialog;
import app.util.PreferenceStore;
import app.util.SizeFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The APK tab of the app manager: the APK files on the shared storage (ApkManagePresenter) in an
 * installed and a not-installed group. A tap shows one's info (ApkInfoDialog, which can delete a
 * not-installed one); the ticked ones are deleted after the confirmation (DeleteTipDialog, until
 * the user turns it off).
 */
public class ApkManageFragment extends BaseFragment implements ApkManageView {
    public ApkManagePresenter presenter;
    public ApkExpandableAdapter adapter;
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Set while the list loads or the storage permission is asked for; cleared when done. */
    public boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apk_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ApkManagePresenter(getContext(), this);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        adapter = new ApkExpandableAdapter();
        adapter.groupListener = (group, groupPosition) -> {
            boolean select = group.getStatus() != 2;
            for (TrashChild child : group.getChildList()) {
                if (!child.isAd()) {
                    choose(group, child, select);
                }
            }
            onDataChanged();
        };
        adapter.childChooseListener = (group, child, groupPosition, childPosition) -> {
            choose(group, child, !child.isSelect);
            onDataChanged();
        };
        adapter.childClickListener = apkInfo -> new ApkInfoDialog(getActivity(), apkInfo, v -> {
            presenter.addPath(apkInfo.getPath());
            presenter.showDeleteDialog();
        }).dialog.show();
        RecyclerView list = view.findViewById(R.id.rv_apk);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        view.findViewById(R.id.btn_apk_delete).setOnClickListener(v -> confirmDelete());
    }

    @Override
    public void onLazyLoad() {
        loadApkList();
    }

    /** Scans for the APK files, once the storage permission is there (the activity asks for it). */
    public void loadApkList() {
        if (!PermissionUtils.hasStoragePermission()) {
            if (!loading && getActivity() != null) {
                loading = true;
                ((BaseActivity) getActivity()).requestPermission(1,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            return;
        }
        loading = true;
        presenter.groups.clear();
        presenter.selectedPaths.clear();
        presenter.disposable = Observable.<Boolean>create(emitter -> presenter.loadApks(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(presenter::showResult, throwable -> loading = false);
    }

    private void choose(TrashGroup group, TrashChild child, boolean select) {
        if (child.isSelect == select) {
            return;
        }
        child.isSelect = select;
        if (select) {
            group.addChooseSize(child.getSize());
            presenter.addPath(child.getPath());
        } else {
            group.remChooseSize(child.getSize());
            presenter.selectedPaths.remove(child.getPath());
        }
        group.setStatus(presenter.getSelectState(group.getChildList()));
    }

    private void confirmDelete() {
        PreferenceStore store = PreferenceStore.getInstance();
        if (store.getBoolean("uninstall_apk_delete_has_show_confirm", false)
                && store.getBoolean("uninstall_apk_delete_no_longer_remind", true)) {
            presenter.showDeleteDialog();
        } else {
            new DeleteTipDialog(getActivity(), v -> presenter.showDeleteDialog()).dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    // ---- ApkManageView ----

    @Override
    public void showTotalSize(long totalSize) {
        TextView size = getView() == null ? null : getView().findViewById(R.id.tv_apk_total);
        if (size != null) {
            size.setText(SizeFormatter.toSizeInfo(totalSize).toText());
        }
    }

    @Override
    public void showGroups(List<TrashGroup> groups, int installedApkCount, int uninstalledApkCount) {
        loading = false;
        showTotalSize(presenter.totalSize);
        showGroupList(groups);
    }

    @Override
    public void showGroupList(List<TrashGroup> groups) {
        if (getView() == null) {
            return;
        }
        adapter.groups = groups;
        getView().findViewById(R.id.tv_apk_empty).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        if (getView() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        Button delete = getView().findViewById(R.id.btn_apk_delete);
        delete.setEnabled(!presenter.selectedPaths.isEmpty());
    }
}
