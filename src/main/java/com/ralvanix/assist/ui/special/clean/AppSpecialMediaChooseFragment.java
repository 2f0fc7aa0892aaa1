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
import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.view.recylerview.CommonGridLayoutManager;
import com.ralvanix.news.weather.heart.eraser.R;

import app.special.clean.ui.MediaChoosePresenter;
import app.special.clean.ui.MediaChoosePresenterImpl;
import app.special.clean.ui.MediaChooseView;
import app.cleanup.media.store.MediaSelectionManager;
import app.cache.garbage.ActivityNavigator;
import app.cache.garbage.FileOpener;
import app.trash.adapters.MediaAdapter;
import app.common.lib.adapter.item.HeaderItem;
import app.common.lib.adapter.holder.MediaViewHolder;
import app.core.main.common.AppContextHolder;
import app.activity.BaseActivity2;
import app.activity.EventBus;
import app.dialog.base.BaseDialog;
import app.model.MediaGroup;
import app.event.MediaSelectionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import k.a.s.b_2;

/**
 * Screen that lists media for picking; the presenter owns the data and selection, and this
 * fragment only draws it and passes taps back through the adapter listener.
 */
public class AppSpecialMediaChooseFragment extends BaseFragment implements MediaChooseView {

  @BindView
  public RecyclerView fileRecyclerView;

  /**
   * Holds the last state given to updateBottomBar (0, 1 or 2), not a count of picked files;
   * reapplySelection replays it.
   */
  public int selectedCount = 0;
  
  public MediaAdapter adapter;
  public MediaChoosePresenter presenter;

  public int mediaType;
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
  public void refreshItem(final int position) {
    if (adapter == null) {
      return;
    }
    // -1 means the whole list changed, as when audio play state or a whole group's check box
    // flips.
    if (position == -1) {
      adapter.notifyDataSetChanged();
    } else {
      adapter.notifyItemChanged(position);
    }
  }

