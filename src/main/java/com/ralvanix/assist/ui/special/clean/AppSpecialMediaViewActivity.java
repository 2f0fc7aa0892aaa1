/*
 * Displays one Media item passed in the intent, either as an image loaded with Glide or as a video
 * played in a VideoView, and offers delete, copy, share and play/pause actions from its bottom
 * bars. initView reads the extras and picks the bottom bar from showType. It also sets the media
 * field that the delete, copy and share actions use, and it finishes the page early when that
 * field is absent. Video deletion goes through a confirm dialog into deleteMedia, which removes
 * the file off the main thread, posts a MediaDeletedEvent and closes the page; photo deletion is
 * handed to ImageCleanDeleteHelper. Each action also logs an event chosen by whether the page came
 * from cleaning and whether the item is a photo.
 */
package com.ralvanix.assist.ui.special.clean;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvanix.assist.base.utils.RomUtils;
import com.ralvanix.assist.baseui.BaseActivity;
import com.ralvanix.assist.baseui.dialog.CommonDialog;
import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.DeleteFileConfirmDialog;
import com.ralvanix.news.weather.heart.eraser.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.core.main.ui.special.clean.DeleteCallbackImpl;
import app.cache.garbage.NetworkPermissionUtils;
import app.cache.garbage.FileOpener;
import app.cache.garbage.TrashScanner;
import app.device.util.DeviceUtils;
import app.activity.EventBus;
import app.util.ClickUtils;
import app.storage2.StoragePaths;
import app.event.MediaDeletedEvent;
import app.core.main.event.FinishPageEvent;
import app.scan.gate.AppUtils;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppSpecialMediaViewActivity extends BaseActivity {

  @BindView(R.id.fn)
  public View lyBottom;
  @BindView(R.id.bottom_del_bar)
  public View bottomDelBar;
  @BindView(R.id.tv_decs)
  public TextView tvDecs;
  @BindView(R.id.video_time_total)
  public TextView videoTimeTotal;
  @BindView(R.id.video_time)
  public TextView videoTime;
  @BindView(R.id.iv_photo)
  public ImageView ivPhoto;
  @BindView(R.id.o5)
  public ImageView ivVideoFunc;

  /**
   * Found by id in initView before the media check, so it is set even when the page finishes early
   * for lack of media.
   */
  public VideoView videoView;
  public MediaController mediaController;
  /**
   * Taken from the boolean extra read in initView. It chooses between the cleaning and the
   * arrangement event names.
   */
  public boolean isFromCleaning;
  public boolean isPhoto;
  public Media media;
  /**
   * Video position saved in onPause. -1 means there is nothing to restore.
   */
  public int savedPosition = -1;
  public ImageCleanDeleteHelper deleteHelper;

  /**
   * 0 keeps the layout's default bars, and 1 shows the delete bar. 2 also shows the description
   * and makes the g4 action ask for confirmation.
   */
  public int showType = 0;
  public String description;

  /**
   * Static entry point that only logs the delete-confirm event for the given page.
   */
  public static void reportDeleteConfirm(AppSpecialMediaViewActivity activity) {
    activity.logDeleteConfirmClick();
  }

  @Override
  public int getLayoutId() {
    return R.layout.e;
  }

  @Override
  public void initListener() {

  }

  @Override
  public void registerEvents() {
    // Finishes this page whenever a FinishPageEvent is posted while the subscription is bound
    // through bindLifecycle. Errors from the stream are swallowed.
    EventBus.Holder.instance.bus
        .ofType(FinishPageEvent.class)
        .compose(bindLifecycle()).subscribe(o -> finish(), t -> {
    });
  }

  @Override
  public void initData() {

  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setStatusBarColor(com.ralvanix.assist.base.R.color.c5);
    titleBar.setBackgroundColorResource(getResources().getColor(R.color.cc));
    rootLayout.setBackgroundColor(getResources().getColor(R.color.cc));
    titleBar.setPageLeftBackDrawableTint(R.color.o7);
    titleBar.setSubTitleColor(getResources().getColor(R.color.o7));
    videoView = findViewById(R.id.ath);
    mediaController = new MediaController(this);
    titleBar.setPageTitle("");
    Intent intent2 = getIntent();
    intent2.getIntExtra("intent_app_special_image_calculate_type", 0);
    media = (Media) getIntent().getSerializableExtra("intent_app_special_image_info");
    // Without a media item nothing else is set up, so deleteHelper stays null and the video view
    // stays empty.
    if (media == null) {
      finish();
      return;
    }
    this.isFromCleaning = getIntent().getBooleanExtra("is_zq", false);
    getIntent().getIntExtra("extra_by_type", -1);
    // Anything that FileOpener.isImage rejects is treated as a video.
    isPhoto = FileOpener.isImage(media.path);
    showType = getIntent().getIntExtra("intent_app_special_show_type", 0);
    description = getIntent().getStringExtra("intent_app_special_desc");

    // showType 0, the default, leaves both bars as the layout declares them.
    if (showType == 1) {
      bottomDelBar.setVisibility(View.VISIBLE);
      lyBottom.setVisibility(View.GONE);
    } else if (showType == 2) {
      AppUtils.logEvent2("PhotoSecure_Detail_Show");
      bottomDelBar.setVisibility(View.VISIBLE);
      lyBottom.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(description)) {
        tvDecs.setVisibility(View.VISIBLE);
        tvDecs.setText(description);
      }
      bottomDelBar.setBackground(null);
    }
    if (isPhoto) {
      titleBar.setSubPageTitle(getString(R.string.su));
      if (showType == 2) {
        titleBar.setSubPageTitle(new File(media.path).getName());
      }
      String imagePath = media.path;
      // Glide refuses loads for a destroyed activity, so the load is skipped in that case. Any
      // other failure is only printed.
      if (ivPhoto != null && !isDestroyed()) {
        try {
          // The placeholder is a random colour shown until the image arrives.
          RequestOptions options = new RequestOptions().placeholder(app.util.AppUtils.getRandomColor());
          Glide.with(this).asDrawable().load(imagePath).apply(options).into(ivPhoto);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      videoView.setVisibility(View.GONE);
    } else {
      titleBar.setSubPageTitle(getString(R.string.sv));
      videoView.setVisibility(View.VISIBLE);
      videoView.setVideoPath(media.path);
      videoView.setMediaController(mediaController);
      // Playback starts at once. The play/pause icon changes only on later taps and in onPause.
      videoView.start();
    }
    // Only the photo path of onDeleteClick uses this helper.
    deleteHelper = new ImageCleanDeleteHelper(this, new DeleteCallbackImpl(this));
  }

  public final void onDeleteClick() {
    if (isPageInvalid()) {
      return;
    }
    // Two events are logged per tap, picked from four name pairs by isFromCleaning and isPhoto.
    if (isFromCleaning) {
      AppUtils.logEvent2(isPhoto ? "WhatsAppCleaning_Picture_DeleteCheckDialog_Show" : "WhatsAppCleaning_Video_DeleteCheckDialog_Show");
      AppUtils.logEvent2(isPhoto ? "WhatsAppCleaning_Picture_Show_Delete_Click" : "WhatsAppCleaning_Video_Show_Delete_Click");
    } else {
      AppUtils.logEvent2(isPhoto ? "WhatsAppArrangement_Picture_DeleteCheckDialog_Show" : "WhatsAppArrangement_Video_DeleteCheckDialog_Show");
      AppUtils.logEvent2(isPhoto ? "WhatsAppArrangement_Picture_Show_Delete_Click" : "WhatsAppArrangement_Video_Show_Delete_Click");
    }
    if (isPhoto) {
      deleteHelper.showDialog();
    } else {
      DeleteFileConfirmDialog dialog = new DeleteFileConfirmDialog();
      // Confirm deletes through deleteMedia. Cancel is logged only when the page was not opened
      // from cleaning.
      dialog.listener = new DeleteFileConfirmDialog.Callback() {
        @Override
        public void onConfirm() {
          deleteMedia(AppSpecialMediaViewActivity.this);
        }

        @Override
        public void onCancel() {
          if (!isFromCleaning) {
            AppUtils.logEvent2(isPhoto ? "WhatsAppArrangement_Picture_CancleDelet_Click" : "WhatsAppArrangement_Video_CancleDelet_Click");
          }
        }
      };
      // The dialog is not shown over a page that is already finishing.
      if (!isFinishing()) {
        dialog.show(getSupportFragmentManager(), DeleteFileConfirmDialog.class.getName());
      }
    }
  }

  /**
   * 真正删除
   */
  public static void deleteMedia(final AppSpecialMediaViewActivity context) {
    // Runs on an IO thread. The copy at originPath is removed and MediaDeletedEvent is posted only
    // if deleting media.path succeeded. A value is emitted either way, so the page still finishes
    // on the main thread when the delete failed. An exception skips the finish because the error
    // handler only reads the message.
    Observable.create(emitter -> {
      context.logDeleteConfirmClick();
      File file = new File(context.media.path);
      if (file.delete()) {
        if (!TextUtils.isEmpty(context.media.originPath)) {
          File oFile = new File(context.media.originPath);
          if (oFile.exists()) {
            oFile.delete();
          }
        }
        EventBus.Holder.instance.post(new MediaDeletedEvent(context.media, true));
      }
      emitter.onNext("");
      emitter.onCompleted();
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
      if (!context.isFinishing()) {
        context.finish();
      }
    }, throwable -> throwable.getMessage());
  }

  /**
   * Called from deleteMedia on the IO thread and from reportDeleteConfirm, so it must not touch
   * views.
   */
  public final void logDeleteConfirmClick() {
    if (isFromCleaning) {
      AppUtils.logEvent2(isPhoto ? "WhatsAppCleaning_Picture_DeleteCheckDialog_Delete_Click" : "WhatsAppCleaning_Video_DeleteCheckDialog_Delete_Click");
    } else {
      AppUtils.logEvent2(isPhoto ? "WhatsAppArrangement_Picture_DeleteCheckDialog_Delet_Click" : "WhatsAppArrangement_Video_DeleteCheckDialog_Delet_Click");
    }
  }

  @OnClick({R.id.jc, R.id.jn, R.id.jo, R.id.g4, R.id.o5})
  public void onClick(View view) {
    // Taps that ClickUtils counts as a fast double click are dropped for every button.
    if (ClickUtils.isFastDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.jc:onDeleteClick();break;
      case R.id.jn:
        final String desPath;
        // A mimeType of 1 or 2 copies into CAMERA_DIR. Any other value copies into BACKUP_DIR.
        if (media.mimeType != 1 && media.mimeType != 2) {
          desPath = StoragePaths.BACKUP_DIR;
        } else {
          desPath = StoragePaths.CAMERA_DIR;
        }
        int dstLength = desPath.length();
        String strDst = desPath;
        // Adds a trailing separator only when the directory does not already end with one. For
        // example, "dir" becomes "dir/" before the file name is appended.
        if ((strDst.lastIndexOf(File.separator) != dstLength - 1)) {
          strDst = new StringBuilder(strDst).append(File.separator).toString();
        }
        final File source = new File(media.path);
        final File dir = new File(new StringBuilder(strDst).append(media.name).toString());
        try {
          // A failed copy is only printed and skips the toast. The media scan below still runs on
          // the destination path.
          TrashScanner.copyFile(source, dir);
          RomUtils.showToast(getResources().getString(R.string.ky, strDst));
        } catch (Exception e) {
          e.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[]{new StringBuilder(strDst).append(media.name).toString()}, null,
            null);
        break;
      case R.id.jo:
        AppUtils.logEvent2(isPhoto ? "WhatsAppArrangement_Picture_Show_Send_Click" : "WhatsAppArrangement_Video_Show_Send_Click");
        ArrayList<Media> shareMedias = new ArrayList<>();
        shareMedias.add(media);
        // Sharing always sends a one-item list holding the current media.
        NetworkPermissionUtils.shareMedia(this, shareMedias);
        break;
      case R.id.g4:
        // With showType 2, confirming only leaves the page through onBackPressed and logs. Every
        // other showType goes through onDeleteClick.
        if (showType == 2) { /*保险箱直接的删除*/
          AppUtils.logEvent2("PhotoSecure_Detail_Wipe_Click");
          CommonDialog dialog = new CommonDialog();
          dialog.setTitleResId(R.string.anv);
          dialog.setContentResId(R.string.ao1);
          dialog.setConfirmTextResId(R.string.bch);
          getLifecycle().addObserver(dialog);
          dialog.show2(this);
          dialog.setCallback(new CommonDialog.Callback() {
            @Override
            public void onConfirm(@Nullable Integer integer) {
              AppSpecialMediaViewActivity.this.onBackPressed();
              AppUtils.logEvent2("PhotoSecure_Detail_Wipe_DoubleCheck_Click");
            }

            @Override
            public void onCancel(@Nullable Integer integer) {
            }
          });
        } else {
          onDeleteClick();
        }
        break;
      case R.id.o5:
        // Toggles playback. yg is set when paused and yq while playing, matching the icon onPause
        // sets.
        if (videoView.isPlaying()) {
          videoView.pause();
          ivVideoFunc.setImageResource(R.drawable.yg);
        } else {
          videoView.start();
          ivVideoFunc.setImageResource(R.drawable.yq);
        }
        break;
    }
  }

  @Override
  public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DeviceUtils.setLightStatusBar(this, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops playback when the page is destroyed while the video is still playing.
    if (videoView != null && videoView.isPlaying()) {
      videoView.stopPlayback();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saves the position and shows the paused icon so onResume can seek back. The video then stays
    // paused until the user taps play.
    if (videoView.canPause()) {
      videoView.pause();
      savedPosition = videoView.getCurrentPosition();
      ivVideoFunc.setImageResource(R.drawable.yg);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restores the saved position once and resets it to -1, without restarting playback.
    if (savedPosition >= 0) {
      if (videoView != null) {
        videoView.seekTo(savedPosition);
        savedPosition = -1;
      }
    }
  }
}
