package com.ralvanix.assist.ui.clean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.news.weather.heart.eraser.R;

import h.b.c_2;

public class TrashCleanAnimationActivity_ViewBinding implements Unbinder {
  public TrashCleanAnimationActivity target;

  @UiThread
  public TrashCleanAnimationActivity_ViewBinding(TrashCleanAnimationActivity target, View source) {
    this.target = target;

    target.mFanView = c_2.b(source, R.id.na, "field 'mFanView'", LottieAnimationView.class);
    target.tvCleanedSize = c_2.b(source, R.id.aeb, "field 'tvCleanedSize'", TextView.class);
    target.tvUnit = c_2.b(source, R.id.ara, "field 'tvUnit'", TextView.class);
    target.mLayoutMain = c_2.a(source, R.id.xi, "field 'mLayoutMain'");
  }

  @Override
  @CallSuper
  public void a() {
    TrashCleanAnimationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanView = null;
    target.tvCleanedSize = null;
    target.tvUnit = null;
    target.mLayoutMain = null;
  }
}