  @Override
  public void refreshData() {
    if (adapter != null) {
      MediaChoosePresenterImpl choosePresenter = (MediaChoosePresenterImpl) presenter;
      // A fresh copy is handed to the adapter so later changes in the presenter's list do not
      // change the adapter's rows behind its back.
      List items = new ArrayList<>(
          choosePresenter
              .getMediaList());
      adapter.setItems(items);
      // With keepOpen set, an empty list keeps the screen open instead of closing the host
      // activity.
      if (!((MediaChoosePresenterImpl) presenter).keepOpen) {
        finishIfEmpty();
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void finishIfEmpty() {
    // Relies on adapter being non-null; refreshData only calls this after its own null check.
    if (adapter.getItemCount() == 0) {
      Activity activity = getActivity();
      if (activity != null && !activity.isFinishing()) {
        activity.finish();
      }
    }
  }

  @Override
  public void onDataEmpty() {

  }

  @Override
  public void reapplySelection() {
    updateBottomBar(selectedCount);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      this.mediaType = bundle.getInt("extra_by_type", 0);
    }

    // mediaList, isSpecialSelection, spanCount, columnCount and sortOrder must be set before this
    // runs, because they are read here and never later.
    presenter = new MediaChoosePresenterImpl(getActivity(), mediaType, this, isSpecialSelection, spanCount, columnCount, sortOrder);
    MediaChoosePresenterImpl choosePresenter = (MediaChoosePresenterImpl) presenter;
    choosePresenter.sourceMedia = mediaList;
    choosePresenter.selectionManager = new MediaSelectionManager(AppContextHolder.get().context, choosePresenter.byType);
    // With no media, no layout manager or adapter is set, so adapter stays null and refreshItem
    // and refreshData do nothing.
    if (mediaList != null && !mediaList.isEmpty()) {
      RecyclerView.LayoutManager layoutManager;
      boolean gridLayout = choosePresenter.displayType == 1 || choosePresenter.displayType == 2;
      if (gridLayout) {
        layoutManager = new CommonGridLayoutManager(choosePresenter.viewRef.get().getHostActivity(), 3);
      } else {
        layoutManager = new LinearLayoutManager(choosePresenter.viewRef.get().getHostActivity());
      }
      if (layoutManager instanceof GridLayoutManager) {
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            // Headers take all 3 columns, so each group starts on a new row; this 3 must match the
            // span count passed above.
            return adapter.items.get(position) instanceof HeaderItem ? 3 : 1;
          }
        });
      }
      // All animation times are zeroed so the frequent full refreshes from selection and audio
      // taps do not flash or shift rows.
      final SimpleItemAnimator animator = (SimpleItemAnimator) fileRecyclerView.getItemAnimator();
      if (animator != null) {
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        animator.setSupportsChangeAnimations(false);
      }
      fileRecyclerView.setLayoutManager(layoutManager);
      adapter = new MediaAdapter(((MediaChoosePresenterImpl) presenter).getMediaList(), mediaType);
      fileRecyclerView.setAdapter(adapter);
      adapter.itemClickListener = (v, item, position) -> {
        MediaChoosePresenterImpl clickPresenter = (MediaChoosePresenterImpl) presenter;
        // A tap tagged "TAG_VIEW" opens or plays the file; any other tap toggles selection.
        boolean isViewClick = "TAG_VIEW".equals(v.getTag());
        int state = 2;
        if (isViewClick && item instanceof Media) {
          Media media = (Media) item;
          if (!FileOpener.isVideo(media.path) && !FileOpener.isImage(media.path)) {
            if (FileOpener.isAudio(media.path)) {
              int audioPlayState = media.audioPlayState;
              if (audioPlayState == 0) {
                if (clickPresenter.mediaPlayer == null) {
                  clickPresenter.mediaPlayer = new MediaPlayer();
                }
                if (clickPresenter.mediaPlayer.isPlaying()) {
                  clickPresenter.mediaPlayer.stop();
                }
                // reset is required before setDataSource can be called again on a player that has
                // played before.
                clickPresenter.mediaPlayer.reset();
                try {
                  // only one audio item plays at a time
                  for (int i = 0; i < clickPresenter.mediaGroups.size(); i++) {
                    if (clickPresenter.mediaGroups.get(i) instanceof MediaGroup) {
                      Iterator<Media> iterator = clickPresenter.mediaGroups.get(i).mediaList.iterator();
                      while (iterator.hasNext()) {
                        iterator.next().audioPlayState = 0;
                      }
                    }
                  }
                  // Play state: 0 stopped, 1 paused, 2 playing. Clearing every item first means
                  // only this one shows as playing.
                  media.audioPlayState = 2;
                  clickPresenter.mediaPlayer.setDataSource(media.path);
                  clickPresenter.mediaPlayer.prepare();
                  clickPresenter.mediaPlayer.start();
                  clickPresenter.mediaPlayer.setOnCompletionListener(mp -> clickPresenter.onPlayCompleted(media, mp));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else if (audioPlayState == 2) {
                MediaPlayer player = clickPresenter.mediaPlayer;
                if (player != null) {
                  player.pause();
                }
                media.audioPlayState = 1;
              } else if (audioPlayState == 1) {
                MediaPlayer player = clickPresenter.mediaPlayer;
                if (player != null) {
                  player.start();
                }
                media.audioPlayState = 2;
              }
              clickPresenter.viewRef.get().refreshItem(-1);
            } else {
              FileOpener.openFile(clickPresenter.viewRef.get().getHostActivity(), media.path);
            }
          } else {
            ActivityNavigator.openMediaView(clickPresenter.viewRef.get().getHostActivity(), clickPresenter.calculateType,
                media, Boolean.valueOf(clickPresenter.fromCleaning), Integer.valueOf(clickPresenter.byType),
                clickPresenter.showType);
          }
        } else {
          if (item instanceof Media) {
            Media media = (Media) item;
            int timeType = media.timeType;
            // The group size is passed so the selection manager can tell when the whole group has
            // become selected, which it returns as allSelected.
            if (clickPresenter.selectionManager.isSelected(media)) {
              clickPresenter.selectionManager.unselect(media,
                  clickPresenter.getGroupMedia(timeType, media.pkgName).size());
              media.isSelect = false;
              EventBus.Holder.instance.post(new MediaSelectionEvent(clickPresenter.byType, timeType, false,
                  clickPresenter.selectionManager.getSelectedSize(timeType, media.pkgName), media.pkgName));
            } else {
              boolean allSelected = clickPresenter.selectionManager.select(media,
                  clickPresenter.getGroupMedia(timeType, media.pkgName).size());
              media.isSelect = true;
              EventBus.Holder.instance.post(new MediaSelectionEvent(clickPresenter.byType, timeType, allSelected,
                  clickPresenter.selectionManager.getSelectedSize(timeType, media.pkgName), media.pkgName));
            }
            clickPresenter.viewRef.get().refreshItem(position);
          } else if (item instanceof Boolean) {
            // A Boolean item is a group header check box; its value is the new checked state.
            try {
              boolean checked = (Boolean) item;
              List groupMedia;
              String pkgName;
              // When grouped by time, the adapter position is used as the time group index; when
              // grouped by package, the package name comes from the view tag and timeType becomes
              // -1.
              int timeType = position;
              if (clickPresenter.byType == 0) {
                groupMedia = clickPresenter.getGroupMedia(position, null);
                pkgName = null;
              } else {
                pkgName = (String) v.getTag();
                groupMedia = pkgName != null ? clickPresenter.groupMap.get(pkgName) : null;
                timeType = -1;
              }
              // groupMedia is null when the tag has no package or the map has no entry; the catch
              // then drops the tap with no change.
              Iterator iterator = groupMedia.iterator();
              // The event carries the summed size of the group's files, e.g. three files of 2, 3
              // and 5 bytes give 10.
              long totalSize = 0L;
              while (iterator.hasNext()) {
                totalSize += ((Media) iterator.next()).size;
              }
              if (checked) {
                clickPresenter.selectionManager.selectAll(groupMedia, timeType);
                EventBus.Holder.instance.post(new MediaSelectionEvent(clickPresenter.byType, timeType, true, totalSize, pkgName));
              } else {
                clickPresenter.selectionManager.clearSelection(timeType, pkgName);
                EventBus.Holder.instance.post(new MediaSelectionEvent(clickPresenter.byType, timeType, false, 0L, pkgName));
              }
              clickPresenter.viewRef.get().refreshItem(-1);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // The total is cast to int, so it can wrap above Integer.MAX_VALUE; a wrapped negative
          // value counts as nothing selected.
          int selectedTotal = (int) clickPresenter.selectionManager.getSelectedTotal();
          int selectedItems = clickPresenter.selectionManager.selectedMedia.size();
          // 0 = nothing selected, 1 = files selected, 2 = a nonzero total with an empty selection
          // list.
          if (selectedTotal > 0) {
            if (selectedItems > 0) {
              state = 1;
            }
          } else {
            state = 0;
          }
          clickPresenter.viewRef.get().updateBottomBar(state);
        }
      };
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      MediaChoosePresenterImpl choosePresenter = (MediaChoosePresenterImpl) presenter;
      MediaPlayer player = choosePresenter.mediaPlayer;
      if (player != null) {
        // The player is released here because no later callback does it; the fragment's playback
        // ends with it.
        player.stop();
        choosePresenter.mediaPlayer.release();
      }
    }
    if (adapter != null) {
      // Cancels any background work still held by row holders so it cannot write into views after
      // the fragment is gone.
      for (MediaViewHolder holder : adapter.holders) {
        b_2 disposable = holder.disposable;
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
        && ((MediaChoosePresenterImpl) presenter).pendingDismiss) {
      MediaChoosePresenterImpl choosePresenter = (MediaChoosePresenterImpl) presenter;
      BaseDialog dialog = choosePresenter.loadingDialog;
      if (dialog != null) {
        dialog.dismissAllowingStateLoss();
        // The flag is cleared only once a dialog is actually found, so the request waits until one
        // exists.
        choosePresenter.pendingDismiss = false;
      }
    }
  }

  @Override
  public void updateBottomBar(int count) {
    // The host must be AppSpecialMediaChooseActivity; any other activity throws ClassCastException
    // here.
    AppSpecialMediaChooseActivity activity = (AppSpecialMediaChooseActivity) getActivity();
    if (activity != null && !activity.isFinishing()) {
      this.selectedCount = count;
      // Buttons are first enabled for any nonzero state, then the branches below turn them off
      // again for 0 and 2.
      activity.cl_save.setSelected(true);
      activity.cl_send.setSelected(true);
      activity.btnBottomDel.setEnabled(true);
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

  @Override
  public BaseActivity2 getHostActivity() {
    return (BaseActivity2) getActivity();
  }
}
