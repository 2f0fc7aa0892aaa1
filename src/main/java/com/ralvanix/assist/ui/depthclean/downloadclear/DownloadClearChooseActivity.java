/*
 * Shows the download-cleanup screen: five tabbed pages of files taken from cached media scanners,
 * with share, delete and select-all buttons. These buttons act on the page currently in view.
 * initView builds the five fragments, the pager and the tabs. initData then either loads media or
 * asks for storage permission, and onResume loads it later once permission exists. loadMedia gives
 * each fragment a cloned list through setMediaData, which must happen before that fragment creates
 * its presenter. Button clicks and page changes reach the current fragment's FileCleanPresenter
 * through its sectionItem field, and each button click logs an analytics event chosen by tab
 * position.
 */
package com.ralvanix.assist.ui.depthclean.downloadclear;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ralvanix.assist.baseui.BaseActivity;
import com.ralvanix.assist.baseui.widget.EmptyView;
import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.DeleteFileConfirmDialog;
import com.ralvanix.assist.ui.dialog.RequestStoragePermissionDialog;
import com.ralvanix.news.weather.heart.eraser.R;

import app.activity.EventBus;
import app.util.ClickUtils;
import app.clean.image.DownloadCache;
import app.event.CleanResult;
import app.cleanup.rx.files.FileCleanPresenter;
import app.cleanup.rx.files.FileDeleteConfirmListener;
import app.cleanup.rx.files.FileSectionItem;
import app.cleanup.rx.files.MediaFileScanner;
import app.cleanup.media.store.MediaSelectionManager;
import app.model.MediaGroup;
import app.scan.gate.AppUtils;
import app.cache.garbage.PermissionUtils;
import app.cache.garbage.NetworkPermissionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Host activity whose share and delete buttons are also driven by
 * DownloadClearChooseFragment.showLoadingProgress, which casts its activity to this type.
 */
public class DownloadClearChooseActivity extends BaseActivity {
    /**
     * Set once loadMedia runs. onResume checks it so media is loaded only once, including when
     * permission is granted after initData found it missing.
     */
    public boolean dataLoaded;
    @BindView(R.id.mr)
    public EmptyView emptyview;
    @BindView(R.id.fn)
    public ViewGroup lyBottom;
    @BindView(R.id.x1)
    public View mLayoutContent;
    @BindView(R.id.ac3)
    public TabLayout mTabLayout;
    @BindView(R.id.atz)
    public ViewPager mViewPager;
    @BindView(R.id.gs)
    public TextView tvBtnCollect;
    @BindView(R.id.btn_delete)
    public TextView tvBtnDel;
    public DownloadPagerAdapter pagerAdapter;
    /**
     * Tab titles in page order. Index i here is the same index as fragments.get(i) and the
     * positions that trackTabEvent and onPageSelected switch on, so all three must stay aligned.
     */
    public final int[] tabTitleResIds = {R.string.li, R.string.ll, R.string.lk, R.string.lj, R.string.lm};
    @BindView(R.id.h0)
    public TextView tvBtnSelectAll;
    /**
     * Created in initView with one fragment per title. loadMedia and onClick index it directly, so
     * it must hold five entries before either runs.
     */
    public List<DownloadClearChooseFragment> fragments;

