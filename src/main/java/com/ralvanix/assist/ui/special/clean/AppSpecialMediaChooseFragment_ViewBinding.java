/*
 * Binds the fragment's RecyclerView to the view with id R.id.nd inside the given root and clears
 * it again on unbind. findRequiredViewAsType throws when that view is missing or of another type,
 * and a second unbind throws because target is already null.
 */
package com.ralvanix.assist.ui.special.clean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvanix.news.weather.heart.eraser.R;

import butterknife.internal.Utils;

public class AppSpecialMediaChooseFragment_ViewBinding implements Unbinder {
  public AppSpecialMediaChooseFragment target;

  @UiThread
  public AppSpecialMediaChooseFragment_ViewBinding(AppSpecialMediaChooseFragment target,
      View source) {
    this.target = target;

    target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.nd, "field 'fileRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSpecialMediaChooseFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fileRecyclerView = null;
  }
}
