/*
 * Binds the fragment's views by id and wires two click handlers. The uninstall button queues every
 * selected app, adds their summed size to TrashScanner and starts the first uninstall. The
 * choose-all icon selects or clears every row. unbind releases the views and listeners and may run
 * only once.
 */
package com.ralvanix.assist.ui.appmanage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvanix.assist.baseui.widget.EmptyView;
import com.ralvanix.assist.data.model.AppInfo;
import com.ralvanix.news.weather.heart.eraser.R;

import app.scan.gate.AppUtils;
import app.cache.garbage.TrashScanner;

import java.util.List;

public class AppManageFragment_ViewBinding implements Unbinder {
  public AppManageFragment target;

  /**
   * Kept, like chooseAllView, so unbind can detach the click listener.
   */
  public View uninstallView;

  public View chooseAllView;

  @UiThread
  public AppManageFragment_ViewBinding(final AppManageFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.ajd, "field 'mTvCount'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.anx, "field 'mTvSize'", TextView.class);
    target.mIvChooseAll = Utils.findRequiredViewAsType(source, R.id.te, "field 'mIvChooseAll'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.a7q,"field 'mRecyclerView'",RecyclerView.class);
    target.mBtnUninstall = Utils.findRequiredViewAsType(source, R.id.btn_uninstall, "field 'mBtnUninstall'", Button.class);
    target.mGroupContent = Utils.findRequiredViewAsType(source, R.id.ol, "field 'mGroupContent'", Group.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mq, "field 'mEmptyView'", EmptyView.class);
    target.mLayoutLoading = Utils.findRequiredView(source, R.id.xg, "field 'mLayoutLoading'");
    view = Utils.findRequiredView(source, R.id.btn_uninstall, "method 'onUninstallClick'");
    uninstallView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not start the batch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // trigger the uninstall task
        AppUtils.logEvent2("SoftwareManagement_UninstallSoftware_Uninstall_Click");
        long totalSize = 0L;
        // The queue is cleared first, so a click replaces rather than extends an unfinished batch;
        // lastItemCount records the row count for showAppList's shrink check.
        target.pendingUninstallList.clear();
        List<AppInfo> data = target.appAdapter.getData();
        target.lastItemCount = data.size();
        for (AppInfo item : data) {
          if (item.isSelected()) {
            target.pendingUninstallList.add(item);
            totalSize += item.getSize();
          }
        }
        // The summed size of the selection is passed once per click, before the first delete
        // screen opens.
        TrashScanner.getInstance().addTotalCleanSize(totalSize);
        target.uninstallNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.te, "method 'chooseAll'");
    chooseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The icon's own selected state sets the direction, not the rows: with some rows selected
        // but the icon unselected, a click selects every row.
        boolean select = !target.mIvChooseAll.isSelected();
        target.mIvChooseAll.setSelected(select);
        target.mIvChooseAll.setImageResource(select ? R.drawable.qp : R.drawable.a93);
        for (AppInfo app : target.appAdapter.getData()) {
          app.setSelected(select);
        }
        target.appAdapter.notifyDataSetChanged();
        target.refreshSelection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppManageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCount = null;
    target.mTvSize = null;
    target.mIvChooseAll = null;
    target.mRecyclerView = null;
    target.mBtnUninstall = null;
    target.mGroupContent = null;
    target.mEmptyView = null;
    target.mLayoutLoading = null;

    uninstallView.setOnClickListener(null);
    uninstallView = null;
    chooseAllView.setOnClickListener(null);
    chooseAllView = null;
  }
}