    @Override
    public void initData() {
        // Without storage permission nothing is loaded here. The dialog's confirm action requests
        // permission, and its empty callback leaves loading to onResume, which runs it while
        // dataLoaded is still false.
        if (PermissionUtils.hasStoragePermission()) {
            loadMedia();
        } else if (!isFinishing()) {
            RequestStoragePermissionDialog dialog = new RequestStoragePermissionDialog();
            dialog.setOnConfirmClick(() -> {
                PermissionUtils.requestStoragePermission(this, permission -> { });
                // The callback is a Kotlin function type, so it has to return Unit.
                return kotlin.Unit.INSTANCE;
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    public final void loadMedia() {
        // Marked before any work so a later onResume does not load a second time.
        dataLoaded = true;
        Intent intent = getIntent();
        boolean isZq = intent.getBooleanExtra("is_zq", false);
        int fileType = intent.getIntExtra("intent_app_special_file_type", 0);
        intent.getBooleanExtra("intent_app_special_to_arrange_child_for_no_arrange", false);
        titleBar.setSubPageTitle(R.string.mh);
        // Scanners come from DownloadCache. When either is null, a new MediaFileScanner takes its
        // place so the lists below can still be built.
        MediaFileScanner downloadScanner = DownloadCache.downloadScanner;
        MediaFileScanner bluetoothScanner = DownloadCache.bluetoothScanner;
        if (downloadScanner == null) {
            downloadScanner = new MediaFileScanner();
        }
        if (bluetoothScanner == null) {
            bluetoothScanner = new MediaFileScanner();
        }
        List<Media> download = downloadScanner.getAllMedia();
        // The media tab merges images, videos and audio into one list, in that order.
        ArrayList<Media> medias = new ArrayList<>();
        medias.addAll(downloadScanner.imageList);
        medias.addAll(downloadScanner.videoList);
        medias.addAll(downloadScanner.audioList);
        List<Media> apk = downloadScanner.getListByType(5);
        List<Media> blueTeeth = bluetoothScanner.getAllMedia();
        List<Media> mailAnnex = downloadScanner.getListByType(3);

        this.emptyview.setTxt(Integer.valueOf(R.string.b2i));
        // Content is hidden and the empty view shown only when both the full download list and the
        // merged media list are empty. The fragments still receive their data below.
        if (download.isEmpty() && medias.isEmpty()) {
            this.mLayoutContent.setVisibility(8);
            this.emptyview.setVisibility(0);
        }
        int mode = 1;
        // Each tab gets its own copy. In tab order, the pages receive all downloads, the merged
        // media, type 5, the Bluetooth scanner's media and type 3. All use mode 1 and the same
        // intent extras.
        this.fragments.get(0).setMediaData(copyMediaList(download), isZq, fileType, mode);
        this.fragments.get(1).setMediaData(copyMediaList(medias), isZq, fileType, mode);
        this.fragments.get(2).setMediaData(copyMediaList(apk), isZq, fileType, mode);
        this.fragments.get(3).setMediaData(copyMediaList(blueTeeth), isZq, fileType, mode);
        this.fragments.get(4).setMediaData(copyMediaList(mailAnnex), isZq, fileType, mode);
    }

    @OnClick(value = {R.id.gs, R.id.btn_delete, R.id.h0})
    public void onClick(View view) {
        // Rapid repeat clicks reported by ClickUtils.isFastClick are dropped before any action or
        // logging.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Actions always target the fragment of the selected tab. Its sectionItem is null until
        // that fragment's onActivityCreated has run, which the null checks below cover.
        DownloadClearChooseFragment fragment = fragments.get(mTabLayout.getSelectedTabPosition());
        int id = view.getId();
        if (id == R.id.gs) {
            FileSectionItem sectionItem = fragment.sectionItem;
            if (sectionItem != null) {
                // The cast holds because the fragment only ever assigns a FileCleanPresenter to
                // sectionItem.
                FileCleanPresenter presenter = (FileCleanPresenter) sectionItem;
                MediaSelectionManager selectionManager = presenter.selectionManager;
                // Sharing needs a non-null selection manager, a selected size above zero and
                // presenter.viewType 1; otherwise only the event is logged. The selected list is
                // copied into a new ArrayList before being handed over.
                if (selectionManager != null && selectionManager.getSelectedSize() > 0L && presenter.viewType == 1) {
                    NetworkPermissionUtils.shareMedia(presenter.ref.get().getMediaAdapter(),
                            new ArrayList(presenter.selectionManager.getSelectedList()));
                }
            }
            // Logging happens whether or not anything was shared.
            trackTabEvent("DeepScan_MoreRecommendation_DownClean_All_Share_Click",
                    "DeepScan_MoreRecommendation_DownClean_Media_Share_Click",
                    "DeepScan_MoreRecommendation_DownClean_Files_Share_Click",
                    "DeepScan_MoreRecommendation_DownClean_BlueTeeth_Share_Click",
                    "DeepScan_MoreRecommendation_DownClean_Others_Share_Click");
        } else if (id == R.id.btn_delete) {
            FileSectionItem sectionItem = fragment.sectionItem;
            if (sectionItem != null) {
                FileCleanPresenter presenter = (FileCleanPresenter) sectionItem;
                // The confirm dialog appears only when something is selected, and its
                // FileDeleteConfirmListener is given this page's presenter.
                if (presenter.selectionManager.getSelectedList().size() > 0) {
                    DeleteFileConfirmDialog dialog = new DeleteFileConfirmDialog();
                    dialog.listener = new FileDeleteConfirmListener(presenter);
                    // The dialog is shown through the host returned by getMediaAdapter, and
                    // skipped when that host is finishing.
                    if (!presenter.ref.get().getMediaAdapter().isFinishing()) {
                        dialog.show(presenter.ref.get().getMediaAdapter().getSupportFragmentManager(),
                                DeleteFileConfirmDialog.class.getCanonicalName());
                    }
                }
            }
            trackTabEvent("DeepScan_MoreRecommendation_DownClean_All_Delete_Click",
                    "DeepScan_MoreRecommendation_DownClean_Media_Delete_Click",
                    "DeepScan_MoreRecommendation_DownClean_Files_Delete_Click",
                    "DeepScan_MoreRecommendation_DownClean_BlueTeeth_Delete_Click",
                    "DeepScan_MoreRecommendation_DownClean_Others_Delete_Click");
        } else if (id == R.id.h0) {
            FileSectionItem sectionItem = fragment.sectionItem;
            if (sectionItem != null) {
                FileCleanPresenter presenter = (FileCleanPresenter) sectionItem;
                List<?> items = presenter.sections;
                if (items != null) {
                    // Select all when at least one item is still unselected, otherwise clear the selection
                    boolean hasUnselected = false;
                    // Example: one group of three media with two selected sets hasUnselected to
                    // true, so selectAllSections(true) runs. If all three are selected, or there
                    // are no groups, it stays false and selectAllSections(false) runs.
                    for (Object item : items) {
                        if (item instanceof MediaGroup) {
                            List<Media> groupMedia = ((MediaGroup) item).mediaList;
                            if (groupMedia != null) {
                                for (Media media : groupMedia) {
                                    if (!media.isSelect) {
                                        hasUnselected = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    presenter.selectAllSections(hasUnselected);
                }
            }
            // The button's selected state is flipped on every click, independently of
            // hasUnselected and even when the page has no presenter yet.
            tvBtnSelectAll.setSelected(!tvBtnSelectAll.isSelected());
            trackTabEvent("DeepScan_MoreRecommendation_DownClean_All_SelectAll_Click",
                    "DeepScan_MoreRecommendation_DownClean_Media_SelectAll_Click",
                    "DeepScan_MoreRecommendation_DownClean_Files_SelectAll_Click",
                    "DeepScan_MoreRecommendation_DownClean_BlueTeeth_SelectAll_Click",
                    "DeepScan_MoreRecommendation_DownClean_Others_SelectAll_Click");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers the return from the permission request. It loads once, then posts a CleanResult
        // carrying the download scanner's total size, but only when that scanner is cached.
        if (PermissionUtils.hasStoragePermission() && !dataLoaded) {
            loadMedia();
            if (DownloadCache.downloadScanner != null) {
                EventBus.instance.post(new CleanResult(4, DownloadCache.downloadScanner.getTotalSize(), 0, true));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.t;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5);
        titleBar.setPageTitle("");
        // Share and delete start disabled. The fragment's showLoadingProgress enables them when a
        // selection count above zero arrives.
        this.tvBtnCollect.setEnabled(false);
        this.tvBtnDel.setEnabled(false);
        this.fragments = new ArrayList<>();
        for (int i = 0; i < this.tabTitleResIds.length; ++i) {
            DownloadClearChooseFragment fragment = new DownloadClearChooseFragment();
            Bundle args = new Bundle();
            // extra_by_type is 0 for every page, and extra_by_index is the tab index. The fragment
            // reads both in onActivityCreated and passes them to its presenter and adapter.
            args.putInt("extra_by_type", 0);
            args.putInt("extra_by_index", i);
            fragment.setArguments(args);
            this.fragments.add(fragment);
        }
        this.pagerAdapter = new DownloadPagerAdapter(this.getSupportFragmentManager());
        this.mViewPager.setAdapter(this.pagerAdapter);
        ArrayList<String> titles = new ArrayList<>();
        int[] resIds = this.tabTitleResIds;
        for (int count = resIds.length, i = 0; i < count; ++i) {
            titles.add(this.getString(resIds[i]));
        }
        String[] titleArray = new String[0];
        try {
            titleArray = new String[titles.size()];
            titles.toArray(titleArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setupWithViewPager fills the tabs from the adapter, which supplies no page titles, so
        // those tabs are removed and rebuilt from titleArray. The pager link stays, keeping swipes
        // and tab taps in sync.
        this.mTabLayout.setupWithViewPager(this.mViewPager);
        this.mTabLayout.removeAllTabs();
        int i = 0;
        for (int count = titleArray.length; i < count; ++i) {
            String title = titleArray[i];
            TabLayout tabLayout = this.mTabLayout;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            // Only the first tab added is selected, since the tab count is zero for it alone.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages rebuilds that page's selection manager from the isSelect flags
                // of its MediaGroup items. For each selected media it passes the size of
                // presenter.getMediaList for that media's timeType and pkgName.
                DownloadClearChooseFragment selectedFragment = fragments.get(position);
                FileSectionItem sectionItem = selectedFragment.sectionItem;
                if (sectionItem != null) {
                    FileCleanPresenter presenter = (FileCleanPresenter) sectionItem;
                    if (presenter.sections != null) {
                        // Rebuild the selection of the newly shown page from its items
                        presenter.selectionManager.clear();
                        for (Object item : presenter.sections) {
                            if (item instanceof MediaGroup) {
                                for (Media media : ((MediaGroup) item).mediaList) {
                                    if (media.isSelect) {
                                        presenter.selectionManager.select(media,
                                                presenter.getMediaList(media.timeType, media.pkgName).size());
                                    }
                                }
                            }
                        }
                    }
                }
                // Restores the share and delete buttons, which all pages share, to the count this
                // page last reported.
                selectedFragment.showLoadingProgress(selectedFragment.selectedCount);
                // Tab 0 logs no show event here.
                switch (position) {
                    case 1:
                        AppUtils.logEvent2("DeepScan_MoreRecommendation_DownClean_Media_Show");
                        break;
                    case 2:
                        AppUtils.logEvent2("DeepScan_MoreRecommendation_DownClean_Files_Show");
                        break;
                    case 3:
                        AppUtils.logEvent2("DeepScan_MoreRecommendation_DownClean_BlueTeeth_Show");

                        break;
                    case 4:
                        AppUtils.logEvent2("DeepScan_MoreRecommendation_DownClean_Others_Show");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final List<Media> copyMediaList(List<Media> source) {
        // Null or empty input yields null, which the fragment treats as no data, showing its empty
        // view.
        if (source == null || source.isEmpty()) {
            return null;
        }
        ArrayList<Media> copies = new ArrayList<>();
        try {
            Iterator<Media> iterator = source.iterator();
            while (iterator.hasNext()) {
                // Each Media is cloned, so every tab gets a separate list. An exception stops
                // copying, and the items copied so far are returned.
                copies.add((Media) iterator.next().clone());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copies;
    }

    @SuppressLint("WrongConstant")
    public class DownloadPagerAdapter extends FragmentPagerAdapter {
        public DownloadPagerAdapter(FragmentManager fm) {
            // The behavior flag is passed as a raw int, hence the WrongConstant lint suppression
            // on the class.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return DownloadClearChooseActivity.this.fragments.size();
        }

        @Override
        public Fragment getItem(int index) {
            // Returns the prebuilt instance from fragments rather than creating one, so the data
            // set by loadMedia reaches the pages the adapter serves.
            return DownloadClearChooseActivity.this.fragments.get(index);
        }
    }

    public final void trackTabEvent(String eventName1, String eventName2, String eventName3, String eventName4, String eventName5) {
        // Positions 0 to 4 pick the matching name. Any other position, such as -1 when no tab is
        // selected, logs nothing.
        int selectedTabPosition = this.mTabLayout.getSelectedTabPosition();
        if (selectedTabPosition == 0) {
            AppUtils.logEvent2(eventName1);
        } else if (selectedTabPosition == 1) {
            AppUtils.logEvent2(eventName2);
        } else if (selectedTabPosition == 2) {
            AppUtils.logEvent2(eventName3);
        } else if (selectedTabPosition == 3) {
            AppUtils.logEvent2(eventName4);
        } else if (selectedTabPosition == 4) {
            AppUtils.logEvent2(eventName5);
        }
    }


}
