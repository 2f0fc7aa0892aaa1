/*
 * ButterKnife binder that looks up the four views the cleaning page uses by resource id and
 * assigns them to its fields. unbind nulls them all again, and it can run only once.
 */
package com.ralvanix.assist.ui.clean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.news.weather.heart.eraser.R;

import butterknife.internal.Utils;

public class TrashCleanAnimationActivity_ViewBinding implements Unbinder {
  public TrashCleanAnimationActivity target;

  @UiThread
  public TrashCleanAnimationActivity_ViewBinding(TrashCleanAnimationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the view is missing or has the
    // wrong type, so the layout must contain all four ids.
    target.mFanView = Utils.findRequiredViewAsType(source, R.id.na, "field 'mFanView'", LottieAnimationView.class);
    target.tvCleanedSize = Utils.findRequiredViewAsType(source, R.id.aeb, "field 'tvCleanedSize'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.ara, "field 'tvUnit'", TextView.class);
    target.mLayoutMain = Utils.findRequiredView(source, R.id.xi, "field 'mLayoutMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrashCleanAnimationActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanView = null;
    target.tvCleanedSize = null;
    target.tvUnit = null;
    target.mLayoutMain = null;
  }
}
