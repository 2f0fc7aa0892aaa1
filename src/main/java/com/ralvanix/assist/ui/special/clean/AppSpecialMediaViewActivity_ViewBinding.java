package com.ralvanix.assist.ui.special.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvanix.news.weather.heart.eraser.R;

/**
 * Binds the media view's fields by id and routes the delete, save, share, wipe and play/pause
 * views to onClick.
 */
public class AppSpecialMediaViewActivity_ViewBinding implements Unbinder {
  public AppSpecialMediaViewActivity target;
  public View viewDelete;
  public View viewSave;
  public View viewShare;
  public View viewWipe;
  public View viewVideoFunc;

  @UiThread
  public AppSpecialMediaViewActivity_ViewBinding(final AppSpecialMediaViewActivity target, View source) {
    this.target = target;
    target.lyBottom = Utils.findRequiredView(source, R.id.fn, "field 'lyBottom'");
    target.bottomDelBar = Utils.findRequiredView(source, R.id.bottom_del_bar, "field 'bottomDelBar'");
    target.tvDecs = Utils.findRequiredViewAsType(source, R.id.tv_decs, "field 'tvDecs'", TextView.class);
    target.videoTimeTotal = Utils.findRequiredViewAsType(source, R.id.video_time_total, "field 'videoTimeTotal'", TextView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.o5, "field 'ivVideoFunc' and method 'onClick'");
    target.ivVideoFunc = Utils.castView(view, R.id.o5, "field 'ivVideoFunc'", ImageView.class);
    this.viewVideoFunc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    this.viewDelete = bindClick(target, source, R.id.jc);
    this.viewSave = bindClick(target, source, R.id.jn);
    this.viewShare = bindClick(target, source, R.id.jo);
    this.viewWipe = bindClick(target, source, R.id.g4);
  }

  private static View bindClick(final AppSpecialMediaViewActivity target, View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSpecialMediaViewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.lyBottom = null;
    target.bottomDelBar = null;
    target.tvDecs = null;
    target.videoTimeTotal = null;
    target.videoTime = null;
    target.ivPhoto = null;
    target.ivVideoFunc = null;
    this.viewVideoFunc.setOnClickListener(null);
    this.viewVideoFunc = null;
    this.viewDelete.setOnClickListener(null);
    this.viewDelete = null;
    this.viewSave.setOnClickListener(null);
    this.viewSave = null;
    this.viewShare.setOnClickListener(null);
    this.viewShare = null;
    this.viewWipe.setOnClickListener(null);
    this.viewWipe = null;
  }
}
