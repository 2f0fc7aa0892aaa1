/*
 * Shows the media handed in through mediaList as sectioned rows in a RecyclerView and mirrors the
 * selection state onto the host activity's bottom bar. onActivityCreated builds a
 * FileCleanPresenter from the public fields and the fragment arguments, then creates the layout
 * manager and the adapter from the presenter's sections. The fragment passes itself to the
 * presenter as its FileListView, and those methods redraw one item, rebuild the whole list, close
 * the host when the list is empty, or restyle the bar. onDestroy stops and releases the
 * presenter's MediaPlayer and disposes each view holder's pending Disposable.
 */
package com.ralvanix.assist.ui.special.clean;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ralvanix.assist.baseui.BaseFragment;
import com.ralvanix.assist.ui.view.recylerview.CommonGridLayoutManager;
import com.ralvanix.news.weather.heart.eraser.R;

import app.cleanup.rx.files.FileCleanPresenter;
import app.cleanup.rx.files.FileListView;
import app.cleanup.rx.files.FileSectionItem;
import app.cleanup.media.store.MediaSelectionManager;
import app.trash.adapters.ImageLoader;
import app.common.lib.adapter.item.HeaderItem;
import app.common.lib.adapter.holder.MediaViewHolder;
import sdk.internal.ads.common.AppContextHolder;
import app.activity.BaseActivity2;
import app.dialog.base.BaseDialog;
import com.ralvanix.assist.bean.Media;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class AppSpecialMediaChooseFragment extends BaseFragment implements FileListView {

  /**
   * Assigned by AppSpecialMediaChooseFragment_ViewBinding and set back to null by its unbind.
   */
  @BindView(R.id.nd)
  public RecyclerView fileRecyclerView;

  /**
   * Holds the last state given to showLoadingProgress (0, 1 or 2), not a count of picked files;
   * reapplySelection replays it.
   */
  public int selectedCount = 0;
  
  /**
   * Null until onActivityCreated runs with a non-empty mediaList.
   */
  public ImageLoader adapter;
  /**
   * Always created as a FileCleanPresenter in onActivityCreated, and the code casts it back to
   * that type wherever it reads presenter fields.
   */
  public FileSectionItem presenter;

  /**
   * Read from the "extra_by_type" argument with a default of 0. With no arguments bundle it keeps
   * its current value.
   */
  public int mediaType;
  /**
   * These four values and mediaList are read only in onActivityCreated, so they must be assigned
   * before it runs to reach the presenter.
   */
  public boolean isSpecialSelection;
  public int spanCount;
  public int columnCount;
  public int sortOrder;
  public List<Media> mediaList;

  @Override
  public int getLayoutId() {
    return R.layout.dp;
  }

  @Override
  public void onInitView(View view, Bundle savedInstanceState) {
    initViews();
    loadData();
  }

  @Override
  public void showSelectedCount(final int position) {
    if (adapter == null) {
      return;
    }
    // -1 asks for a full rebind. Any other value is the adapter position of the one cell to
    // redraw.
    if (position == -1) {
      adapter.notifyDataSetChanged();
    } else {
      adapter.notifyItemChanged(position);
    }
  }

  @Override
  public void refreshList() {
    if (adapter != null) {
      FileCleanPresenter choosePresenter = (FileCleanPresenter) presenter;
      // The sections are rebuilt from the presenter and copied into a fresh list before they are
      // handed to the adapter.
      List items = new ArrayList<>(
          choosePresenter
              .buildSections());
      adapter.setData(items);
      // While scanning, an empty list keeps the screen open instead of closing the host
      // activity.
      if (!((FileCleanPresenter) presenter).scanning) {
        showEmptyView();
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showEmptyView() {
    // Relies on adapter being non-null; refreshList only calls this after its own null check.
    if (adapter.getItemCount() == 0) {
      // Only a live host is finished, so a second call while the host is already finishing does
      // nothing.
      Activity activity = getActivity();
      if (activity != null && !activity.isFinishing()) {
        activity.finish();
      }
    }
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {
  }

  /**
   * Redraws the host bar from the stored state without asking the presenter. For example, a stored
   * 2 disables delete again.
   */
  public void reapplySelection() {
    showLoadingProgress(selectedCount);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      this.mediaType = bundle.getInt("extra_by_type", 0);
    }

    // The presenter gets this fragment as its view, plus the pre-set fields. mediaList and the
    // selection manager are set only after construction.
    presenter = new FileCleanPresenter(getActivity(), mediaType, this, isSpecialSelection, spanCount, columnCount, sortOrder);
    FileCleanPresenter choosePresenter = (FileCleanPresenter) presenter;
    choosePresenter.mediaList = mediaList;
    choosePresenter.selectionManager = new MediaSelectionManager(AppContextHolder.getInstance().context, choosePresenter.sortMode);
    // With no media, no layout manager or adapter is set, so adapter stays null and
    // showSelectedCount and refreshList do nothing.
    if (mediaList != null && !mediaList.isEmpty()) {
      RecyclerView.LayoutManager layoutManager;
      // A fileCount of 1 or 2 gives a 3-column grid. Any other value, including 0, gives a
      // single-column list.
      boolean gridLayout = choosePresenter.fileCount == 1 || choosePresenter.fileCount == 2;
      if (gridLayout) {
        layoutManager = new CommonGridLayoutManager(choosePresenter.ref.get().getMediaAdapter(), 3);
      } else {
        layoutManager = new LinearLayoutManager(choosePresenter.ref.get().getMediaAdapter());
      }
      if (layoutManager instanceof GridLayoutManager) {
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            return adapter.items.get(position) instanceof HeaderItem ? 3 : 1;
          }
        });
      }
      // getItemAnimator returns null once the animator is removed, hence the check. Zeroing every
      // duration and turning off change animations makes notifyItemChanged from showSelectedCount
      // redraw a cell at once instead of cross-fading it.
      final SimpleItemAnimator animator = (SimpleItemAnimator) fileRecyclerView.getItemAnimator();
      if (animator != null) {
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        animator.setSupportsChangeAnimations(false);
      }
      fileRecyclerView.setLayoutManager(layoutManager);
      adapter = new ImageLoader(choosePresenter.buildSections(), mediaType, 0);
      fileRecyclerView.setAdapter(adapter);
      // Taps go straight to the presenter with the view, the item and the adapter position.
      adapter.onItemClickListener = (v, item, position) -> ((FileCleanPresenter) presenter).onItemClick(v, item, position);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      FileCleanPresenter choosePresenter = (FileCleanPresenter) presenter;
      // The presenter's player is stopped before it is released.
      MediaPlayer player = choosePresenter.mediaPlayer;
      if (player != null) {
        player.stop();
        choosePresenter.mediaPlayer.release();
      }
    }
    if (adapter != null) {
      // Disposes each holder's pending subscription so its callbacks no longer run after the
      // fragment is gone.
      for (MediaViewHolder holder : adapter.holders) {
        Disposable disposable = holder.disposable;
        if (disposable != null) {
          disposable.dispose();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (presenter != null
        && ((FileCleanPresenter) presenter).dirty) {
      FileCleanPresenter choosePresenter = (FileCleanPresenter) presenter;
      BaseDialog dialog = choosePresenter.progressDialog;
      if (dialog != null) {
        dialog.dismissAllowingStateLoss();
        choosePresenter.dirty = false;
      }
    }
  }

  @Override
  public void showLoadingProgress(int count) {
    // The cast requires the host to be AppSpecialMediaChooseActivity. With no activity, or a
    // finishing one, nothing is stored or drawn.
    AppSpecialMediaChooseActivity activity = (AppSpecialMediaChooseActivity) getActivity();
    if (activity != null && !activity.isFinishing()) {
      this.selectedCount = count;
      // All three actions start enabled, and the branches below switch them off where needed.
      // Values other than 0, 1 and 2 leave them enabled, with icon tints unchanged.
      activity.cl_save.setSelected(true);
      activity.cl_send.setSelected(true);
      activity.btnBottomDel.setEnabled(true);
      // Text colour depends only on count > 0, so state 2 shows active text while its buttons are
      // disabled.
      int colorRes = ContextCompat.getColor(activity, count > 0 ? R.color.mp : R.color.ms);
      if (count == 0) {
        activity.cl_save.setSelected(false);
        activity.cl_send.setSelected(false);
        activity.btnBottomDel.setEnabled(false);
        ImageViewCompat.setImageTintList(activity.iv_delete, ContextCompat.getColorStateList(activity, R.color.hi));
        ImageViewCompat.setImageTintList(activity.iv_save, ContextCompat.getColorStateList(activity, R.color.hi));
        ImageViewCompat.setImageTintList(activity.iv_send, ContextCompat.getColorStateList(activity, R.color.hi));
      } else if (count == 1) {
        ImageViewCompat.setImageTintList(activity.iv_delete, ContextCompat.getColorStateList(activity, R.color.hm));
        ImageViewCompat.setImageTintList(activity.iv_save, ContextCompat.getColorStateList(activity, R.color.hm));
        ImageViewCompat.setImageTintList(activity.iv_send, ContextCompat.getColorStateList(activity, R.color.hm));
      } else if (count == 2) {
        activity.cl_save.setSelected(false);
        activity.cl_send.setSelected(false);
        activity.btnBottomDel.setEnabled(false);
        ImageViewCompat.setImageTintList(activity.iv_delete, ContextCompat.getColorStateList(activity, R.color.hm));
      }

      activity.tv_delete.setTextColor(colorRes);
      activity.tv_save.setTextColor(colorRes);
      activity.tv_send.setTextColor(colorRes);
    }
  }

  /**
   * Returns the host activity, or null when detached. The cast fails unless the host is a
   * BaseActivity2.
   */
  @Override
  public BaseActivity2 getMediaAdapter() {
    return (BaseActivity2) getActivity();
  }
}
