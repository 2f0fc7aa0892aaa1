/*
 * Displays one tab's media list and serves as the FileListView of a FileCleanPresenter. The host
 * activity hands in data with setMediaData. onActivityCreated then reads the tab arguments and
 * builds the presenter and its selection manager. When there is data, it also sets up the
 * RecyclerView with an ImageLoader adapter whose clicks go to the presenter. The callbacks refresh
 * rows, rebuild the list, finish the activity when nothing is left, and update the host's share
 * and delete buttons. onDestroy releases the presenter's media player and the row holders'
 * subscriptions.
 */
package com.ralvanix.assist.ui.depthclean.downloadclear;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ralvanix.assist.baseui.BaseFragment;
import com.ralvanix.assist.baseui.widget.EmptyView;
import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.view.recylerview.CommonGridLayoutManager;
import com.ralvanix.news.weather.heart.eraser.R;

import app.trash.adapters.ImageLoader;
import app.common.lib.adapter.holder.MediaViewHolder;
import app.activity.LifecycleTransformer;
import app.common.lib.adapter.item.HeaderItem;
import app.activity.AppRuntime;
import app.activity.BaseActivity2;
import app.cleanup.rx.files.FileCleanPresenter;
import app.cleanup.rx.files.FileListView;
import app.cleanup.rx.files.FileSectionItem;
import app.cleanup.media.store.MediaSelectionManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadClearChooseFragment extends BaseFragment implements FileListView {

    @BindView(R.id.mr)
    public EmptyView emptyview;
    /**
     * Always a FileCleanPresenter once onActivityCreated has run, and null before that, which the
     * activity checks.
     */
    public FileSectionItem sectionItem;
    /**
     * Stays null when the page had no media, so the callbacks that guard on it do nothing.
     */
    public ImageLoader imageLoader;
    @BindView(R.id.nd)
    public RecyclerView fileRecyclerView;

    public boolean isZq;
    public int mode;
    public int fileType;
    public List<Media> mediaList;
    /**
     * Last count passed to showLoadingProgress. The activity replays it when this page is selected
     * again.
     */
    public int selectedCount = 0;
    public int byType;
    public int byIndex;

    @Override
    public void onInitView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showSelectedCount(int size) {
        if (imageLoader == null) {
            return;
        }

        // -1 refreshes every row; any other value is treated as a single adapter position to
        // rebind.
        if (size == -1) {
            imageLoader.notifyDataSetChanged();
        } else {
            imageLoader.notifyItemChanged(size);
        }
    }

    @Override
    public void refreshList() {
        if (imageLoader != null) {
            // Sections are rebuilt from the presenter and copied into a new list for the adapter.
            ArrayList items = new ArrayList<>(((FileCleanPresenter) sectionItem).buildSections());
            imageLoader.setData(items);
            // Once scanning is over, showEmptyView may finish the activity if the adapter now
            // holds no items.
            if (!((FileCleanPresenter) sectionItem).scanning) {
                showEmptyView();
            }
            if (items.size() == 0 && emptyview.getVisibility() != View.VISIBLE) {
                emptyview.setVisibility(View.VISIBLE);
            } else if (items.size() > 0 && emptyview.getVisibility() != View.GONE) {
                emptyview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showEmptyView() {
        // Requires imageLoader to be set; refreshList reaches this only after its own null check.
        if (imageLoader.getItemCount() == 0) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            byType = extras.getInt("extra_by_type", 0);
            byIndex = extras.getInt("extra_by_index", 0);
        }
        // The presenter takes isZq, fileType and mode now, so setMediaData must have been called
        // before this point.
        sectionItem = new FileCleanPresenter(getContext(), byType, this, isZq, fileType, mode, byIndex);
        FileCleanPresenter presenter = (FileCleanPresenter) sectionItem;
        presenter.mediaList = mediaList;
        presenter.selectionManager = new MediaSelectionManager(AppRuntime.getInstance().appContext, presenter.sortMode);
        // Null or empty data shows the empty view and returns before the adapter exists.
        if (mediaList == null || mediaList.isEmpty()) {
            emptyview.setVisibility(View.VISIBLE);
            return;
        }
        LinearLayoutManager layoutManager;
        // A fileCount of 1 or 2 gives a three-column grid; any other value gives a single-column
        // list.
        if (((FileCleanPresenter) sectionItem).fileCount == 1 || ((FileCleanPresenter) sectionItem).fileCount == 2) {
            layoutManager = new CommonGridLayoutManager(((FileCleanPresenter) sectionItem).ref.get().getMediaAdapter(), 3);
        } else {
            layoutManager = new LinearLayoutManager(((FileCleanPresenter) sectionItem).ref.get().getMediaAdapter());
        }
        // The header span of 3 equals the grid's column count, so a header fills exactly one row.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers span the whole row
                    return imageLoader.items.get(position) instanceof HeaderItem ? 3 : 1;
                }
            });
        }
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) fileRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // All animations are switched off so rows changed through showSelectedCount rebind
            // without a fade.
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
            itemAnimator.setSupportsChangeAnimations(false);
        }
        fileRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built from sections computed after the presenter received its media list.
        imageLoader = new ImageLoader(((FileCleanPresenter) sectionItem).buildSections(), byType, byIndex);
        fileRecyclerView.setAdapter(imageLoader);
        imageLoader.onItemClickListener = (view, item, position) -> ((FileCleanPresenter) sectionItem).onItemClick(view, item, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the presenter's player, then disposes each holder's subscription.
        if (sectionItem != null) {
            FileCleanPresenter presenter = (FileCleanPresenter) sectionItem;
            MediaPlayer mediaPlayer = presenter.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                presenter.mediaPlayer.release();
            }
        }
        if (imageLoader != null) {
            for (MediaViewHolder holder : imageLoader.holders) {
                if (holder.disposable != null) {
                    holder.disposable.dispose();
                }
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A dirty presenter with a progress dialog has it dismissed on return.
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws after state has
        // been saved.
        if (sectionItem != null && ((FileCleanPresenter) sectionItem).dirty && ((FileCleanPresenter) sectionItem).progressDialog != null) {
            ((FileCleanPresenter) sectionItem).progressDialog.dismissAllowingStateLoss();
            ((FileCleanPresenter) sectionItem).dirty = false;
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public <T> LifecycleTransformer<T> observe() {
        // Ties presenter subscriptions to this fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public BaseActivity2 getMediaAdapter() {
        // The presenter reaches its activity through this method, so the host must be a
        // BaseActivity2.
        return (BaseActivity2) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dp;
    }

    /**
     * Only stores the values, which take effect when onActivityCreated builds the presenter.
     */
    public void setMediaData(List<Media> mediaList, boolean isZq, int fileType, int mode) {
        this.isZq = isZq;
        this.fileType = fileType;
        this.mode = mode;
        this.mediaList = mediaList;
    }

    @Override
    public void showLoadingProgress(int count) {
        // Casts to DownloadClearChooseActivity, so this only works inside that activity, and does
        // nothing once it is finishing.
        DownloadClearChooseActivity activity = (DownloadClearChooseActivity) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        selectedCount = count;
        int color;
        // Example: count 3 enables share and delete in color mp, and count 0 disables them in
        // color ms. A negative count gets color ms yet leaves both enabled, since only 0 disables
        // them. Select-all is never touched here.
        if (count > 0) {
            color = ContextCompat.getColor(activity, R.color.mp);
        } else {
            color = ContextCompat.getColor(activity, R.color.ms);
        }
        if (count == 0) {
            activity.tvBtnCollect.setEnabled(false);
            activity.tvBtnDel.setEnabled(false);
        } else {
            activity.tvBtnCollect.setEnabled(true);
            activity.tvBtnDel.setEnabled(true);
        }
        activity.tvBtnCollect.setTextColor(color);
        activity.tvBtnDel.setTextColor(color);
    }

}
